// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.inventory;

/** What an inventory belongs to; the plugins' menus belong to nothing. */
public interface InventoryHolder {
}
