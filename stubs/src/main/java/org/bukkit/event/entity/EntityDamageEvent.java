// Stand-in for the Bukkit API: an entity is about to take damage; listeners may change how much.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	private final Entity entity;
	private double damage;

	public EntityDamageEvent(Entity entity, double damage) {
		this.entity = entity;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	/** The damage taken; the stand-in has no armour or resistance to lower it. */
	public double getFinalDamage() {
		return damage;
	}
}
