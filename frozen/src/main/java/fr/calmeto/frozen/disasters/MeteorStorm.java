/*
 * Drops fireballs from high above random points around a fixed location or a followed entity, on
 * every server tick, until the duration in ticks runs out or stop is called. The constructors set
 * the anchoring mode, Location or Target, and optionally the duration (default 1200 ticks) and the
 * radius (default 150). start adds the instance to the static all list and schedules a runnable
 * every tick. The runnable reads the fields live, so setters take effect on its next run. stop
 * only clears active; the runnable then removes the instance from all and cancels itself.
 */
package fr.calmeto.frozen.disasters;

import fr.calmeto.frozen.main;
import fr.calmeto.frozen.utils.message;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class MeteorStorm implements Disaster{

	/**This is a {MeteorStorm} class for generic meteor storm.*/
	
	public static List<MeteorStorm> all = new ArrayList<MeteorStorm>();
	/**
	 * Inside the anonymous runnable, this means the runnable, so this field is used to add and
	 * remove the storm in all.
	 */
	private MeteorStorm instance = this;
	private Location location;
	/**
	 * 20*60 is 1200 ticks, one minute at 20 ticks per second.
	 */
	private int duration = 20*60;
	private double radius = 150;
	private LocationHandlerType locationHandlerType;
	private Entity target;
	private boolean active = false;



	public MeteorStorm(Location loc, int duration, double radius) {
		this.locationHandlerType = LocationHandlerType.Location;
		this.location = loc;
		this.duration = duration;
		this.radius = radius;
	}

	public MeteorStorm(Location loc, int duration) {
		this.locationHandlerType = LocationHandlerType.Location;
		this.location = loc;
		this.duration = duration;
	}

	public MeteorStorm(Location loc) {
		this.locationHandlerType = LocationHandlerType.Location;
		this.location = loc;
	}

	public MeteorStorm(Entity target, int duration, double radius) {
		this.locationHandlerType = LocationHandlerType.Target;
		this.target = target;
		this.duration = duration;
		this.radius = radius;
	}

	public MeteorStorm(Entity target, int duration) {
		this.locationHandlerType = LocationHandlerType.Target;
		this.target = target;
		this.duration = duration;
	}

	public MeteorStorm(Entity target) {
		this.locationHandlerType = LocationHandlerType.Target;
		this.target = target;
	}

	@Override
	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void setRadius(double radius) {
		this.radius = radius;
	}

	@Override
	public void setLocationHandlerType(LocationHandlerType locationHandlerType) {
		this.locationHandlerType = locationHandlerType;
	}

	@Override
	public void setTarget(Entity target) {
		this.target = target;
	}

	@Override
	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * These tuning values are read on every tick, so they can be changed while a storm runs.
	 */
	private int meteorsPerIteraion = 1;
	private int yield = 2;
	private boolean glowing = false;
	private boolean inciendiary = true;

	@Override
	public MeteorStorm start() {

		// The guard stops a second start from scheduling a second runnable; the call returns this
		// either way.
		if(!active) {
			all.add(instance);
			// The try covers only scheduling; exceptions thrown later inside run happen on
			// scheduler ticks, outside this handler.
			try {
				this.active = true;
				new BukkitRunnable() {
					// Counts the runs since start; it is compared with duration below.
					int stop = 0;
					Vector vertical = new Vector(0,1,0);
					public void run() {
						for (int i = 0; i < meteorsPerIteraion; i++) {
							Vector v = new Vector(new Random().nextInt((int) radius),0,0).rotateAroundAxis(vertical, Math.toRadians(new Random().nextInt(360)));
							Location meteorloc = null;
							if (locationHandlerType == LocationHandlerType.Location) {
								meteorloc = location.toVector().add(v).toLocation(location.getWorld());
							}
							// If locationHandlerType is null, meteorloc stays null and setY throws. In Target mode
							// the target's current position is read every tick.
							if (locationHandlerType == LocationHandlerType.Target) {
								meteorloc = target.getLocation().toVector().add(v).toLocation(target.getWorld());
							}
							meteorloc.setY(255+new Random().nextInt(50));
							// The arrow points straight down with speed 1 and spread 15, and
							// serves only to get a randomly scattered downward velocity. The
							// fireball takes the normalized velocity and the arrow is removed at
							// once.
							Arrow arr = meteorloc.getWorld().spawnArrow(meteorloc, vertical.clone().multiply(-1), 1F, 15F);
							Fireball meteor = meteorloc.getWorld().spawn(meteorloc, Fireball.class);
							meteor.setVelocity(arr.getVelocity().normalize());
							arr.remove();
							meteor.setDirection(new Vector(0,-0.001,0));
							meteor.setYield(yield);
							meteor.setGlowing(glowing);
							// nextInt(10) equals 1 for one draw in ten, so only about 10% of
							// meteors get the inciendiary setting; the others are left as spawned.
							if (new Random().nextInt(10) == 1) {
								meteor.setIsIncendiary(inciendiary);
							}

							meteor.setCustomName("FrozenSnowMeteor");
						}
						// The check follows the spawn loop, so the tick that cancels still drops
						// its meteors. With duration 1200, active turns false at count 1201 and
						// cancellation comes at count 1202, so runs 0 through 1202 each spawn.
						if (active == false) {
							all.remove(instance);
							cancel();
						}
						if (stop > duration) {
							active = false;
						}
						stop++;
					}
				}.runTaskTimer(main.i, 0, 1);
			}catch (NullPointerException e) {
				message.error("Encoutered an error during the iteration of the disaster MeteorStorm");
				message.error("Parameters entry:");
				message.error("location : "+location);
				message.error("duration : "+duration);
				message.error("radius : "+radius);
				message.error("LHD : "+locationHandlerType);
				message.error("target : "+target);
				message.error("meteorsperiteration : "+meteorsPerIteraion);
				message.error("yield : "+yield);
				message.error("glow : "+glowing);
				message.error("inciendiary : "+inciendiary);
				message.error("error walkthrough:");
				message.error(e.toString());
				// Clearing active lets a later start call try again.
				active = false;
			}	
		}
		return this;
	}

	@Override
	public void stop() {
		active = false;

	}

	public int getMeteorsPerIteraion() {
		return meteorsPerIteraion;
	}

	/**
	 * A running storm picks up the new count on its next tick; zero or less spawns nothing but
	 * keeps the timer running.
	 */
	public void setMeteorsPerIteraion(int meteorsPerIteraion) {
		this.meteorsPerIteraion = meteorsPerIteraion;
	}

	public int getYield() {
		return yield;
	}

	public void setYield(int yield) {
		this.yield = yield;
	}

	public boolean isGlowing() {
		return glowing;
	}

	public void setGlowing(boolean glowing) {
		this.glowing = glowing;
	}

	public boolean isInciendiary() {
		return inciendiary;
	}

	public void setInciendiary(boolean inciendiary) {
		this.inciendiary = inciendiary;
	}


}
