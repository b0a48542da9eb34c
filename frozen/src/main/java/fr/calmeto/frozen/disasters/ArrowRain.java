/*
 * Drops a rain of arrows from high above a fixed location or a moving entity for a limited number
 * of ticks. A constructor or the setters choose the mode (location or target), duration and
 * radius. start then registers the instance in the static list all and schedules a task that runs
 * every tick. Each run spawns arrowsPerIteraion arrows over a disc around the centre and, by
 * chances read from the config, hands some to SpecialArrows to burst, explode or home in. stop, or
 * the duration running out, clears active, and the task then removes the instance from all and
 * cancels itself.
 */
package fr.calmeto.frozen.disasters;

import fr.calmeto.frozen.main;
import fr.calmeto.frozen.utils.SpecialArrows;
import fr.calmeto.frozen.utils.message;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class ArrowRain implements Disaster {

	/**
	 * Holds every rain whose task is running; start adds to it and the task removes the instance
	 * when it ends.
	 */
	public static List<ArrowRain> all = new ArrayList<ArrowRain>();
	private ArrowRain instance = this;	

	private Location location;
	/**
	 * Filled from the config range when the object is built; constructors that take a duration
	 * overwrite it.
	 */
	private int duration = pickDuration();
	private double radius = 100;
	private LocationHandlerType locationHandlerType;
	private Entity target;

	private boolean active = false;

	/**
	 * These three are percentages: an arrow gets the effect when a roll of 0 to 99 is below the
	 * value, so 25 gives 25 chances in 100 and 0 never does.
	 */
	private double tracking = main.i.getConfig().getDouble("disasters.ArrowRain.types.tracking");
	private double burst = main.i.getConfig().getDouble("disasters.ArrowRain.types.burst");
	private double exploding = main.i.getConfig().getDouble("disasters.ArrowRain.types.exploding");


	/**
	 * Returns a value from min up to max - 1, e.g. min 200 and max 400 give 200 to 399; when max
	 * is not above min it returns min.
	 */
	private static int pickDuration() {
		int min = main.i.getConfig().getInt("disasters.ArrowRain.duration.min");
		int max = main.i.getConfig().getInt("disasters.ArrowRain.duration.max");
		if(max <= min) {
			return min;
		}
		return min + new Random().nextInt((max-min));
	}

	public ArrowRain(Location loc, int duration, double radius) {
		locationHandlerType = LocationHandlerType.Location;
		location = loc;
		this.duration = duration;
		this.radius = radius;
	}
	public ArrowRain(Location loc, int duration) {
		locationHandlerType = LocationHandlerType.Location;
		location = loc;
		this.duration = duration;
	}
	public ArrowRain(Location loc) {
		locationHandlerType = LocationHandlerType.Location;
		location  = loc;
	}
	public ArrowRain(Entity target, int duration, double radius) {
		locationHandlerType = LocationHandlerType.Target;
		this.target = target;
		this.duration = duration;
		this.radius = radius;
	}
	public ArrowRain(Entity target, int duration) {
		locationHandlerType = LocationHandlerType.Target;
		this.target = target;
		this.duration = duration;
	}
	public ArrowRain(Entity target) {
		locationHandlerType = LocationHandlerType.Target;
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
	public void setLocationHandlerType(LocationHandlerType type) {
		locationHandlerType = type;
	}

	@Override
	public void setTarget(Entity target) {
		this.target = target;
	}
	@Override
	public void setLocation(Location location) {
		this.location = location;
	}
	@Override
	public void stop() {
		active = false;
	}
	private int arrowsPerIteraion = 3;
	@Override
	@SuppressWarnings("unlikely-arg-type")
	public ArrowRain start() {
		// Calling start on a running rain does nothing and returns the same object.
		if(!active) {
			all.add(instance);
			try {
				active = true;
				new BukkitRunnable(){
					int stop = 0;
					Vector vertical = new Vector(0,1,0);
					public void run() {
						for(int a = 0; a < arrowsPerIteraion; a++) {
							// A random distance from 0 to radius - 1 along x, turned by a random
							// whole number of degrees about the vertical axis, spreads arrows over
							// a disc; radius must be at least 1 because nextInt rejects a bound of
							// 0.
							Vector v = new Vector(new Random().nextInt((int) radius), 0, 0);
							v = v.rotateAroundAxis(vertical, Math.toRadians(new Random().nextInt(360)));
							Location arrloc = null;
							if(locationHandlerType == LocationHandlerType.Location) {
								arrloc = location.toVector().add(v).toLocation(location.getWorld());
							}
							// In Target mode the centre is read again for every arrow, so the rain
							// follows the entity as it moves.
							if(locationHandlerType == LocationHandlerType.Target) {
								arrloc = target.getLocation().toVector().add(v).toLocation(target.getWorld());
							}
							// Arrows always start between y 255 and 304, whatever the centre's
							// height.
							arrloc.setY(255 + new Random().nextInt(50));

							// Fired straight down with speed 1 and spread 15, then the velocity is
							// doubled.
							Arrow arr = arrloc.getWorld().spawnArrow(arrloc, vertical.clone().multiply(-1), 1, 15);
							arr.setVelocity(arr.getVelocity().multiply(2));
							arr.setKnockbackStrength(10);
							arr.setCustomName("FrozenSnowArrowRain");
							arr.setSilent(true);

							if(new Random().nextInt(100) < burst) {
								// The burst fires after 20 × (roll/20 + 1) ticks with a roll of 0
								// to 119, so after 1 to 6 whole seconds; a roll of 57 gives 20 × 3
								// = 60 ticks.
								new BukkitRunnable(){
									public void run() {
										SpecialArrows.arrowBurst(arr, false, true, 10, 1, 0, 0);
									}
								}.runTaskLater(main.i, 20*((new Random().nextInt(120)/20) + 1));
							}

							if(new Random().nextInt(100) < exploding) {
								// The last argument is 20 or 21, since a roll of 0 to 19 divided
								// by 10 gives 0 or 1.
								SpecialArrows.arrowExploding(arr, 40, (new Random().nextInt(20)/10) + 20);
							}

							if(new Random().nextInt(100) < tracking) {
								arr.setCritical(true);
								if(locationHandlerType == LocationHandlerType.Target) {
									SpecialArrows.parabolicHomingArrow(arr, target, 80, null);
								}
								// With no target entity, the arrow homes on the first survival or
								// adventure player found in a box radius wide and 255 high around
								// it; only when none is found does it take the first living
								// non-player, so creative or spectator players are never chosen.
								if(locationHandlerType == LocationHandlerType.Location) {
									boolean b = true;
									for (Entity ent : arr.getNearbyEntities(radius, 255, radius)) {
										if(ent instanceof Player) {
											if(((Player)ent).getGameMode() == GameMode.SURVIVAL || ((Player)ent).getGameMode() == GameMode.ADVENTURE) {
												SpecialArrows.parabolicHomingArrow(arr, ent, 100, null);
												b = false;
												break;
											}
										}
									}
									if(b) {
										for (Entity ent : arr.getNearbyEntities(radius, 255, radius)) {
											if(ent instanceof LivingEntity && !(ent instanceof Player)) {
												SpecialArrows.parabolicHomingArrow(arr, ent, 100, null);
												b = false;
												break;
											}
										}
									}
								}
							}
						}
						// This check comes after the arrows, so the run that sees active false
						// still spawns its batch, and stop() takes effect on the next tick.
						if(!active) {
							all.remove(instance);
							cancel();
						}
						// stop counts runs from 0. With duration 100, active clears on the run
						// where stop is 101, and the next run is the last, 103 runs in all.
						if(stop > duration) {
							active = false;
						}
						stop++;
					}
				}.runTaskTimer(main.i, 0, 1);
			}catch(NullPointerException e) {
				message.error("Encoutered an error during the iteration of the disaster Arrowrain");
				message.error("Parameters entry:");
				message.error("location : " + location);
				message.error("duration : " + duration);
				message.error("radius : " + radius);
				message.error("LHD : " + locationHandlerType);
				message.error("target : " + target);
				message.error("arrowsPeriteration : " + arrowsPerIteraion);
				message.error("error walkthrough:");
				message.error(e.toString());
				active = false;
			}
		}
		return this;
	}
	public int getArrowsPerIteraion() {
		return arrowsPerIteraion;
	}
	public void setArrowsPerIteraion(int arrowsPerIteraion) {
		this.arrowsPerIteraion = arrowsPerIteraion;
	}

}
