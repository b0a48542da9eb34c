// Stand-in for the Bukkit API: a shulker bullet, which has a target.
package org.bukkit.entity;

public class ShulkerBullet extends Projectile {
	private Entity target;

	public ShulkerBullet() {
		setGravity(false);
	}

	public Entity getTarget() {
		return target;
	}

	public void setTarget(Entity target) {
		this.target = target;
	}
}
