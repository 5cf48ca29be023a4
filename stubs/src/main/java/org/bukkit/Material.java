// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit;

public enum Material {
	AIR, ANVIL, BARRIER, BOW, DIAMOND_CHESTPLATE, DIAMOND_ORE, DIAMOND_SWORD, FEATHER, GOLD_SWORD, GOLDEN_APPLE,
	IRON_BOOTS, LEATHER_CHESTPLATE, NAME_TAG, PAPER, STICK, SUGAR, TNT, WATCH, WEB;

	/** The material of that name, case and spaces aside, else null. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.trim().toUpperCase().replaceAll("\\s+", "_"));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
