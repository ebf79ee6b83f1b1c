// The stand-in server: stands in for a Minecraft 1.8 server running Bukkit, so that a plug-in can be
// loaded and driven from a console. It is not a server of its own: it loads one plug-in from its jar
// and turns console lines into what players and the console do, printing all that reaches them.
//
// Console lines:
//   join NAME [PERMISSION...]         a player joins, in world at 0 64 0, with those permissions
//   NAME /COMMAND [ARGS...]           the player types a command
//   NAME move WORLD X Y Z YAW PITCH   the player moves
//   NAME inventory|interact|break|place|quit
//   NAME hit OTHER                    the player hits another player
//   NAME TEXT                         any other line of a player's is a chat line
//   COMMAND [ARGS...]                 the console types a command
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final CommandSender console = new CommandSender("CONSOLE", null);
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final Map<String, World> worlds = new HashMap<String, World>();
	private final PluginManager pluginManager = new PluginManager();
	private final PrintStream out;
	private JavaPlugin plugin;

	public Server(PrintStream out) {
		this.out = out;
		worlds.put("world", new World("world"));
		Bukkit.server = this;
	}

	/** Runs the plug-in's jar given first, with its data folder in plugins/, on the lines of standard input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.load(new File(args[0]), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.run(line);
		}
		server.stop();
	}

	/** Loads the plug-in from a jar or a folder of classes, as its plugin.yml says, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File jar, File pluginsFolder) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")),
				((Map<String, Object>) description.get("commands")).keySet());
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/** Prints what reached a player or the console, with who got it. */
	public void show(CommandSender who, String what) {
		out.println("[" + who.getName() + "] " + what);
	}

	public void error(String what, Throwable e) {
		out.println("[server] " + what + ":");
		e.printStackTrace(out);
	}

	/** Acts out one console line. */
	public void run(String input) {
		String line = input.trim();
		String[] words = line.split(" +");
		String rest = line.substring(words[0].length()).trim();
		Player player = Bukkit.getPlayer(words[0]);
		if (words[0].equals("join")) {
			players.put(words[1].toLowerCase(), new Player(words[1], new HashSet<String>(Arrays.asList(words).subList(2, words.length)),
					new Location(worlds.get("world"), 0, 64, 0, 0, 0)));
		} else if (player == null) {
			command(console, line);
		} else if (rest.startsWith("/")) {
			if (!call(new PlayerCommandPreprocessEvent(player, rest)).isCancelled()) {
				command(player, rest.substring(1));
			}
		} else {
			act(player, words, rest);
		}
	}

	private void act(Player player, String[] words, String rest) {
		switch (words.length == 1 ? "" : words[1]) {
		case "move":
			PlayerMoveEvent move = call(new PlayerMoveEvent(player, player.getLocation(), new Location(worlds.computeIfAbsent(words[2], World::new),
					Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]),
					Float.parseFloat(words[6]), Float.parseFloat(words[7]))));
			player.teleport(move.isCancelled() ? move.getFrom() : move.getTo());
			break;
		case "inventory":
			call(new InventoryOpenEvent(player));
			break;
		case "interact":
			call(new PlayerInteractEvent(player));
			break;
		case "break":
			call(new BlockBreakEvent(player));
			break;
		case "place":
			call(new BlockPlaceEvent(player));
			break;
		case "hit":
			call(new EntityDamageByEntityEvent(player, Bukkit.getPlayer(words[2])));
			break;
		case "quit":
			call(new PlayerQuitEvent(player));
			players.remove(player.getName().toLowerCase());
			break;
		default:
			if (!call(new AsyncPlayerChatEvent(player, rest)).isCancelled()) {
				for (Player online : players.values()) {
					online.sendMessage("<" + player.getName() + "> " + rest);
				}
			}
		}
	}

	private <T extends Event> T call(T event) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			out.println("[server] " + event.getClass().getSimpleName() + " cancelled");
		}
		return event;
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.split(" +");
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			error("Unhandled exception executing command '" + line + "'", e);
		}
	}
}
