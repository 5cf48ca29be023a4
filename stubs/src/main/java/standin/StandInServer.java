// Stands in for the game server, so that the plug-in runs here: it loads one plug-in, reads console
// lines from standard input until the input ends, and prints what each player gets.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	public final Map<String, Command> commands = new HashMap<String, Command>();
	public final PluginManager pluginManager = new PluginManager();
	public final BukkitScheduler scheduler = new BukkitScheduler();
	private final File workDir;
	private final PrintStream out;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			tell("console", "chat: " + message);
		}
	};

	public StandInServer(File workDir, PrintStream out) {
		this.workDir = workDir;
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		StandInServer server = new StandInServer(new File("."), out);
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			server.console(line);
		}
	}

	/**
	 * Loads a plug-in, a jar or a build folder, as a server does: reads its plugin.yml, creates its
	 * main class with the data folder plugins/NAME/, makes its commands and calls onEnable.
	 */
	public void load(File plugin) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { plugin.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin main = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		main.init(name, loader, new File(workDir, "plugins/" + name));
		pluginManager.addPlugin(main);
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Object command : ((Map<?, ?>) declared).keySet()) {
				commands.put(command.toString(), new Command(command.toString()));
			}
		}
		main.onEnable();
		tell("server", "enabled " + name);
	}

	/** Prints one thing that a player (or the console) gets. */
	public void tell(String who, String what) {
		out.println("[" + who + "] " + what);
	}

	/** Carries out one console line of shared/jobs.md. */
	public void console(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		Player player = players.get(words[0]);
		if (words.length > 1 && words[1].startsWith("/") && (player != null || words[0].equals("console"))) {
			Command command = commands.get(words[1].substring(1));
			if (command == null) {
				tell("server", "unknown command " + words[1]);
			} else {
				command.execute(player != null ? player : console, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			}
		} else if (words[0].equals("join") && words.length == 2) {
			players.put(words[1], new Player(words[1]));
		} else if (words[0].equals("quit") && words.length == 2) {
			players.remove(words[1]);
		} else if (words[0].equals("perm") && words.length == 3 && players.containsKey(words[1])) {
			players.get(words[1]).addPermission(words[2]);
		} else if (words[0].equals("click") && words.length == 3 && players.containsKey(words[1])) {
			click(players.get(words[1]), Integer.parseInt(words[2]));
		} else if (words[0].equals("wait") && words.length == 2) {
			scheduler.advance(Math.round(Double.parseDouble(words[1]) * 20));
		} else if (!line.trim().isEmpty()) {
			tell("server", "not understood: " + line);
		}
	}

	private void click(Player player, int slot) throws Exception {
		Inventory menu = player.getOpenInventory();
		if (menu == null) {
			tell("server", player.getName() + " has no menu open");
			return;
		}
		// Slots are counted as the server does: the menu's first, then the player's own inventory;
		// -999 is outside the window.
		Inventory clicked = slot == -999 ? null : slot < menu.getSize() ? menu : player.getInventory();
		int index = clicked == menu ? slot : slot - menu.getSize();
		ItemStack item = clicked == null ? null : clicked.getItem(index);
		InventoryClickEvent event = new InventoryClickEvent(menu, clicked, item, player);
		pluginManager.callEvent(event);
		// A click that no plug-in cancels takes the item out of the inventory clicked.
		if (!event.isCancelled() && item != null && item.getType() != Material.AIR) {
			clicked.setItem(index, null);
			tell(player.getName(), "took " + item.getType());
		}
	}
}
