/*
 * Each test builds a fresh Server that prints into a byte buffer, loads the compiled plugin from
 * target/classes with its data folder in a new temporary directory, and joins four players. run
 * feeds console lines to that Server and returns only what they printed, and assertShown checks
 * for whole printed lines. file, read and edit reach the plugin's YAML files on disk, so tests can
 * check what commands save and whether reload and enable read edited files. The static freeze list
 * in FreezeCMD is shared by every test and is cleared first.
 */
package me.priritor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import me.priritor.commandspackage.FreezeCMD;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the plugin does, played through the stand-in server with the plugin's real default files.
 * Staff holds each named permission, Boss only priritor.*, Alex and Bob none.
 */
class QuickFreezeTest {

	/**
	 * The freeze-message prefix as printed after colour translation; editedFileIsKeptOnEnable
	 * changes its '&bFreeze' part in config.yml. The plugin's enable, version and reload lines use
	 * the separate QuickFreeze prefix, written out in full.
	 */
	private static final String PREFIX = "§bFreeze §7> ";

	/**
	 * JUnit gives each test its own empty folder, so the plugin writes its default files anew
	 * every time and nothing saved in one test reaches another.
	 */
	@TempDir
	File plugins;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	/**
	 * Output of enabling plus the four joins; only the first test checks it.
	 */
	private String enabled;

	@BeforeEach
	void start() throws Exception {
		// The list is static and holds player names, so without this a player frozen in one test
		// would start the next one frozen.
		FreezeCMD.freezelist.clear();
		// Autoflush and UTF-8 here match the decoding in run, so '§' codes arrive intact.
		server = new Server(new PrintStream(out, true, "UTF-8"));
		// Reads plugin.yml from the compiled classes, relative to the working directory, so the
		// main code must be built before the tests run.
		server.load(new File("target/classes"), plugins);
		// The Server's senders match permissions by exact string only, so Boss passing any check
		// proves that the plugin tests priritor.* itself.
		enabled = run("join Staff priritor.admin priritor.use priritor.alert priritor.leavealert priritor.setzone"
				+ " priritor.setfreezespawn priritor.gozone", "join Boss priritor.*", "join Alex", "join Bob");
	}

