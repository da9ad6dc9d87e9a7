// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player; while offline the same object is the player's offline record. */
public class Player extends LivingEntity implements OfflinePlayer, CommandSender {
	private final String name;
	private final UUID uuid;
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;
	private boolean online;
	private boolean banned;

	public Player(String name, UUID uuid) {
		super(null);
		this.name = name;
		this.uuid = uuid;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isBanned() {
		return banned;
	}

	@Override
	public void setBanned(boolean banned) {
		this.banned = banned;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inv) {
		openInventory = inv;
		Bukkit.getServer().print("[" + name + "] opens " + inv.getTitle());
		ItemStack[] items = inv.getContents();
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				Bukkit.getServer().print("  " + slot + ": " + items[slot]);
			}
		}
	}

	/** The world is flat, its ground at y 64. */
	public boolean isOnGround() {
		return getLocation().getY() == 64;
	}

	/** Survival is the only mode this stand-in has. */
	public void setGameMode(GameMode mode) {
	}

	/** This stand-in has no hunger. */
	public void setFoodLevel(int level) {
	}

	/** This stand-in has no fire. */
	public void setFireTicks(int ticks) {
	}

	/** Fires PlayerTeleportEvent; a cancelled teleport leaves the player where they are. */
	@Override
	public boolean teleport(Location to) {
		PlayerTeleportEvent event = new PlayerTeleportEvent(this, to);
		Bukkit.getServer().getPluginManager().callEvent(event);
		return !event.isCancelled() && super.teleport(to);
	}

	public void kickPlayer(String reason) {
		Bukkit.getServer().getPluginManager().callEvent(new PlayerKickEvent(this));
		Bukkit.getServer().print(name + " was kicked: " + reason);
		quit();
	}

	/** The server's part: the player comes online at the spawn with exactly these permissions. */
	public void join(Location spawn, Collection<String> granted) {
		permissions.clear();
		permissions.addAll(granted);
		online = true;
		super.teleport(spawn);
	}

	/** The server's part: the player walks there, which is no teleport. */
	public void walkTo(Location to) {
		super.teleport(to);
	}

	/** The server's part: fires PlayerQuitEvent and takes the player offline. */
	public void quit() {
		Bukkit.getServer().getPluginManager().callEvent(new PlayerQuitEvent(this));
		online = false;
		openInventory = null;
	}
}
