package me.priritor.filesmanager;

import java.io.File;
import java.io.IOException;

import me.priritor.mainpackage.Main;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the plugin's data folder, with its default in the jar. Config, Messages and
 * FreezeZone each stand for one such file.
 */
public class PluginFile extends YamlConfiguration {

	private final File file;

	public PluginFile(String name) {
		this.file = new File(Main.getInstance().getDataFolder(), name);
	}

	// Copies the jar's default only when the file is not there yet, so an edited file is kept.
	public void saveDefault() {
		if (!file.exists()) {
			Main.getInstance().saveResource(file.getName(), false);
		}
		reload();
	}

	public void reload() {
		try {
			load(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void save() {
		try {
			save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
