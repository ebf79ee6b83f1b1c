/*
 * Admin command open to any sender, console included, that holds priritor.admin or priritor.*.
 * With no arguments it reports the version text. With "reload", matched in any case, it reloads
 * the Config, Messages and FreezeZone files in turn.
 */
package me.priritor.commandspackage;

import me.priritor.filesmanager.Config;
import me.priritor.filesmanager.FreezeZone;
import me.priritor.filesmanager.Messages;
import me.priritor.mainpackage.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class PririTorCMD implements CommandExecutor {

	/**
	 * The Main argument is accepted but not kept.
	 */
	public PririTorCMD(Main main) {

	}

	@Override
	public boolean onCommand(CommandSender Sender, Command cmd, String label, String[] args) {

		if(args.length == 0) {
			
			// Both branches need priritor.admin or priritor.*.
			if(!Sender.hasPermission("priritor.admin") && !Sender.hasPermission("priritor.*")) {
				
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("PREFIX.GENERAL-PREFIX") + Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.NO-PERMISSION"))); 
				
			}else {
				
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fCurrently version &a1.2")); 
				
			}
			
		}else if(args.length == 1) {
			
			 // Any other single argument, like two or more arguments, gets no reply.
			 if(args[0].equalsIgnoreCase("reload")) {
				 
				 if(!Sender.hasPermission("priritor.admin") && !Sender.hasPermission("priritor.*")) {
					 
					 Sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("PREFIX.GENERAL-PREFIX") + Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.NO-PERMISSION"))); 
					 
				 }else {
					 
					 // Command classes read these three objects through getConfig on each use, so
					 // values read after the reload come from the reloaded files.
					 Config.getConfig().reload();
					 Messages.getConfig().reload();
					 FreezeZone.getConfig().reload();
					 
					 Sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fThe files was successfully reloaded!")); 
					 
				 }
			 }
			
		}
		return true;
	}
}
