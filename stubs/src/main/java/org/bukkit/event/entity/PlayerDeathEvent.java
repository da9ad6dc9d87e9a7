// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends Event {
	private final Player player;
	private final List<ItemStack> drops;

	public PlayerDeathEvent(Player player, List<ItemStack> drops) {
		this.player = player;
		this.drops = drops;
	}

	public Player getEntity() {
		return player;
	}

	/** The items the server drops after the event; listeners may change the list. */
	public List<ItemStack> getDrops() {
		return drops;
	}

	/** This stand-in has no experience. */
	public void setDroppedExp(int exp) {
	}
}
