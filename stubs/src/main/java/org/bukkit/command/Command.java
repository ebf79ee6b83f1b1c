// Stand-in for Bukkit's Command: a command that a sender types.
package org.bukkit.command;

public class Command {
}
