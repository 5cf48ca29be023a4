// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
