/*
 * Reads the zone that SetFreezeZoneCMD stores under ZONE.ZONE in the FreezeZone file and moves the
 * player sender there. It then sends the same TELEPORT-TO-FREEZE-ZONE text that FreezeCMD sends to
 * staff, with %player% filled by the sender's own name, and plays a configured sound. Console
 * senders are refused, and any arguments make it do nothing.
 */
package me.priritor.commandspackage;

import me.priritor.filesmanager.Config;
import me.priritor.filesmanager.FreezeZone;
import me.priritor.filesmanager.Messages;
import me.priritor.mainpackage.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Teleports the sender to the stored freeze zone. It is gated by the same USE-SETFREEZEZONE flag
 * used when setting the zone, and by priritor.gozone or priritor.*.
 */
public class TPFreezeZoneCMD implements CommandExecutor {
	
	
	/**
	 * The Main argument is accepted but not kept.
	 */
	public TPFreezeZoneCMD(Main main) {
		
		
		
	}

	@Override
	public boolean onCommand(CommandSender Sender, Command cmd, String label, String[] args) {

		if (!(Sender instanceof Player)) {

			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
					"&eQuick&dFreeze &7> &fThis command can't be executed in console"));

			return true;
		}
		
		Player player = (Player) Sender;
		
		if(args.length == 0) {
			
			// The flag is tested before permission, so with it off the disabled message goes to
			// every player.
			if(Config.getConfig().getBoolean("USE-SETFREEZEZONE")) {
			
				if(!player.hasPermission("priritor.gozone") && !player.hasPermission("priritor.*")) {
					
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
							+ Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.NO-PERMISSION")));
					
				}else {
					
					// Presence of X alone decides whether a zone exists, since SetFreezeZoneCMD
					// writes all six keys at once.
					if(FreezeZone.getConfig().contains("ZONE.ZONE.X")) {
					
						double x = FreezeZone.getConfig().getDouble("ZONE.ZONE.X");
						double y = FreezeZone.getConfig().getDouble("ZONE.ZONE.Y");
						double z = FreezeZone.getConfig().getDouble("ZONE.ZONE.Z");
						// Yaw and pitch were stored as floats; they are read as doubles and
						// narrowed back to float for the Location.
						float yaw = (float) FreezeZone.getConfig().getDouble("ZONE.ZONE.YAW");
						float pitch = (float) FreezeZone.getConfig().getDouble("ZONE.ZONE.PITCH");
						
						// When no loaded world carries the stored name, getWorld returns null.
						World world = Bukkit.getWorld(FreezeZone.getConfig().getString("ZONE.ZONE.WORLD"));
						
						Location zone = new Location(world, x, y, z, yaw, pitch);
						player.teleport(zone);
						
						// The placeholder is replaced after colour translation, across the whole
						// text, prefix included.
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', 
								Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
								+ Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.TELEPORT-TO-FREEZE-ZONE")).replace("%player%", player.getName()));
						
						// getLocation is called after the teleport, so the sound plays at the
						// player's new position. A configured name that is not a Sound constant
						// makes valueOf throw after the message is already sent.
						player.playSound(player.getLocation(), Sound.valueOf(Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.SOUNDS.TP-ZONE-SOUND")), 1, 1);
					}else {
						
						player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
							+ Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.NO-FREEZEZONE-SET")));
					}
				}
			}else {
				
				// This message has no general prefix, unlike the permission and missing-zone
				// replies.
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.COMMAND-DISABLE")));
				
			}
			
		}
		return true;
	}
}
