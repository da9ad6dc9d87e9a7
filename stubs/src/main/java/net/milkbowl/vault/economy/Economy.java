// A stand-in for Vault's API, not the real thing: only what the Slender plugin calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/** An economy that an economy plugin registers with the server's ServicesManager. */
public interface Economy {
	void depositPlayer(OfflinePlayer player, double amount);
}
