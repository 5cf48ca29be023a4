// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private ItemMeta meta = new ItemMeta();

	/** The amount is not kept: nothing here shows it. */
	public ItemStack(Material type, int amount) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/** A copy of the item's meta: changes show only once set back with setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta.copy();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.copy();
	}
}
