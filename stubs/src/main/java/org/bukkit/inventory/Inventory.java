// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {

	private final String title;
	private final ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	/** The item in that slot; air where the slot is empty. */
	public ItemStack getItem(int slot) {
		return items[slot] != null ? items[slot] : new ItemStack(Material.AIR, 0);
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}
}
