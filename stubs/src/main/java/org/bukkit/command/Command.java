// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.command;

/** A command as a plugin's plugin.yml declares it. */
public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
