/*
 * Saves the player sender's position, facing and world name as the freeze zone under ZONE.ZONE in
 * the FreezeZone file. FreezeCMD sends frozen players to this zone and TPFreezeZoneCMD sends staff
 * there. The command acts only with no arguments, with USE-SETFREEZEZONE on, and with
 * priritor.setzone or priritor.*.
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

public class SetFreezeZoneCMD implements CommandExecutor {

	/**
	 * The Main argument is accepted but not kept.
	 */
	public SetFreezeZoneCMD(Main main) {
		
		
		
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

			// This flag also gates the teleport in FreezeCMD and TPFreezeZoneCMD, and it is
			// checked before permission here.
			if(Config.getConfig().getBoolean("USE-SETFREEZEZONE")) {
			
				if (!player.hasPermission("priritor.setzone") && !player.hasPermission("priritor.*")) {
	
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
							+ Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.NO-PERMISSION")));
	
				} else {
	
					// Writing all six keys together matters because readers check only ZONE.ZONE.X
					// before loading the rest.
					FreezeZone.getConfig().set("ZONE.ZONE.X", player.getLocation().getX());
					FreezeZone.getConfig().set("ZONE.ZONE.Y", player.getLocation().getY());
					FreezeZone.getConfig().set("ZONE.ZONE.Z", player.getLocation().getZ());
					FreezeZone.getConfig().set("ZONE.ZONE.YAW", player.getLocation().getYaw());
					FreezeZone.getConfig().set("ZONE.ZONE.PITCH", player.getLocation().getPitch());
	
					FreezeZone.getConfig().set("ZONE.ZONE.WORLD", player.getWorld().getName());
					// The save comes after every key is set, so the file is written once with the
					// complete zone.
					FreezeZone.getConfig().save();
	
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&eQuick&dFreeze &7> &fThe freeze zone was successfully set!"));
	
					TitleAPI.sendTitle(player, "&a&lFREEZE ZONE");
					TitleAPI.sendSubTitle(player, "&fSetting done");
					
					player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1, 1);
					
				}
			}else {
				
				// The disabled message is sent without the general prefix.
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.COMMAND-DISABLE")));
				
			}
		}
		return true;
	}
}
