// Stand-in for the Bukkit API: a mob, which may have a target.
package org.bukkit.entity;

public class Mob extends LivingEntity {
	private LivingEntity target;

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}
}
