package me.priritor.toolspackage;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Shows a title or a subtitle to a player, with '&' colour codes translated.
 */
public class TitleAPI {

	public static void sendTitle(Player player, String text) {
		player.sendTitle(ChatColor.translateAlternateColorCodes('&', text), null);
	}

	public static void sendSubTitle(Player player, String text) {
		player.sendTitle(null, ChatColor.translateAlternateColorCodes('&', text));
	}
}
