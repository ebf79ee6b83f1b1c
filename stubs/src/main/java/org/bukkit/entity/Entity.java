// Stand-in for Bukkit's Entity: in the stand-in server every entity is a player.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {

	public Entity(String name, Set<String> permissions) {
		super(name, permissions);
	}
}
