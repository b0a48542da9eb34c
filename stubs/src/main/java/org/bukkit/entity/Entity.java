// Stand-in for the Bukkit API and the server's entity: its state, and the tick that moves it by its velocity,
// pulls it down by gravity and stops it on the ground.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

/**
 * Replaces the server's physics with a simple tick: an entity moves by its velocity, falls
 * straight onto the first solid block under its new x and z, and never collides sideways.
 */
public class Entity {
	EntityType type;
	World world;
	double x;
	double y;
	double z;
	float yaw;
	float pitch;
	private Vector velocity = new Vector();
	private String customName;
	private boolean customNameVisible;
	private boolean gravity = true;
	private boolean silent;
	private boolean glowing;
	private boolean invulnerable;
	private boolean persistent;
	private boolean dead;
	boolean onGround;
	private int fireTicks;
	private final List<Entity> passengers = new ArrayList<Entity>();
	private Entity vehicle;

	public void place(World world, Location loc) {
		this.world = world;
		this.x = loc.getX();
		this.y = loc.getY();
		this.z = loc.getZ();
		this.yaw = loc.getYaw();
		this.pitch = loc.getPitch();
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
		if (velocity.getY() > 0) {
			onGround = false;
		}
	}

	/**
	 * Always returns true, even for a dead entity or one carrying passengers, where CraftBukkit
	 * returns false.
	 */
	public boolean teleport(Location loc) {
		if (loc.getWorld() != world) {
			world.removeEntity(this);
			loc.getWorld().moveIn(this);
		}
		place(loc.getWorld(), loc);
		onGround = false;
		return true;
	}

	public void setRotation(float yaw, float pitch) {
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		this.customName = name;
	}

	public void setCustomNameVisible(boolean visible) {
		this.customNameVisible = visible;
	}

	/** The custom name when there is one, else the kind's plain name. */
	public String getName() {
		return customName != null ? customName : type.plainName();
	}

	public boolean hasGravity() {
		return gravity;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public boolean isGlowing() {
		return glowing;
	}

	public void setGlowing(boolean glowing) {
		this.glowing = glowing;
	}

	public boolean isInvulnerable() {
		return invulnerable;
	}

	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		this.fireTicks = ticks;
	}

	public boolean isOnGround() {
		return onGround;
	}

	public List<Entity> getPassengers() {
		return new ArrayList<Entity>(passengers);
	}

	@Deprecated
	public boolean setPassenger(Entity passenger) {
		passengers.clear();
		passengers.add(passenger);
		passenger.vehicle = this;
		return true;
	}

	public void remove() {
		dead = true;
		world.removeEntity(this);
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isValid() {
		return !dead && world.isChunkLoaded(getLocation().getBlockX() >> 4, getLocation().getBlockZ() >> 4);
	}

	BoundingBox box() {
		return new BoundingBox(x - type.width / 2, y, z - type.width / 2, x + type.width / 2, y + type.height, z + type.width / 2);
	}

	/** The other entities whose boxes meet this entity's box grown by x, y and z. */
	public List<Entity> getNearbyEntities(double gx, double gy, double gz) {
		BoundingBox area = new BoundingBox(x - type.width / 2 - gx, y - gy, z - type.width / 2 - gz,
				x + type.width / 2 + gx, y + type.height + gy, z + type.width / 2 + gz);
		List<Entity> list = new ArrayList<Entity>();
		for (Entity e : world.getEntities()) {
			if (e != this && area.overlaps(e.box())) {
				list.add(e);
			}
		}
		return list;
	}

	// The tick

	double gravityPerTick() {
		return 0.08;
	}

	double drag() {
		return 0.98;
	}

	boolean moves() {
		return vehicle == null || vehicle.isDead();
	}

	/** Called once when the entity comes down onto a block. */
	void land() {
	}

	public void tick() {
		if (fireTicks > 0) {
			fireTicks--;
		}
		if (!moves()) {
			return;
		}
		if (gravity && !onGround) {
			velocity.setY(velocity.getY() - gravityPerTick());
		}
		double nx = x + velocity.getX();
		double ny = y + velocity.getY();
		double nz = z + velocity.getZ();
		boolean landed = false;
		if (velocity.getY() <= 0) {
			int bx = (int) Math.floor(nx);
			int bz = (int) Math.floor(nz);
			// Scans down from the block at the old y to the one just under the new y, so a fast
			// fall cannot pass through a floor; from y 70.2 to 68.5 it checks blocks 70, 69 and
			// 68.
			for (int by = (int) Math.floor(y); by >= (int) Math.floor(ny - 0.001); by--) {
				if (!world.getType(bx, by, bz).isAir()) {
					ny = by + 1;
					landed = true;
					break;
				}
			}
		}
		x = nx;
		y = ny;
		z = nz;
		for (Entity passenger : passengers) {
			passenger.place(world, new Location(world, x, y + type.height, z, passenger.yaw, passenger.pitch));
		}
		if (landed) {
			velocity = new Vector(velocity.getX() * 0.5, 0, velocity.getZ() * 0.5);
			if (!onGround) {
				onGround = true;
				land();
			}
		} else {
			velocity.multiply(drag());
			onGround = false;
		}
	}
}
