// Stand-in for the Bukkit API: the kinds of entity, with the class the stand-in makes for each, its box and health.
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftCreeper;

public enum EntityType {
	PLAYER(Player.class, 0.6, 1.8, 20),
	ZOMBIE(Zombie.class, 0.6, 1.95, 20),
	SKELETON(Skeleton.class, 0.6, 1.99, 20),
	WITHER_SKELETON(WitherSkeleton.class, 0.7, 2.4, 20),
	CREEPER(CraftCreeper.class, 0.6, 1.7, 20),
	SPIDER(Spider.class, 1.4, 0.9, 16),
	CAVE_SPIDER(CaveSpider.class, 0.7, 0.5, 12),
	SLIME(Slime.class, 2.04, 2.04, 16),
	ENDERMAN(Enderman.class, 0.6, 2.9, 40),
	CHICKEN(Chicken.class, 0.4, 0.7, 4),
	PHANTOM(Phantom.class, 0.9, 0.5, 20),
	COD(Fish.class, 0.5, 0.3, 3),
	SALMON(Salmon.class, 0.7, 0.4, 3),
	TROPICAL_FISH(Fish.class, 0.5, 0.4, 3),
	PUFFERFISH(PufferFish.class, 0.7, 0.7, 3),
	ARROW(Arrow.class, 0.5, 0.5, 0),
	TRIDENT(Trident.class, 0.5, 0.5, 0),
	FIREBALL(Fireball.class, 1, 1, 0),
	SHULKER_BULLET(ShulkerBullet.class, 0.3125, 0.3125, 0),
	FALLING_BLOCK(FallingBlock.class, 0.98, 0.98, 0),
	DROPPED_ITEM(Item.class, 0.25, 0.25, 0);

	private final Class<? extends Entity> entityClass;
	final double width;
	final double height;
	final double maxHealth;

	EntityType(Class<? extends Entity> entityClass, double width, double height, double maxHealth) {
		this.entityClass = entityClass;
		this.width = width;
		this.height = height;
		this.maxHealth = maxHealth;
	}

	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}

	/** A new entity of this kind, not yet in a world. */
	public Entity create() {
		try {
			Entity e = entityClass.getDeclaredConstructor().newInstance();
			e.type = this;
			return e;
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** The plain name, such as "Cave Spider" for CAVE_SPIDER. */
	String plainName() {
		StringBuilder sb = new StringBuilder();
		for (String word : name().split("_")) {
			sb.append(sb.length() > 0 ? " " : "").append(word.charAt(0)).append(word.substring(1).toLowerCase());
		}
		return sb.toString();
	}
}