	/** What the server printed since the last call, with these console lines. */
	private String run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
		String output = new String(out.toByteArray(), StandardCharsets.UTF_8);
		// Emptying the buffer means each call returns only the output of its own lines.
		out.reset();
		return output;
	}

	private static void assertShown(String output, String... lines) {
		for (String line : lines) {
			// Adding the line separator makes the expected text end a printed line, so "is at
			// world 1.0 64.0 1.0 0.0 0.0" cannot match a longer line.
			assertTrue(output.contains(line + System.lineSeparator()), () -> output + "lacks: " + line);
		}
	}

	private Path file(String name) {
		// The data folder is named after plugin.yml's name, here QuickFreeze.
		return new File(plugins, "QuickFreeze/" + name).toPath();
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name)), StandardCharsets.UTF_8);
	}

	private void edit(String name, String from, String to) throws Exception {
		// Replaces every occurrence; for example, ": true" to ": false" turns off all the flags in
		// config.yml at once.
		Files.write(file(name), read(name).replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void enableWritesTheDefaultFilesAndRegistersCommandsThenDisables() throws Exception {
		assertTrue(read("messages.yml").contains("MOVE-MESSAGE"));
		assertTrue(Files.exists(file("config.yml")) && Files.exists(file("freezezone.yml")));
		assertShown(enabled, "[CONSOLE] §eQuick§dFreeze §7> §fThe plugin was successfully enabled!");
		// The bare "priritor" line runs as the console because no player has that name. Server
		// prints "Unknown command." only for names that plugin.yml does not declare.
		String commands = run("priritor", "Staff /freeze", "Staff /gozone", "Staff /setfreezezone", "Staff /setfreezespawn");
		assertFalse(commands.contains("Unknown command."), commands);
		server.stop();
		// stop calls onDisable, and run with no lines just collects what it printed.
		assertShown(run(), "[CONSOLE] §eQuick§dFreeze §7> §fThe plugin was successfully disabled!");
	}

	@Test
	void versionNeedsAdmin() {
		// The console holds every permission; Alex holds none.
		assertShown(run("priritor", "Staff /priritor", "Alex /priritor"), "[CONSOLE] §eQuick§dFreeze §7> §fCurrently version §a1.2",
				"[Staff] §eQuick§dFreeze §7> §fCurrently version §a1.2", "[Alex] " + PREFIX + "§cYou do not have permission.");
	}

	@Test
	void reloadUsesTheFilesOnDisk() throws Exception {
		edit("messages.yml", "You froze %player%.", "Got %player%.");
		// The edit comes after enabling, so the new reply shows that reload read messages.yml from
		// disk again.
		assertShown(run("priritor reload", "Staff /freeze Alex"), "[CONSOLE] §eQuick§dFreeze §7> §fThe files was successfully reloaded!",
				"[Staff] " + PREFIX + "§fGot Alex.");
	}

	@Test
	void freezeSendsTheTargetToTheZoneAndAlertsStaff() {
		// /setfreezezone takes the sender's current place, so the zone becomes world 10 70 -5 with
		// yaw 90 and pitch 10.
		run("Staff move world 10 70 -5 90 10", "Staff /setfreezezone", "Staff move world 0 64 0 0 0");
		// Alex is teleported into the zone and made to hide Bob, who holds no permissions, but to
		// show Staff.
		assertShown(run("Staff /freeze Alex"), "[Alex] " + PREFIX + "§cYou were frozen by Staff.", "[Alex] sound NOTE_PLING",
				"[Staff] " + PREFIX + "§fYou froze Alex.", "[Alex] name-tag suffix ' §c[FROZEN]'", "[Alex] title §c§lFREEZE",
				"[Alex] subtitle §fYou are frozen", "[Alex] is at world 10.0 70.0 -5.0 90.0 10.0", "[Alex] hides Bob",
				"[Staff] " + PREFIX + "§fAlex is in the freeze zone.", "[Staff] sound ENDERMAN_TELEPORT", "[Alex] shows Staff");
	}

	@Test
	void freezeAgainUnfreezesToTheSpawn() {
		// No zone is set, yet the first /freeze still freezes Alex, as
		// unsetZoneAndSpawnAreReported also shows. The second /freeze unfreezes Alex.
		run("Staff move world 5 65 5 180 0", "Staff /setfreezespawn", "Staff /freeze Alex");
		assertShown(run("Staff /freeze Alex"), "[Alex] " + PREFIX + "§aYou were unfrozen by Staff.", "[Alex] sound LEVEL_UP",
				"[Staff] " + PREFIX + "§fYou unfroze Alex.", "[Alex] shows Bob", "[Alex] name-tag suffix ''",
				"[Alex] title §c§lFREEZE", "[Alex] subtitle §fYou are free", "[Alex] is at world 5.0 65.0 5.0 180.0 0.0");
		// Once unfrozen, Alex's moves are no longer cancelled.
		assertShown(run("Alex move world 1 64 1 0 0"), "[Alex] is at world 1.0 64.0 1.0 0.0 0.0");
	}

	@Test
	void freezeMistakes() {
		// "staff" finds Staff because player lookup ignores case, so the self check fires. "freeze
		// Alex" with no player name comes from the console.
		assertShown(run("Staff /freeze", "Staff /freeze staff", "Staff /freeze Nobody", "Alex /freeze Bob", "freeze Alex"),
				"[Staff] " + PREFIX + "§fUse /freeze <player> to freeze or unfreeze a player.",
				"[Staff] " + PREFIX + "§cYou cannot freeze yourself.", "[Staff] " + PREFIX + "§cThe player Nobody is not online.",
				"[Alex] " + PREFIX + "§cYou do not have permission.",
				"[CONSOLE] §eQuick§dFreeze §7> §fThis command can't be executed in console");
		// No failed attempt leaves a name in the freeze list.
		assertFalse(FreezeCMD.freezelist.contains("Bob") || FreezeCMD.freezelist.contains("Alex"));
	}

	@Test
	void setFreezeZoneSavesThePlaceOnDisk() throws Exception {
		// Moving creates the "nether" world on demand. The x value of 10.5 checks that the
		// fraction is kept.
		assertShown(run("Staff move nether 10.5 70 -5 90 10", "Staff /setfreezezone"),
				"[Staff] §eQuick§dFreeze §7> §fThe freeze zone was successfully set!", "[Staff] sound ANVIL_LAND",
				"[Staff] title §a§lFREEZE ZONE", "[Staff] subtitle §fSetting done");
		String saved = read("freezezone.yml");
		// The whole file must be exactly the ZONE.ZONE section. Coordinates are written as doubles
		// (70.0), and the world is stored by name.
		assertTrue(saved.matches("ZONE:\\s+ZONE:\\s+X: 10.5\\s+Y: 70.0\\s+Z: -5.0\\s+YAW: 90.0\\s+PITCH: 10.0\\s+WORLD: nether\\s+"), saved);
	}

	@Test
	void setFreezeSpawnSavesThePlaceOnDisk() throws Exception {
		assertShown(run("Staff move world 1 2 3 4 5", "Staff /setfreezespawn"),
				"[Staff] §eQuick§dFreeze §7> §fFreeze spawn was successfully set!", "[Staff] sound ANVIL_LAND",
				"[Staff] title §a§lFREEZE SPAWN", "[Staff] subtitle §fSetting done");
		String saved = read("freezezone.yml");
		// The spawn is saved in freezezone.yml as well, under SPAWNZONE.SPAWN.
		assertTrue(saved.matches("SPAWNZONE:\\s+SPAWN:\\s+X: 1.0\\s+Y: 2.0\\s+Z: 3.0\\s+YAW: 4.0\\s+PITCH: 5.0\\s+WORLD: world\\s+"), saved);
	}

	@Test
	void goZoneTeleportsTheSender() {
		run("Staff move world 10 70 -5 90 10", "Staff /setfreezezone", "Staff move world 0 64 0 0 0");
		// /gozone moves the sender and repeats the "is in the freeze zone" line with the sender's
		// own name.
		assertShown(run("Staff /gozone"), "[Staff] is at world 10.0 70.0 -5.0 90.0 10.0",
				"[Staff] " + PREFIX + "§fStaff is in the freeze zone.", "[Staff] sound ENDERMAN_TELEPORT");
	}

	@Test
	void frozenPlayerCannotMove() {
		run("Staff /freeze Alex");
		// The move is cancelled, so Server puts Alex back at the join place 0 64 0. Bob's
		// identical move at 276 goes through.
		assertShown(run("Alex move world 3 64 3 90 45"), "[Alex] §cYou are frozen.", "[Alex] §7Do not log out, or you may be banned.",
				"[Alex] is at world 0.0 64.0 0.0 0.0 0.0");
		assertShown(run("Bob move world 3 64 3 90 45"), "[Bob] is at world 3.0 64.0 3.0 90.0 45.0");
	}

	@Test
	void frozenPlayerCannotUseTheWorld() {
		run("Staff /freeze Alex");
		// Server prints each "cancelled" line when a listener cancels that event.
		assertShown(run("Alex inventory", "Alex interact", "Alex break", "Alex place"),
				"[Alex] " + PREFIX + "§cYou cannot open inventories while frozen.", "[server] InventoryOpenEvent cancelled",
				"[Alex] " + PREFIX + "§cYou cannot interact while frozen.", "[server] PlayerInteractEvent cancelled",
				"[Alex] " + PREFIX + "§cYou cannot break blocks while frozen.", "[server] BlockBreakEvent cancelled",
				"[Alex] " + PREFIX + "§cYou cannot place blocks while frozen.", "[server] BlockPlaceEvent cancelled");
	}

	@Test
	void frozenPlayerCannotRunCommandsOrChatThem() {
		run("Staff /freeze Alex");
		// "Alex look /spawn" is a chat line, because its first word is not a command. "hello" is
		// plain chat.
		String output = run("Alex /freeze Bob", "Alex look /spawn", "Alex hello");
		assertShown(output, "[Alex] " + PREFIX + "§cYou cannot use commands while frozen.",
				"[server] PlayerCommandPreprocessEvent cancelled", "[server] AsyncPlayerChatEvent cancelled", "[Bob] <Alex> hello");
		// "/spawn" never reaches Bob, and Alex's /freeze never reaches the command's permission
		// check.
		assertFalse(output.contains("/spawn") || output.contains("permission"), output);
	}

	@Test
	void frozenPlayerCannotBeHurt() {
		run("Staff /freeze Alex");
		assertShown(run("Bob hit Alex"), "[Bob] " + PREFIX + "§cThis player is frozen.", "[server] EntityDamageByEntityEvent cancelled");
		// Only hits on a frozen player are cancelled, not hits by one.
		assertFalse(run("Alex hit Bob").contains("cancelled"));
	}

	@Test
	void frozenPlayerWhoLeavesAlertsStaffAndIsFreeOnReturn() {
		run("Staff /freeze Alex");
		String output = run("Alex quit");
		assertShown(output, "[Staff] " + PREFIX + "§cAlex left while frozen.", "[Staff] sound NOTE_PLING");
		// Bob holds no alert permission, so he gets no alert.
		assertFalse(output.contains("[Bob]"), output);
		// After rejoining, Alex moves freely, so quitting ended the freeze.
		assertShown(run("join Alex", "Alex move world 3 64 3 0 0"), "[Alex] is at world 3.0 64.0 3.0 0.0 0.0");
	}

	@Test
	void wildcardLetsInAndNoPermissionKeepsOut() {
		String denied = "§cYou do not have permission.";
		String output = run("Alex /priritor reload", "Alex /setfreezezone", "Alex /setfreezespawn", "Alex /gozone", "Alex /freeze staff");
		// Split with limit -1 gives one more piece than there are matches: 6 pieces means five
		// denials, including "/freeze staff".
		assertTrue(output.split("\\[Alex\\] " + PREFIX + denied, -1).length == 6, output);
		// With only priritor.* Boss passes every check. "/freeze boss" reaches the self check.
		assertShown(run("Boss /priritor reload", "Boss /setfreezezone", "Boss /setfreezespawn", "Boss /gozone", "Boss /freeze Alex",
				"Boss /freeze boss", "Boss /priritor"), "[Boss] §eQuick§dFreeze §7> §fThe files was successfully reloaded!",
				"[Boss] §eQuick§dFreeze §7> §fThe freeze zone was successfully set!", "[Boss] §eQuick§dFreeze §7> §fFreeze spawn was successfully set!",
				"[Boss] " + PREFIX + "§fBoss is in the freeze zone.", "[Boss] " + PREFIX + "§fYou froze Alex.",
				"[Boss] " + PREFIX + "§fAlex is in the freeze zone.", "[Boss] " + PREFIX + "§cYou cannot freeze yourself.",
				"[Boss] §eQuick§dFreeze §7> §fCurrently version §a1.2");
		assertShown(run("Alex quit"), "[Boss] " + PREFIX + "§cAlex left while frozen.");
	}

	@Test
	void flagsOffDisableTheZoneAndTheSpawn() throws Exception {
		run("Staff /setfreezezone", "Staff /setfreezespawn");
		edit("config.yml", ": true", ": false");
		String output = run("priritor reload", "Staff /setfreezezone", "Alex /setfreezespawn", "Staff /gozone", "Staff /freeze Alex",
				"Staff /freeze Alex");
		// Four pieces means exactly three "disabled" replies.
		assertTrue(output.split("\\] §cThis command is disabled.", -1).length == 4, output);
		// With the flags off, freezing and unfreezing teleport no one and hide no one.
		assertFalse(output.contains("is at") || output.contains("hides") || output.contains("zone") || output.contains("spawn"), output);
	}

	@Test
	void unsetZoneAndSpawnAreReported() {
		String output = run("Staff /gozone", "Staff /freeze Alex", "Staff /freeze Alex");
		assertShown(output, "[Staff] " + PREFIX + "§cThe freeze zone is not set: use /setfreezezone.",
				"[Staff] " + PREFIX + "§cThe freeze spawn is not set: use /setfreezespawn.");
		// Two matches: one from /gozone and one from the first /freeze. The second /freeze reports
		// the unset spawn.
		assertTrue(output.split("freeze zone is not set", -1).length == 3, output);
		assertFalse(output.contains("is at") || output.contains("hides"), output);
	}

	@Test
	void editedFileIsKeptOnEnable() throws Exception {
		server.stop();
		// Edits the file written by the first enable. start then builds a new Server on the same
		// data folder.
		edit("config.yml", "&bFreeze", "&aIce");
		start();
		// The edited prefix appears, so enabling kept the existing config.yml instead of copying
		// the default over it.
		assertShown(run("Alex /freeze"), "[Alex] §aIce §7> §cYou do not have permission.");
	}
}
