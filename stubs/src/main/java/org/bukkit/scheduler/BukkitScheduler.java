// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on the server's clock, which the server moves on tick by tick. */
public class BukkitScheduler {

	private final Map<Integer, Object[]> tasks = new LinkedHashMap<Integer, Object[]>();
	private long tick;
	private int lastId;

	/** Runs the task once that many ticks have passed, on the next tick at the soonest. */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(++lastId, new Object[] { task, tick + Math.max(1, delay) });
		return lastId;
	}

	public void advance(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			for (Iterator<Object[]> due = tasks.values().iterator(); due.hasNext();) {
				Object[] task = due.next();
				if ((Long) task[1] <= tick) {
					due.remove();
					((Runnable) task[0]).run();
				}
			}
		}
	}
}
