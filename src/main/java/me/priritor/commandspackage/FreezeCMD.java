/*
 * Toggles whether an online player is frozen, keeping frozen names in the static freezelist that
 * other code can read. A player sender with one name argument flips the target's state. Freezing
 * adds the name, messages both players, plays a configured sound and sets a nametag suffix. It may
 * also show a title and, when the zone flag is on and a zone is stored, teleport the target and
 * hide from it every player without alert rights. Unfreezing removes the name, shows all players
 * to the target, clears the suffix and may teleport it to the stored freeze spawn.
 */
package me.priritor.commandspackage;

import com.nametagedit.plugin.NametagEdit;

import java.util.ArrayList;

import me.priritor.filesmanager.Config;
import me.priritor.filesmanager.FreezeZone;
import me.priritor.filesmanager.Messages;
import me.priritor.mainpackage.Main;
import me.priritor.toolspackage.TitleAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeCMD implements CommandExecutor {

	/**
	 * Names of frozen players, shared statically for as long as the class stays loaded. Lookups
	 * compare exact strings, so only the name Bukkit reports for the target matches. A name is
	 * added only after contains returns false, so the toggle never stores the same name twice.
	 */
	public static ArrayList<String> freezelist = new ArrayList<String>();

	/**
	 * The Main argument is accepted but not kept.
	 */
	public FreezeCMD(Main main) {

	}

	@Override
	public boolean onCommand(CommandSender Sender, Command cmd, String label, String[] args) {

		// A console sender gets a fixed line on the console and nothing else runs; returning true
		// keeps Bukkit from printing the command's usage text.
		if (!(Sender instanceof Player)) {

			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
					"&eQuick&dFreeze &7> &fThis command can't be executed in console"));

			return true;
		}

		Player player = (Player) Sender;

		// Every branch below uses the same permission rule: priritor.use or the wildcard
		// priritor.*.
		if (args.length == 0) {

			if (!player.hasPermission("priritor.use") && !player.hasPermission("priritor.*")) {

				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
								+ Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.NO-PERMISSION")));

			} else {

				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
								+ Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.HELP-MESSAGE")));
			}
		}

		else if (args.length == 1) {

			// Bukkit.getPlayer matches online players by name prefix, so "Ste" can resolve to
			// "Steve"; it returns null when no online player matches.
			Player target = Bukkit.getPlayer(args[0]);

			// A name that finds the sender, typed in full or shortened, is refused before any
			// freeze state changes.
			if (player.equals(target)) {

				if (!player.hasPermission("priritor.use") && !player.hasPermission("priritor.*")) {

					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
									+ Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.NO-PERMISSION")));

				} else {

					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
									+ Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.SELF-FREEZE")));

				}
			} else {

				// TARGET ONLINE
				if (target != null) {

					if (!player.hasPermission("priritor.use") && !player.hasPermission("priritor.*")) {

						player.sendMessage(ChatColor.translateAlternateColorCodes('&',
								Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
										+ Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.NO-PERMISSION")));
					} else {

						// UNFREEZE
						if (freezelist.contains(target.getName())) {

							// The name is removed before any message or sound, so the player
							// counts as unfrozen even if a later step in this branch throws.
							freezelist.remove(target.getName());

							// START MESSAGES UNFREEZE

							String messageunfreeze = ChatColor.translateAlternateColorCodes('&',
									Config.getConfig().getString("PREFIX.GENERAL-PREFIX") + Messages.getConfig()
											.getString("FREEZE-MESSAGES.MESSAGES.UNFREEZE-PLAYER"));

							// The placeholder is replaced after colour translation, so '&' codes
							// inside a player name are left as typed.
							messageunfreeze = messageunfreeze.replace("%sender_name%", player.getName());

							// TARGET MESSAGE UNFREEZE

							target.sendMessage(messageunfreeze);

							// Sound.valueOf accepts only the exact name of a Sound constant; any
							// other configured text throws IllegalArgumentException and skips the
							// steps after it.
							target.playSound(target.getLocation(), Sound.valueOf(
									Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.SOUNDS.UNFREEZE")), 1, 1);

							// SENDER MESSAGE

							String messageunfreezesender = ChatColor.translateAlternateColorCodes('&',
									Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
											+ Messages.getConfig().getString(
													"FREEZE-MESSAGES.MESSAGES.FREEZE-SENDER.UNFREEZE-PLAYER"));

							messageunfreezesender = messageunfreezesender.replace("%player%", target.getName());
							
							player.sendMessage(messageunfreezesender);

							// Every online player is shown to the target, not only those hidden
							// during the freeze, which undoes the hiding the freeze branch
							// applies.
							for (Player players : Bukkit.getServer().getOnlinePlayers()) {
								
								target.showPlayer(players);
								
							}
							
							// An empty suffix replaces the text the freeze branch set from
							// SUFFIX-PLAYER-FREEZE.
							NametagEdit.getApi().setSuffix(target, ""); // Removing suffix
							
							//TITLES
							
							if(Messages.getConfig().getBoolean("TITLES.TITLE-FREEZE.ENABLED")) {
								
								// Freeze and unfreeze share the title key and differ only in the
								// subtitle key.
								TitleAPI.sendTitle(target, Messages.getConfig().getString("TITLES.TITLE-FREEZE.TITLE"));
								TitleAPI.sendSubTitle(target, Messages.getConfig().getString("TITLES.TITLE-FREEZE.SUBTITLES.UNFREEZE-SUBTITLE"));
								
							}
							
							//TELEPORT TO SPAWNFREEZE

							if(Config.getConfig().getBoolean("USE-SETSPAWNFREEZE")) {
							
								// Only X is checked, because SetFreezeSpawnCMD writes all six
								// spawn keys together.
								if(FreezeZone.getConfig().contains("SPAWNZONE.SPAWN.X")) {
									
									double x = FreezeZone.getConfig().getDouble("SPAWNZONE.SPAWN.X");
									double y = FreezeZone.getConfig().getDouble("SPAWNZONE.SPAWN.Y");
									double z = FreezeZone.getConfig().getDouble("SPAWNZONE.SPAWN.Z");
									float yaw = (float) FreezeZone.getConfig().getDouble("SPAWNZONE.SPAWN.YAW");
									float pitch = (float) FreezeZone.getConfig().getDouble("SPAWNZONE.SPAWN.PITCH");
									
									
									// If no loaded world has the stored name, getWorld returns
									// null.
									World world = Bukkit.getWorld(FreezeZone.getConfig().getString("SPAWNZONE.SPAWN.WORLD"));
									
									Location spawn = new Location(world, x, y, z, yaw, pitch);
									target.teleport(spawn);
									
								}else {
									
									// A missing spawn is reported to the sender only; the unfreeze
									// already done stands.
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',
											Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
											+ Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.NO-SPAWNFREEZE-SET")));
									
								}
								
							}
							
							return true;

						} else {

							// FREEZE

							freezelist.add(target.getName());

							// START MESSAGES FREEZE

							// TARGET MESSAGE

							String messagefreeze = ChatColor.translateAlternateColorCodes('&',
									Config.getConfig().getString("PREFIX.GENERAL-PREFIX") + Messages.getConfig()
											.getString("FREEZE-MESSAGES.MESSAGES.FREEZE-PLAYER"));

							messagefreeze = messagefreeze.replace("%sender_name%", player.getName());

							// The target hears the freeze sound only after it is already on the
							// list.
							target.sendMessage(messagefreeze);
							
							target.playSound(target.getLocation(), Sound.valueOf(
									Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.SOUNDS.FREEZE")), 1, 1);
							

							// SENDER MESSAGE	

							String messagefreezesender = ChatColor.translateAlternateColorCodes('&',
									Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
											+ Messages.getConfig().getString(
													"FREEZE-MESSAGES.MESSAGES.FREEZE-SENDER.FREEZE-PLAYER"));

							messagefreezesender = messagefreezesender.replace("%player%", target.getName());

							player.sendMessage(messagefreezesender);

							// NametagEdit shows the configured suffix text after the target's name
							// until the unfreeze branch clears it.
							NametagEdit.getApi().setSuffix(target, Config.getConfig().getString("SUFFIX-PLAYER-FREEZE")); // Adding suffix
							
							//TITLES
							
							if(Messages.getConfig().getBoolean("TITLES.TITLE-FREEZE.ENABLED")) {
								
								TitleAPI.sendTitle(target, Messages.getConfig().getString("TITLES.TITLE-FREEZE.TITLE"));
								TitleAPI.sendSubTitle(target, Messages.getConfig().getString("TITLES.TITLE-FREEZE.SUBTITLES.FREEZE-SUBTITLE"));
								
							}
							
							//TELEPORT TO FREEZEZONE
							
							if(Config.getConfig().getBoolean("USE-SETFREEZEZONE")) {
								
								// As with the spawn, the X key alone stands for the whole zone
								// written by SetFreezeZoneCMD.
								if(FreezeZone.getConfig().contains("ZONE.ZONE.X")) {
									
									double x = FreezeZone.getConfig().getDouble("ZONE.ZONE.X");
									double y = FreezeZone.getConfig().getDouble("ZONE.ZONE.Y");
									double z = FreezeZone.getConfig().getDouble("ZONE.ZONE.Z");
									float yaw = (float) FreezeZone.getConfig().getDouble("ZONE.ZONE.YAW");
									float pitch = (float) FreezeZone.getConfig().getDouble("ZONE.ZONE.PITCH");
									
									World world = Bukkit.getWorld(FreezeZone.getConfig().getString("ZONE.ZONE.WORLD"));
									
									Location zone = new Location(world, x, y, z, yaw, pitch);
									target.teleport(zone);
									
									// Visibility changes only after a teleport into the zone.
									// Players with neither priritor.alert nor priritor.* are
									// hidden from the target. Those with either permission get the
									// alert and sound and are shown to the target.
									for (Player staffalert : Bukkit.getServer().getOnlinePlayers()) {
										
										if (!staffalert.hasPermission("priritor.alert") && !staffalert.hasPermission("priritor.*")) {
											
											target.hidePlayer(staffalert);
											
										} else {
											
										String alert = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("PREFIX.GENERAL-PREFIX") + Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.TELEPORT-TO-FREEZE-ZONE"));
												
											alert = alert.replace("%player%", target.getName());
											
											staffalert.sendMessage(alert);
											
											staffalert.playSound(staffalert.getLocation(), Sound.valueOf(Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.SOUNDS.PLAYER-SENDING-TO-ZONE-SOUND")), 1, 1);
											
											target.showPlayer(staffalert);
										}
									}
								}else {
									
									// When no zone is stored, the target stays frozen where it
									// stands and no one is hidden from it.
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',
									Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
									+ Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.NO-FREEZEZONE-SET")));
									
								}
							}
						}
					}
				} else {

					// This reply is reached when getPlayer returns null. It checks no permission,
					// and %player% is filled with the argument as typed.
					String notfound = ChatColor.translateAlternateColorCodes('&',
							Config.getConfig().getString("PREFIX.GENERAL-PREFIX")
									+ Messages.getConfig().getString("GENERAL-MESSAGES.MESSAGES.PLAYER-NOTFOUND"));

					notfound = notfound.replace("%player%", args[0]);

					player.sendMessage(notfound);
				}
			}
		}
		// Two or more arguments reach here without any reply.
		return true;
	}
}
