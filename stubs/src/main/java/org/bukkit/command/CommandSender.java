// Stand-in for Bukkit's CommandSender: the console or a player, with the permissions it holds.
package org.bukkit.command;

import java.util.Set;

import org.bukkit.Bukkit;

public class CommandSender {

	private final String name;
	private final Set<String> permissions;

	/** With no set of permissions the sender holds them all, as the console does. */
	public CommandSender(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		Bukkit.getServer().show(this, message);
	}
}
