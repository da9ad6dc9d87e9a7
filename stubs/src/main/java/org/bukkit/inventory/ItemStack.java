// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	/** The durability as a data byte, such as a wool colour. */
	public MaterialData getData() {
		return new MaterialData((byte) durability);
	}

	/** True once a display name or lore is set. */
	public boolean hasItemMeta() {
		return meta != null && (meta.hasDisplayName() || meta.hasLore());
	}

	/** A copy: changes count only once they are handed back to setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	/** How the console shows a slot: material and data, amount, display name, lore. */
	@Override
	public String toString() {
		String text = type + ":" + durability + " x" + amount;
		if (meta != null && meta.hasDisplayName()) {
			text += " \"" + meta.getDisplayName() + "\"";
		}
		if (meta != null && meta.hasLore()) {
			text += " " + meta.getLore();
		}
		return text;
	}
}
