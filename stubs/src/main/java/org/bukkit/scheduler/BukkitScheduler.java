// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks as the server's ticks advance; 20 ticks are one second. */
public class BukkitScheduler {
	static class Task {
		final Runnable runnable;
		long nextTick;
		final long period;
		boolean cancelled;

		Task(Runnable runnable, long nextTick, long period) {
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		schedule(task, delay, 0);
	}

	Task schedule(Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
		tasks.add(task);
		return task;
	}

	/** The server's part: one tick, running every task that is due. */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (!task.cancelled && task.nextTick <= currentTick) {
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					Bukkit.getServer().print("A scheduled task failed: " + e);
				}
				if (task.period > 0) {
					task.nextTick += task.period;
				} else {
					task.cancelled = true;
				}
			}
			if (task.cancelled) {
				tasks.remove(task);
			}
		}
	}
}
