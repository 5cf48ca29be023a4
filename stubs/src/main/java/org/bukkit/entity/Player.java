// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** An online player; what the player gets is printed by the server. */
public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final Inventory inventory = new Inventory(36, "container.inventory");
	private Inventory open;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return new Location();
	}

	public void sendMessage(String message) {
		Bukkit.server.tell(name, "chat: " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.server.tell(name, "sound: " + sound);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	/** The player's own inventory, shown below a menu they have open. */
	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		Bukkit.server.tell(name, "menu: " + inventory.getTitle() + ", " + inventory.getSize() + " slots");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item.getType() != Material.AIR) {
				ItemMeta meta = item.getItemMeta();
				Bukkit.server.tell(name, "slot " + slot + ": " + item.getType() + " " + meta.getDisplayName() + " " + meta.getLore());
			}
		}
	}

	public void closeInventory() {
		if (open != null) {
			open = null;
			Bukkit.server.tell(name, "menu closed");
		}
	}
}
