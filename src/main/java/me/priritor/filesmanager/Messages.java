package me.priritor.filesmanager;

/**
 * messages.yml in the plugin's data folder.
 */
public class Messages extends PluginFile {

	private static Messages file;

	public Messages() {
		super("messages.yml");
		file = this;
	}

	public static Messages getConfig() {
		return file;
	}
}
