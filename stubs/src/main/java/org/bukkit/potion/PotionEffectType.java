// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS, SLOW;

	public String getName() {
		return name();
	}
}
