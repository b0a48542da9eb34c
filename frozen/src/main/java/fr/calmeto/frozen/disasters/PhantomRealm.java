/*
 * Sets a world's time to night and plays a phantom swoop sound to the online players in that
 * world. It then spawns one named phantom every 20 ticks at a random point around a fixed location
 * or a followed entity, and blinds players near it. start adds the instance to the static all list
 * and schedules a runnable every tick. After duration ticks, or after stop clears active, the
 * runnable removes the instance and cancels itself.
 */
package fr.calmeto.frozen.disasters;

import fr.calmeto.frozen.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class PhantomRealm implements Disaster{

	/**Disaster that turns the world to night and keeps spawning phantoms around its location,
	 * blinding the players near each new phantom.*/

	public static List<PhantomRealm> all = new ArrayList<PhantomRealm>();
	private PhantomRealm instance = this;
	private Location location;
	private int duration = 20*60;
	private double radius = 40;
	private LocationHandlerType locationHandlerType;
	private Entity target;
	private boolean active = false;




	public PhantomRealm(Location loc, int duration, double radius) {
		this.locationHandlerType = LocationHandlerType.Location;
		this.location = loc;
		this.duration = duration;
		this.radius = radius;
	}

	public PhantomRealm(Location loc, int duration) {
		this.locationHandlerType = LocationHandlerType.Location;
		this.location = loc;
		this.duration = duration;
	}

	public PhantomRealm(Location loc) {
		this.locationHandlerType = LocationHandlerType.Location;
		this.location = loc;
	}

	public PhantomRealm(Entity target, int duration, double radius) {
		this.locationHandlerType = LocationHandlerType.Target;
		this.target = target;
		this.duration = duration;
		this.radius = radius;
	}

	public PhantomRealm(Entity target, int duration) {
		this.locationHandlerType = LocationHandlerType.Target;
		this.target = target;
		this.duration = duration;
	}

	public PhantomRealm(Entity target) {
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

	@Override
	public PhantomRealm start() {

		if(!active) {
			active = true;
			// active is set before scheduling, so a repeated start while running skips all of
			// this.
			all.add(instance);
			// The anchor is resolved once here for the night and the sound. The runnable resolves
			// it again for each spawn, so in Target mode the phantoms follow the entity's current
			// position.
			Location preLoc = null;
			if (locationHandlerType == LocationHandlerType.Location) {
				preLoc = location;
			}
			if (locationHandlerType == LocationHandlerType.Target) {
				preLoc = target.getLocation();
			}
			// 15000 ticks into the day cycle is night; this changes the whole world and is not
			// reset when the disaster ends.
			preLoc.getWorld().setTime(15000);
			for(Player pls :  Bukkit.getOnlinePlayers()) {
				if (pls.getWorld().equals(preLoc.getWorld())) {
					pls.playSound(pls.getLocation(), Sound.ENTITY_PHANTOM_SWOOP, 1, 0);
				}
			}
			new BukkitRunnable() {
				int stop = 0;
				public void run() {
					// This is true at counts 1, 21, 41 and so on, one phantom per second at 20
					// ticks per second, with the first one tick after start.
					if (stop %20 == 1) {
						Location loc = null;
						if (locationHandlerType == LocationHandlerType.Location) {
							loc = location;
						}
						if (locationHandlerType == LocationHandlerType.Target) {
							loc = target.getLocation();
						}

						// x and z fall in [-radius, radius) and y in [0, 2*radius) above the
						// anchor; for example, radius 40 gives nextInt(80) in 0..79, so x runs
						// from -40 to 39 and y from 0 to 79. A radius below 0.5 makes nextInt
						// throw.
						int rlocx = (int) (new Random().nextInt((int) (radius*2))-radius);
						int rlocy = new Random().nextInt((int) (radius*2));
						int rlocz = (int) (new Random().nextInt((int) (radius*2))-radius);

						Location phantomloc = new Location(loc.getWorld(), loc.getX() + rlocx, loc.getY() + rlocy, loc.getZ() + rlocz);

						Phantom ph = loc.getWorld().spawn(phantomloc, Phantom.class);
						ph.setCustomName("PhantomRealmPhantom");

						// Distance is measured from each player to the phantom's spawn point, with
						// a fixed 50 blocks that does not depend on radius. Blindness lasts 200
						// ticks, 10 seconds, at amplifier 1.
						for (Player pls : loc.getWorld().getPlayers()) {
							if (pls.getLocation().distance(phantomloc) <= 50) {
								pls.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS,200,1));
							}
						}
					}
					// This check comes before the active test, so running out of time cancels on
					// the same tick; with duration 1200, the last run is at count 1201.
					if (stop > duration) {
						stop();
					}
					if (active == false) {
						all.remove(instance);
						cancel();
					}
					stop++;
				}
			}.runTaskTimer(main.i, 0, 1);	
			return this;
		}return this;
	}

	@Override
	public void stop() {
		// The runnable sees the flag on its next tick and cancels then.
		active = false;

	}




}
