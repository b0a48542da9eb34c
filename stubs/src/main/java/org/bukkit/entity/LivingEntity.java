// Stand-in for the Bukkit API and the server's living entity: health, attributes, potion effects that run out,
// equipment, sight, and damage that fires its event.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
	private final Map<Attribute, AttributeInstance> attributes = new EnumMap<Attribute, AttributeInstance>(Attribute.class);
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final EntityEquipment equipment = new EntityEquipment();
	private double health = -1;
	private boolean ai = true;
	private boolean removeWhenFarAway = true;
	private boolean canPickupItems;
	private int maximumAir = 300;
	private int remainingAir = 300;

	public AttributeInstance getAttribute(Attribute attribute) {
		return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a == Attribute.GENERIC_MAX_HEALTH ? type.maxHealth
				: a == Attribute.GENERIC_MOVEMENT_SPEED ? 0.25 : a == Attribute.GENERIC_FOLLOW_RANGE ? 35 : 0));
	}

	@Deprecated
	public double getMaxHealth() {
		return getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
	}

	@Deprecated
	public void setMaxHealth(double health) {
		getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(health);
		this.health = Math.min(getHealth(), health);
	}

	public double getHealth() {
		if (health < 0) {
			health = getMaxHealth();
		}
		return health;
	}

	/** Refuses health below 0 or above the maximum, as the server does; 0 kills. */
	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", but was " + health);
		}
		this.health = health;
		if (health == 0) {
			die();
		}
	}

	void die() {
		remove();
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public boolean hasAI() {
		return ai;
	}

	public void setAI(boolean ai) {
		this.ai = ai;
	}

	public void setRemoveWhenFarAway(boolean remove) {
		this.removeWhenFarAway = remove;
	}

	public void setCanPickupItems(boolean pickup) {
		this.canPickupItems = pickup;
	}

	public void setMaximumAir(int ticks) {
		this.maximumAir = ticks;
	}

	public void setRemainingAir(int ticks) {
		this.remainingAir = ticks;
	}

	double eyeHeight() {
		return type.height * 0.85;
	}

	public Location getEyeLocation() {
		return getLocation().add(0, eyeHeight(), 0);
	}

	/** True when no block stands on the straight line between the two entities' eyes. */
	public boolean hasLineOfSight(Entity other) {
		if (other.getWorld() != world) {
			return false;
		}
		Location to = other instanceof LivingEntity ? ((LivingEntity) other).getEyeLocation() : other.getLocation();
		Vector from = getEyeLocation().toVector();
		Vector step = to.toVector().subtract(from);
		double length = step.length();
		step.normalize().multiply(0.1);
		for (double d = 0; d < length; d += 0.1) {
			if (!from.add(step).toLocation(world).getBlock().getType().isAir()) {
				return false;
			}
		}
		return true;
	}

	/** The first block that is not air along the look, within maxDistance, or null. */
	public Block getTargetBlockExact(int maxDistance, FluidCollisionMode mode) {
		Vector point = getEyeLocation().toVector();
		Vector step = getLocation().getDirection().multiply(0.05);
		for (double d = 0; d <= maxDistance; d += 0.05) {
			Block block = point.add(step).toLocation(world).getBlock();
			if (!block.getType().isAir()) {
				return block;
			}
		}
		return null;
	}

	/** Fires EntityDamageByEntityEvent; health then drops by the event's damage, and at 0 the entity dies. */
	public void damage(double amount, Entity source) {
		if (isDead() || isInvulnerable()) {
			return;
		}
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this, amount);
		world.getServer().getPluginManager().callEvent(event);
		health = Math.max(0, getHealth() - event.getDamage());
		if (health == 0) {
			die();
		} else {
			hurt();
		}
	}

	/** What the entity does when hurt and still alive. */
	void hurt() {
	}

	/** A projectile of that class, from the eye along the look, shot by this entity. */
	public <T extends Projectile> T launchProjectile(Class<T> clazz) {
		T projectile = world.spawn(getEyeLocation(), clazz);
		projectile.setShooter(this);
		projectile.setVelocity(getLocation().getDirection().multiply(projectile instanceof AbstractArrow ? 3 : 1));
		return projectile;
	}

	@Override
	boolean moves() {
		return ai && super.moves();
	}

	@Override
	public void tick() {
		for (PotionEffect effect : getActivePotionEffects()) {
			if (effect.getDuration() <= 1) {
				effects.remove(effect.getType());
			} else {
				effects.put(effect.getType(), new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier()));
			}
		}
		super.tick();
	}
}
