// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit.command;

/** A command of a plug-in's plugin.yml, run by its executor. */
public class Command {

	private final String name;
	private CommandExecutor executor;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
