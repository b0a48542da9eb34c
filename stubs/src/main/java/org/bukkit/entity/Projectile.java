// Stand-in for the Bukkit API and the server: a projectile, which fires ProjectileHitEvent once when it lands.
package org.bukkit.entity;

import org.bukkit.event.entity.ProjectileHitEvent;

public class Projectile extends Entity {
	private LivingEntity shooter;

	public LivingEntity getShooter() {
		return shooter;
	}

	public void setShooter(LivingEntity shooter) {
		this.shooter = shooter;
	}

	@Override
	void land() {
		world.getServer().getPluginManager().callEvent(new ProjectileHitEvent(this));
	}
}
