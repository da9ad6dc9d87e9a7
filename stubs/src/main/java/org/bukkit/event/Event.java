// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.event;

/** An event; a listener may cancel it, and whoever fired it honours that. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
