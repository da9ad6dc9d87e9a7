// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.inventory;

/** 36 slots, and four armour slots beside them. */
public class PlayerInventory extends Inventory {
	private ItemStack[] armor = new ItemStack[4];

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	/** null empties the armour slots. */
	public void setArmorContents(ItemStack[] items) {
		armor = new ItemStack[4];
		if (items != null) {
			System.arraycopy(items, 0, armor, 0, Math.min(items.length, 4));
		}
	}
}
