// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** Static access to the one running server. */
public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server running) {
		server = running;
	}

	public static Server getServer() {
		return server;
	}

	public static Player getPlayer(String name) {
		for (Player p : getOnlinePlayers()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public static Player getPlayer(UUID uuid) {
		Player p = server.players.get(uuid);
		return p != null && p.isOnline() ? p : null;
	}

	/** A known player's record, ignoring case; else a new record under the name's offline-mode UUID. */
	public static OfflinePlayer getOfflinePlayer(String name) {
		for (Player p : server.players.values()) {
			if (name.equalsIgnoreCase(p.getName())) {
				return p;
			}
		}
		Player p = new Player(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
		server.players.put(p.getUniqueId(), p);
		return p;
	}

	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		return server.players.computeIfAbsent(uuid, id -> new Player(null, id));
	}

	public static Collection<Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<>();
		for (Player p : server.players.values()) {
			if (p.isOnline()) {
				online.add(p);
			}
		}
		return online;
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}

	public static Inventory createInventory(InventoryHolder owner, int size) {
		return new Inventory(size, "Chest");
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}
}
