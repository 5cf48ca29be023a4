// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.StandInServer;

public final class Bukkit {

	/** The running server, set by the stand-in server when it starts. */
	public static StandInServer server;

	public static Player getPlayerExact(String name) {
		return server.players.get(name);
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
