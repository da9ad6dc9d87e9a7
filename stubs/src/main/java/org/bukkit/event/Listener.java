// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.event;

public interface Listener {
}
