// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private Location location;
	private boolean valid = true;

	public Entity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to;
		return true;
	}

	/** False once removed; the world then drops it from its entities. */
	public boolean isValid() {
		return valid;
	}

	public void remove() {
		valid = false;
	}
}
