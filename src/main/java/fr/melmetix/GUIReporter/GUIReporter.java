package fr.melmetix.GUIReporter;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class. It writes the default config when none is there and joins one Commands
 * as the /report executor and the listener of inventory clicks.
 */
public class GUIReporter extends JavaPlugin {

	@Override
	public void onEnable() {

		saveDefaultConfig();

		Commands commands = new Commands(this);

		getCommand("report").setExecutor(commands);
		Bukkit.getPluginManager().registerEvents(commands, this);

	}
}
