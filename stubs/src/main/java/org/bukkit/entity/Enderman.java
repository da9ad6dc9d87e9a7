// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Enderman extends LivingEntity {
	private String customName;
	private LivingEntity target;

	public Enderman(Location location) {
		super(location);
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	/** Nothing is drawn in this stand-in. */
	public void setCustomNameVisible(boolean visible) {
	}

	/** Nothing despawns in this stand-in. */
	public void setRemoveWhenFarAway(boolean remove) {
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}
}
