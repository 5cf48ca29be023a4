// Stand-in of the Bukkit API so that the plug-in runs here: only what the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Map<String, JavaPlugin> plugins = new HashMap<String, JavaPlugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void addPlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	/** Finds the listener's @EventHandler methods, each called for the event that it takes. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	public void callEvent(Object event) throws Exception {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				method.invoke(handler[0], event);
			}
		}
	}
}
