// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** The plugins by name, and the event handlers they registered, called in registration order. */
public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new HashMap<>();
	private final List<Consumer<Event>> handlers = new ArrayList<>();

	/** The server's part. */
	public void addPlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	/** Each @EventHandler method gets every event its parameter type accepts, subclasses included. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (InvocationTargetException e) {
							Bukkit.getServer().print("Could not pass " + event.getClass().getSimpleName() + " to " + plugin.getName() + ": " + e.getCause());
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
					}
				});
			}
		}
	}

	public void callEvent(Event event) {
		for (Consumer<Event> handler : new ArrayList<>(handlers)) {
			handler.accept(event);
		}
	}
}
