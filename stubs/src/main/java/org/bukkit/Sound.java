// Stand-in for Bukkit's Sound: the Minecraft 1.8 sound names that the plug-in and its files use.
package org.bukkit;

public enum Sound {
	ANVIL_LAND, ENDERMAN_TELEPORT, LEVEL_UP, NOTE_PLING
}
