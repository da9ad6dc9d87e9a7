// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	void setBanned(boolean banned);
}
