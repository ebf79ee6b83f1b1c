// Stand-in for the NametagEdit plug-in's API: keeps each player's name-tag suffix and shows the change.
package com.nametagedit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class NametagEdit {

	private static final NametagEdit api = new NametagEdit();
	private final Map<String, String> suffixes = new HashMap<String, String>();

	public static NametagEdit getApi() {
		return api;
	}

	public void setSuffix(Player player, String suffix) {
		String shown = ChatColor.translateAlternateColorCodes('&', suffix);
		suffixes.put(player.getName(), shown);
		Bukkit.getServer().show(player, "name-tag suffix '" + shown + "'");
	}
}
