// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.inventory;

import java.util.Arrays;

/** Numbered slots under a title. */
public class Inventory {
	private final String title;
	private final ItemStack[] slots;

	public Inventory(int size, String title) {
		this.title = title;
		this.slots = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	/** Fills the slots from the start; slots past the array's end are emptied. */
	public void setContents(ItemStack[] items) {
		clear();
		System.arraycopy(items, 0, slots, 0, Math.min(items.length, slots.length));
	}

	public void clear() {
		Arrays.fill(slots, null);
	}
}
