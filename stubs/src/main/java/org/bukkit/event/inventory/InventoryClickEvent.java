// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A player's click while they have a menu open. */
public class InventoryClickEvent {

	private final Inventory inventory;
	private final Inventory clicked;
	private final ItemStack current;
	private final Player who;
	private boolean cancelled;

	public InventoryClickEvent(Inventory inventory, Inventory clicked, ItemStack current, Player who) {
		this.inventory = inventory;
		this.clicked = clicked;
		this.current = current;
		this.who = who;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The menu or the player's own inventory below it; null for a click outside the window. */
	public Inventory getClickedInventory() {
		return clicked;
	}

	/** Null for a click outside the window. */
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
