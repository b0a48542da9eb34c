// Stand-in for the Bukkit API: an arrow or a trident.
package org.bukkit.entity;

/**
 * Keeps arrow settings as plain fields; unlike Bukkit, the pickup status has no getter.
 */
public class AbstractArrow extends Projectile {
	/**
	 * Bukkit also has DISALLOWED and ALLOWED.
	 */
	public enum PickupStatus {
		CREATIVE_ONLY
	}

	private int knockbackStrength;
	private boolean critical;
	private double damage = 2;
	private int pierceLevel;
	private PickupStatus pickupStatus;

	public int getKnockbackStrength() {
		return knockbackStrength;
	}

	public void setKnockbackStrength(int knockbackStrength) {
		this.knockbackStrength = knockbackStrength;
	}

	public boolean isCritical() {
		return critical;
	}

	public void setCritical(boolean critical) {
		this.critical = critical;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	public int getPierceLevel() {
		return pierceLevel;
	}

	public void setPierceLevel(int pierceLevel) {
		this.pierceLevel = pierceLevel;
	}

	public void setPickupStatus(PickupStatus status) {
		this.pickupStatus = status;
	}

	@Override
	double gravityPerTick() {
		return 0.05;
	}

	@Override
	double drag() {
		return 0.99;
	}
}
