// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit;

public class Location {
}
