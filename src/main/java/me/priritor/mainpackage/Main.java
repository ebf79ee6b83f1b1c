/*
 * Sets up a player-freeze plugin and enforces the freeze through events. On enable it builds the
 * Config, Messages and FreezeZone holders, writes their default files, registers this class as its
 * own listener, prints a console banner and binds five commands to executor objects. Every handler
 * checks the static FreezeCMD.freezelist, which is shared with the freeze command and keyed by
 * player name, and cancels or undoes the action of a listed player. Replies join the general
 * prefix from Config with a message key from Messages, then translate '&' colour codes.
 */
package me.priritor.mainpackage;

import java.util.List;

import me.priritor.commandspackage.FreezeCMD;
import me.priritor.commandspackage.PririTorCMD;
import me.priritor.commandspackage.SetFreezeSpawnCMD;
import me.priritor.commandspackage.SetFreezeZoneCMD;
import me.priritor.commandspackage.TPFreezeZoneCMD;
import me.priritor.filesmanager.Config;
import me.priritor.filesmanager.FreezeZone;
import me.priritor.filesmanager.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Set once in onEnable, so it stays null until the server enables the plugin; other classes
	 * reach the plugin through getInstance.
	 */
	public static Main instance;
	
	public static Main getInstance() {
		return instance;
	}
	
	public void onEnable() {
		
		// Assigned first so that anything created later in onEnable can already call getInstance.
		this.instance = this;
		
		//CONFIG FILES SYSTEM LOAD.
		new Config();
		// The holders are built here, before the saveDefault calls below, which reach them only
		// through their static getConfig accessors.
		new Messages();
		// Created before the commands are registered, so zone data can be loaded by the time the
		// zone commands can run.
		new FreezeZone();
		
		//SAVE FILE SYSTEM.
		Config.getConfig().saveDefault();
		Messages.getConfig().saveDefault();
		// All three saveDefault calls run before the listener and commands are registered, so
		// handlers that read messages find their files in place.
		FreezeZone.getConfig().saveDefault();
		
		//REGISTER ALL LISTENERS OF MAIN.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		
		//ENABLE MESSAGE
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		// The console banner only reports progress; it repeats fixed text and reads nothing from
		// the files.
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>                    &fLoading plugin files..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &e[config] &fLoading file..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &e[messages] &fLoading file..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &e[freezezone] &fLoading file..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fAll files was successfully loaded!"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fDependencies"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &eNametagEdit &7(Requiered)"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fAuthor: &aExampleAuthor"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fVersion: &av1.4"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fThe plugin was successfully enabled!"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		
		//REGISTER ALL COMMANDS OF MAIN.
		CommandRegister();

	}
	
	public void onDisable() {
		
		//DISABLE MESSAGE
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>                              &fSaving plugin files..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &e[config] &fSaving file..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &e[messages] &fSaving file..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &e[freezezone] &fSaving file..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fAll files was successfully saved!"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fAuthor: &aExampleAuthor"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fVersion: &av1.2"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fThe plugin was successfully disabled!"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-&8=&7-"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		
	}
	
	//COMMANDS REEGISTER METHOD.
	public void CommandRegister() {
		// Each name must be declared in the plugin descriptor, because Bukkit's getCommand returns
		// null for an unknown name and setExecutor would then throw; each executor gets this
		// plugin.
		getCommand("priritor").setExecutor(new PririTorCMD(this));
		getCommand("setfreezespawn").setExecutor(new SetFreezeSpawnCMD(this));
		getCommand("setfreezezone").setExecutor(new SetFreezeZoneCMD(this));
		getCommand("freeze").setExecutor(new FreezeCMD(this));
		getCommand("gozone").setExecutor(new TPFreezeZoneCMD(this));
	}
	
	@EventHandler
	public void onOpenInventoryFreeze(InventoryOpenEvent e) {
		// InventoryOpenEvent gives a HumanEntity rather than a Player, but the name lookup against
		// the freeze list works the same.
		HumanEntity player = e.getPlayer();
		
		// Frozen state is looked up by name, so it follows the player name and not the entity
		// object.
		if(FreezeCMD.freezelist.contains(player.getName())) {
			e.setCancelled(true);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("PREFIX.GENERAL-PREFIX")+Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.INVENTORY-DURING-FREEZE")));
		}
		
	}
	
	@EventHandler
	public void onInteractFreeze(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		
		// Cancelling stops both block and air clicks, and the player gets the interact message on
		// every click while frozen.
		if(FreezeCMD.freezelist.contains(player.getName())) {
			e.setCancelled(true);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("PREFIX.GENERAL-PREFIX")+Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.INTERACT-DURING-FREEZE")));
		}
		
	}
	
	@EventHandler
	public void onFreezeBlockCommands(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		
		// Cancelling the preprocess step blocks every typed command, this plugin's own commands
		// included, before any executor sees it.
		if(FreezeCMD.freezelist.contains(player.getName())) {
			e.setCancelled(true);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("PREFIX.GENERAL-PREFIX")+Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.COMMAND-EXECUTE-ON-FREEZE")));
		}
		
	}
	
	@EventHandler
    public void onMovePlayer(PlayerMoveEvent e) {
    	Player player = e.getPlayer();

    	if(FreezeCMD.freezelist.contains(player.getName())) {
    		// The event is left uncancelled, and the destination is reset to the start location,
    		// which also holds the player's view direction in place.
    		e.setTo(e.getFrom());

    		// The lines are sent without the general prefix, and they are sent on every move
    		// event, so a two-line list sends two lines for each blocked step or head turn.
    		List<String> message = Messages.getConfig().getStringList("FREEZE-MESSAGES.MESSAGES.MOVE-MESSAGE");

    		for(String i : message) {
    			player.sendMessage(ChatColor.translateAlternateColorCodes('&', i));
    		}

    		return;
    	}
    }
	
	@EventHandler
	public void onBreakPlayer(BlockBreakEvent e) {
		Player player = e.getPlayer();
		
		// Breaking and placing are handled the same way: the event is cancelled and a prefixed
		// message is sent.
		if(FreezeCMD.freezelist.contains(player.getName())) {
			e.setCancelled(true);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("PREFIX.GENERAL-PREFIX")+Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.BREAK-MESSAGE")));
		}
		
	}
	
	@EventHandler
	public void onPlaceBlockPlayer(BlockPlaceEvent e) {
		Player player = e.getPlayer();
		
		if(FreezeCMD.freezelist.contains(player.getName())) {
			e.setCancelled(true);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("PREFIX.GENERAL-PREFIX")+Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.PLACE-MESSAGE")));
		}
		
	}
	
	@EventHandler
	public void onDamagePlayer(EntityDamageByEntityEvent e) {
		// Only player victims are protected; the damager can be any entity.
		if(e.getEntity() instanceof Player) {
			Player player = (Player) e.getEntity();
			
			if(FreezeCMD.freezelist.contains(player.getName())) {
				e.setCancelled(true);
				// The message goes to the damager, not to the frozen victim, to tell them the hit
				// was blocked.
				e.getDamager().sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("PREFIX.GENERAL-PREFIX")+Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.DAMAGE-MESSAGE")));
			}
			
		}
	}
	
	@EventHandler
	public void onLeavePlayer(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		
		if(FreezeCMD.freezelist.contains(player.getName())) {
			// The name is removed on quit, so a player who rejoins is no longer frozen and cannot
			// be frozen again without the command.
			FreezeCMD.freezelist.remove(player.getName());
			for(Player staff : Bukkit.getServer().getOnlinePlayers()) {
				// A staff member gets the alert with either permission; a player with both still
				// gets just one alert.
				if(staff.hasPermission("priritor.leavealert") || staff.hasPermission("priritor.*")) {
					// The text is rebuilt for each staff member; %player% is replaced after colour
					// translation, so colour codes inside the name are not translated.
					String messageleave = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("PREFIX.GENERAL-PREFIX")+Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.LEAVE-PLAYER-MESSAGE"));
					messageleave = messageleave.replace("%player%", player.getName());
					staff.sendMessage(messageleave);
					// Sound.valueOf needs the configured text to match a Sound constant exactly
					// and throws IllegalArgumentException otherwise; volume and pitch are both 1.
					staff.playSound(staff.getLocation(), Sound.valueOf(Messages.getConfig().getString("FREEZE-MESSAGES.MESSAGES.SOUNDS.LEAVE-SOUND")), 1, 1);
				}
			}
		}
		
	}
	
	@EventHandler
	public void BlockCommands(AsyncPlayerChatEvent e) {
		Player player = e.getPlayer();
		
		if(FreezeCMD.freezelist.contains(player.getName())) {
			String message = e.getMessage();
			// The slash may appear anywhere, so a message like "a/b" is also dropped, and it is
			// dropped silently with no reply to the player.
			if(message.contains("/")) {
				e.setCancelled(true);
			}
		}
		
	}
	
}
