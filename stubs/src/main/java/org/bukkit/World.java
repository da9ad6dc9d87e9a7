// A stand-in for the Bukkit API, not the real thing: only what the two plugins call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A flat world, its ground at y 64, that keeps its entities until they are removed. */
public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** ENDERMAN is the only type this stand-in has. */
	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = new Enderman(location);
		entities.add(entity);
		return entity;
	}

	public Item dropItem(Location location, ItemStack item) {
		Item entity = new Item(location, item);
		entities.add(entity);
		return entity;
	}

	public List<Entity> getEntities() {
		entities.removeIf(e -> !e.isValid());
		return new ArrayList<>(entities);
	}
}
