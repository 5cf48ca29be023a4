// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {

	private String displayName;
	private List<String> lore = new ArrayList<String>();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public List<String> getLore() {
		return new ArrayList<String>(lore);
	}

	/** Keeps its own copy of the list. */
	public void setLore(List<String> lore) {
		this.lore = new ArrayList<String>(lore);
	}

	public ItemMeta copy() {
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.lore = lore;
		return copy;
	}
}
