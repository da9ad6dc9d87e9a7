// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityChangeBlockEvent extends Event {
	private final Entity entity;

	public EntityChangeBlockEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
