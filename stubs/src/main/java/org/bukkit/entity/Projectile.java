// Stand-in for the Bukkit API and the server: a projectile, which fires ProjectileHitEvent once when it lands and
// then stays where it landed.
package org.bukkit.entity;

import org.bukkit.event.entity.ProjectileHitEvent;

public class Projectile extends Entity {
	private LivingEntity shooter;
	private boolean landed;

	public LivingEntity getShooter() {
		return shooter;
	}

	public void setShooter(LivingEntity shooter) {
		this.shooter = shooter;
	}

	@Override
	boolean moves() {
		return !landed && super.moves();
	}

	@Override
	void land() {
		landed = true;
		world.getServer().getPluginManager().callEvent(new ProjectileHitEvent(this));
	}
}
