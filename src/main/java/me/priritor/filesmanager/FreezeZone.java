package me.priritor.filesmanager;

/**
 * freezezone.yml in the plugin's data folder.
 */
public class FreezeZone extends PluginFile {

	private static FreezeZone file;

	public FreezeZone() {
		super("freezezone.yml");
		file = this;
	}

	public static FreezeZone getConfig() {
		return file;
	}
}
