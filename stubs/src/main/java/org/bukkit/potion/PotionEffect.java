// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.potion;

/** An effect on a living entity; its duration and level are not simulated. */
public class PotionEffect {
	private final PotionEffectType type;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
	}

	public PotionEffectType getType() {
		return type;
	}
}
