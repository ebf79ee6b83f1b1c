/*
 * Records the player sender's current coordinates, yaw, pitch and world name under SPAWNZONE.SPAWN
 * in the FreezeZone file, then saves the file. FreezeCMD later reads these keys to teleport a
 * player on unfreeze. The command acts only with no arguments, with USE-SETSPAWNFREEZE on, and
 * with priritor.setfreezespawn or priritor.*.
 */
package me.priritor.commandspackage;

import me.priritor.filesmanager.Config;
import me.priritor.filesmanager.FreezeZone;
import me.priritor.filesmanager.Messages;
import me.priritor.mainpackage.Main;
import me.priritor.toolspackage.TitleAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetFreezeSpawnCMD implements CommandExecutor {

	/**
	 * The Main argument is accepted but not kept.
	 */
	public SetFreezeSpawnCMD(Main main) {

	}

	@Override
	public boolean onCommand(CommandSender Sender, Command cmd, String label, String[] args) {

		if (!(Sender instanceof Player)) {

			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
					"&eQuick&dFreeze &7> &fThis command can't be executed in console"));

			return true;
		}

		Player player = (Player) Sender;

		if (args.length == 0) {

			// The flag is checked before permission, so while it is off every player gets the
			// disabled message whatever permissions they hold.
			if(Config.getConfig().getBoolean("USE-SETSPAWNFREEZE")) {
			
				if (!player.hasPermission("priritor.setfreezespawn") && !player.hasPermission("priritor.*")) {
	
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
							+ Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.NO-PERMISSION")));
	
				} else {
	
					// All six keys are written together, which lets FreezeCMD treat the presence
					// of X alone as a complete spawn; yaw and pitch are floats that FreezeCMD
					// reads back with getDouble and casts.
					FreezeZone.getConfig().set("SPAWNZONE.SPAWN.X", player.getLocation().getX());
					FreezeZone.getConfig().set("SPAWNZONE.SPAWN.Y", player.getLocation().getY());
					FreezeZone.getConfig().set("SPAWNZONE.SPAWN.Z", player.getLocation().getZ());
					FreezeZone.getConfig().set("SPAWNZONE.SPAWN.YAW", player.getLocation().getYaw());
					FreezeZone.getConfig().set("SPAWNZONE.SPAWN.PITCH", player.getLocation().getPitch());
	
					FreezeZone.getConfig().set("SPAWNZONE.SPAWN.WORLD", player.getWorld().getName());
					// One save follows all six sets, so the file gets the whole spawn in a single
					// write.
					FreezeZone.getConfig().save();
	
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&eQuick&dFreeze &7> &fFreeze spawn was successfully set!"));
	
					player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1, 1);
	
					TitleAPI.sendTitle(player, "&a&lFREEZE SPAWN");
					TitleAPI.sendSubTitle(player, "&fSetting done");
	
				}
			
			}else {
				
				// Unlike the other replies, this one has no general prefix.
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.COMMAND-DISABLE")));
				
			}
		}
		return true;
	}
}
