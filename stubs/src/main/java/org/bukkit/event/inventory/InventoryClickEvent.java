// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A player's click on a slot of the menu they have open. */
public class InventoryClickEvent {

	private final Inventory inventory;
	private final ItemStack current;
	private final Player who;
	private boolean cancelled;

	public InventoryClickEvent(Inventory inventory, ItemStack current, Player who) {
		this.inventory = inventory;
		this.current = current;
		this.who = who;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getCurrentItem() {
		return current;
	}

	public Player getWhoClicked() {
		return who;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
