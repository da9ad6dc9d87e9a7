// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The server's state: the world "world", every player known by UUID, the plugins, and the console's output. */
public class Server {
	final Map<String, World> worlds = new HashMap<>();
	final Map<UUID, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final StringBuilder output = new StringBuilder();

	public Server() {
		worlds.put("world", new World("world"));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	/** Adds a line to what the console shows, colours stripped. */
	public void print(String line) {
		output.append(ChatColor.stripColor(line)).append('\n');
	}

	/** What was printed since the last call. */
	public String flush() {
		String text = output.toString();
		output.setLength(0);
		return text;
	}
}
