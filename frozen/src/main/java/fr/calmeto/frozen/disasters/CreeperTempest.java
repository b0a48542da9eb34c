/*
 * Spawns creepers around a fixed location or around a followed entity for a limited time.
 * Constructors or setters choose the anchor, the duration in ticks and the radius. start schedules
 * a repeating task that spawns a batch of creepers every 10 ticks until the run count passes
 * duration/10. stop only clears the active flag; the task itself cancels and leaves the static all
 * list on its next run.
 */
package fr.calmeto.frozen.disasters;

import fr.calmeto.frozen.main;
import fr.calmeto.frozen.utils.message;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class CreeperTempest implements Disaster {
	
	/**
	 * Registry of running tempests. start adds to it and the task removes the entry once it sees
	 * active is false. DisasterHandler.stopAll loops over this list calling stop, and the list
	 * does not change during that loop because stop only clears the flag.
	 */
	public static List<CreeperTempest> all = new ArrayList<CreeperTempest>();
	private CreeperTempest instance = this;
	
	private Location location;
	private int duration = 6000;
	private double radius = 100;
	
	private LocationHandlerType locationHandlerType;
	private Entity target;
	
	private boolean active = false;
	
	/**
	 * Anchors the tempest at a fixed location; the shorter overloads keep the defaults of 6000
	 * ticks and radius 100.
	 */
	public CreeperTempest(Location loc, int duration, double radius) { /* CONSTRUCTORS FOR A STATIC INSTANCE*/
		locationHandlerType = LocationHandlerType.Location;
		location = loc;
		this.duration = duration;
		this.radius = radius;
	}
	public CreeperTempest(Location loc, int duration) {
		locationHandlerType = LocationHandlerType.Location;
		location = loc;
		this.duration = duration;
	}
	public CreeperTempest(Location loc) {
		locationHandlerType = LocationHandlerType.Location;
		location = loc;
	}

	
	/**
	 * Anchors the tempest to an entity whose location is read again on every run, so the spawn
	 * area moves with it.
	 */
	public CreeperTempest(Entity target, int duration, double radius) { /* CONSTRUCTORS FOR A NON-STATIC INSTANCE*/
		locationHandlerType = LocationHandlerType.Target;
		this.target = target;
		this.duration = duration;
		this.radius = radius;
	}
	public CreeperTempest(Entity target, int duration) {
		locationHandlerType = LocationHandlerType.Target;
		this.target = target;
		this.duration = duration;
	}
	public CreeperTempest(Entity target) {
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
		this.locationHandlerType = type;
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
		this.active = false;
	}
	
	
	
	private int creepersPerIteraion = 3;
	
	@Override
	public Disaster start() {
		if(active == false) {
			this.active = true;
			all.add(instance);
			try {
				(new BukkitRunnable() {
					int stop = 0;
					@Override
					public void run() {
						for(int a = 0; a < creepersPerIteraion; a++) {
							Location loc = null;
							if(locationHandlerType == LocationHandlerType.Location) {
								loc = CreeperTempest.this.location;
							}
							if(locationHandlerType == LocationHandlerType.Target) {
								loc = CreeperTempest.this.target.getLocation();
							}
							// Offsets are drawn per creeper. With radius 100, x and z are
							// nextInt(200)-100, i.e. -100 to 99, and y is 0 to 99, always at or
							// above the anchor. The int cast means radius must be at least 1, or
							// nextInt gets a zero bound and throws.
							int rlocx = (int)((new Random().nextInt((int)(radius*2))-radius));
							int rlocy = new Random().nextInt((int)radius);
							int rlocz = (int)((new Random().nextInt((int)(radius*2))-radius));
							loc = new Location(loc.getWorld(),loc.getX()+rlocx,loc.getY()+rlocy,loc.getZ()+rlocz);
							LivingEntity creeper = (LivingEntity)loc.getWorld().spawnEntity(loc, EntityType.CREEPER);
							// Slow falling for 100 ticks lets creepers spawned up to radius blocks
							// above the anchor descend slowly and take no fall damage while it
							// lasts.
							creeper.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 100, 1));
						
						}
						// Checked after the batch, so the run that follows a stop() still spawns
						// one last batch before cancelling.
						if(!active) {
							all.remove(instance);
							this.cancel();
						}
						// With the default 6000 ticks the limit is 600, so stop() is called on the
						// run where the counter is 601, about 6010 ticks after start.
						if(stop>duration/10) {
							CreeperTempest.this.stop();
						}	
						stop++;
					}
				}).runTaskTimer(main.i, 0, 10);
			}catch(NullPointerException e) {
				message.error("Encoutered an error during the iteration of the disaster CreeperTempest");
				message.error("Parameters entry:");
				message.error("location : "+location);
				message.error("duration : "+duration);
				message.error("radius : "+radius);
				message.error("LHD : "+locationHandlerType);
				message.error("target : "+target);
				message.error("creepersPeriteration : "+creepersPerIteraion);
				message.error("error walkthrough:");
				message.error(e.toString());
	        	this.active = false;
			}
		}
		return this;
	}
	
	

}
