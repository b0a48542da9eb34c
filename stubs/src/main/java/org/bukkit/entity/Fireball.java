// Stand-in for the Bukkit API and the server: a fireball, which flies without gravity and explodes with its yield
// where it lands.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Fireball extends Projectile {
	private Vector direction = new Vector();
	private float yield = 1;
	private boolean incendiary;

	public Fireball() {
		setGravity(false);
	}

	public void setDirection(Vector direction) {
		this.direction = direction.clone();
	}

	public float getYield() {
		return yield;
	}

	public void setYield(float yield) {
		this.yield = yield;
	}

	public void setIsIncendiary(boolean incendiary) {
		this.incendiary = incendiary;
	}

	@Override
	double drag() {
		return 1;
	}

	@Override
	void land() {
		super.land();
		if (!isDead()) {
			world.createExplosion(x, y, z, yield, incendiary, true);
			remove();
		}
	}
}
