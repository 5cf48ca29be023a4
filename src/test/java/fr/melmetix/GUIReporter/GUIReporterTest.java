/*
 * Tests the plugin end to end by loading the compiled classes into a StandInServer rooted in a
 * fresh temporary folder and comparing the exact "[name] ..." lines it prints. start must come
 * first: it creates the server and joins Alice, Bob and Mod, and only Mod gets guireporter.notif.
 * run feeds console lines and returns only the output since its previous call. A test that edits
 * the config writes it before start, because saveDefaultConfig copies the default only when no
 * file exists.
 */
package fr.melmetix.GUIReporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Loads the built plug-in into a fresh stand-in server, as its console does, and drives it as
 * players would: each test reads what the players got.
 */
public class GUIReporterTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Shared by the server's PrintStream and run; run resets it after each read.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	/**
	 * load names the data folder plugins/NAME/ from plugin.yml, so this path holds only while that
	 * name is GUIReporter.
	 */
	private File config() {
		return new File(dir.getRoot(), "plugins/GUIReporter/config.yml");
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private void start() throws Exception {
		server = new StandInServer(dir.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.load(new File("target/classes"));
		// Besides the joins, this run also drains the "[server] enabled" line that load printed,
		// so a test's first run sees only its own output.
		run("join Alice", "join Bob", "join Mod", "perm Mod guireporter.notif");
	}

	/** Runs console lines and gives what was printed since the last call. */
	private String run(String... lines) throws Exception {
		for (String line : lines) {
			server.console(line);
		}
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		out.reset();
		return printed;
	}

	@Test
	public void startWritesTheDefaultConfigAndJoinsReport() throws Exception {
		start();
		assertEquals(read(new File("src/main/resources/config.yml")), read(config()));
		assertEquals("[Alice] chat: §cUsage: /report <player>\n", run("Alice /report"));
	}

	@Test
	public void reportOpensTheMenuOfEveryActiveReason() throws Exception {
		start();
		String menu = run("Alice /report Bob");
		assertTrue(menu, menu.startsWith("[Alice] menu: Bob, 18 slots\n"
				+ "[Alice] slot 0: DIAMOND_SWORD §4Kill Aura [§7Report this player for kill aura]\n"));
		assertTrue(menu, menu.endsWith("[Alice] slot 17: BARRIER §4Cancel [§7Close this menu]\n"));
		// One header line plus eighteen slot lines, so each of slots 0 to 17 holds an item.
		assertEquals(19, menu.split("\n").length);
	}

	@Test
	public void anEditedConfigCanLeaveASlotEmptyAndAClickThereSendsNothing() throws Exception {
		config().getParentFile().mkdirs();
		// With the spam reason turned off, slot 1 is left empty while slots 0 and 2 still fill.
		Files.write(config().toPath(), read(new File("src/main/resources/config.yml")).replace("ActivateSpam: true", "ActivateSpam: false").getBytes(StandardCharsets.UTF_8));
		start();
		String menu = run("Alice /report Bob");
		assertTrue(menu, menu.contains("slot 0: ") && !menu.contains("slot 1: ") && menu.contains("slot 2: "));
		// Slot -999 gives the event a null clicked inventory and a null item.
		assertEquals("", run("click Alice -999"));
		// The empty slot still closes the menu, but no sound or message follows.
		assertEquals("[Alice] menu closed\n", run("click Alice 1"));
	}

	@Test
	public void reportRefusesWithTheConfiguredMessagesAndRefusalsStartNoCooldown() throws Exception {
		start();
		// The console sender is refused without any printed line.
		assertEquals("", run("console /report Bob"));
		assertEquals("[Alice] chat: §cYou cannot report yourself.\n", run("Alice /report Alice"));
		// Player lookup is an exact map key, so "bob" is not found, just like an unknown name.
		assertEquals("[Alice] chat: §cThis player is not online.\n[Alice] chat: §cThis player is not online.\n",
				run("Alice /report bob", "Alice /report Carol"));
		assertTrue(run("Alice /report Bob").startsWith("[Alice] menu: Bob"));
		assertEquals("[Alice] chat: §cPlease wait before you report again.\n", run("Alice /report Bob"));
	}

	@Test
	public void aReasonClickConfirmsAndNotifiesOnlyHoldersOfNotif() throws Exception {
		start();
		run("Alice /report Bob");
		assertEquals("[Alice] menu closed\n[Alice] sound: LEVEL_UP\n"
				+ "[Alice] chat: §aThank you, your report has been sent.\n"
				+ "[Mod] chat: §c[Report] §eAlice §7reported §eBob §7for §cFinder Hack\n", run("click Alice 3"));

		// Neither a click in the reporter's own inventory below the menu nor one in another
		// inventory titled with a player's name reports.
		Player alice = server.players.get("Alice");
		alice.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD, 1));
		// 60 seconds is 1200 ticks, ending the cooldown that the first report started.
		run("wait 60", "Alice /report Bob");
		// Slot 18 with an 18-slot menu is index 0 of Alice's own inventory; the menu closes, yet
		// the click is not cancelled, so the sword is taken.
		assertEquals("[Alice] menu closed\n[Alice] took DIAMOND_SWORD\n", run("click Alice 18"));
		Inventory chest = Bukkit.createInventory(null, 27, "Bob");
		chest.setItem(0, new ItemStack(Material.DIAMOND_SWORD, 1));
		alice.openInventory(chest);
		run();
		assertEquals("[Alice] took DIAMOND_SWORD\n", run("click Alice 0"));

		// Once the target has left, a click in the menu neither reports nor takes the item.
		run("Mod /report Bob", "quit Bob");
		// Printing nothing means the click was cancelled and the menu stayed open.
		assertEquals("", run("click Mod 0"));
	}

	@Test
	public void theCancelItemClosesTheMenuAndSendsNothing() throws Exception {
		start();
		run("Alice /report Bob");
		assertEquals("[Alice] menu closed\n[Alice] sound: LEVEL_UP\n", run("click Alice 17"));
	}

	@Test
	public void theCooldownLastsItsSecondsFromTheAcceptedReport() throws Exception {
		start();
		run("Alice /report Bob");
		// 59 seconds is 1180 ticks, twenty short of the configured cooldown; one more second ends
		// it.
		assertEquals("[Alice] chat: §cPlease wait before you report again.\n", run("wait 59", "Alice /report Bob"));
		assertTrue(run("wait 1", "Alice /report Bob").startsWith("[Alice] menu: Bob"));
	}
}
