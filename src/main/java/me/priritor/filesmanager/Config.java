package me.priritor.filesmanager;

/**
 * config.yml in the plugin's data folder.
 */
public class Config extends PluginFile {

	private static Config file;

	public Config() {
		super("config.yml");
		file = this;
	}

	public static Config getConfig() {
		return file;
	}
}
