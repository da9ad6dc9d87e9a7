// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitScheduler.Task task;

	/** First run after delay ticks, then every period ticks until cancelled. */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		task = Bukkit.getServer().getScheduler().schedule(this, delay, period);
	}

	public void cancel() {
		task.cancelled = true;
	}
}
