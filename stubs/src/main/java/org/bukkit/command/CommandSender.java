// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.command;

/** Whoever typed a command; in this stand-in only players type them. */
public interface CommandSender {
}
