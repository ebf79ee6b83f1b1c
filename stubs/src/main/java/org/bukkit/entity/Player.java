// Stand-in for Bukkit's Player: a player of the stand-in server, who sees what reaches them printed.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;

public class Player extends HumanEntity {

	private Location location;

	public Player(String name, Set<String> permissions, Location location) {
		super(name, permissions);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location location) {
		this.location = location;
		Bukkit.getServer().show(this, "is at " + location);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().show(this, "sound " + sound);
	}

	public void hidePlayer(Player player) {
		Bukkit.getServer().show(this, "hides " + player.getName());
	}

	public void showPlayer(Player player) {
		Bukkit.getServer().show(this, "shows " + player.getName());
	}

	/** Shows the title and the subtitle that are not null. */
	public void sendTitle(String title, String subtitle) {
		if (title != null) {
			Bukkit.getServer().show(this, "title " + title);
		}
		if (subtitle != null) {
			Bukkit.getServer().show(this, "subtitle " + subtitle);
		}
	}
}
