/*
 * Drops fish of chosen or randomly assorted species from high above a fixed location or a followed
 * entity for a limited time. start schedules a task every 10 ticks that spawns a batch of fish
 * within radius horizontally. Each fish gets slow falling, a random facing and its own removal
 * task after autoRemove ticks. The task stops once its run count passes duration/10, or after stop
 * clears the flag, and leaves the static all list on that run.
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
import org.bukkit.util.Vector;

public class FishFlood implements Disaster {
	
	/**
	 * Running floods; removal from this list happens inside the task, not in stop.
	 */
	public static List<FishFlood> all = new ArrayList<FishFlood>();
	private FishFlood instance = this;
	
	private Location location;
	private int duration = 2400;
	private double radius = 150;
	
	private LocationHandlerType locationHandlerType;
	private Entity target;
	
	private boolean active = false;
	
	/**
	 * Species to spawn. Every constructor replaces a null or empty list with a random assortment.
	 */
	private ArrayList<EntityType> fishType = null;
	private int fishPerIteration = 20;
	private int autoRemove = 2400;
	
	public FishFlood(ArrayList<EntityType> type, Location loc, int duration, double radius) { /* CONSTRUCTORS FOR A STATIC INSTANCE*/
		this.fishType = ((type == null) || type.isEmpty()) ? generateRandomFishAssortment() : type;
		locationHandlerType = LocationHandlerType.Location;
		location = loc;
		this.duration = duration;
		this.radius = radius;
	}
	public FishFlood(ArrayList<EntityType> type,Location loc, int duration) {
		this.fishType = ((type == null) || type.isEmpty()) ? generateRandomFishAssortment() : type;
		locationHandlerType = LocationHandlerType.Location;
		location = loc;
		this.duration = duration;
	}
	public FishFlood(ArrayList<EntityType> type,Location loc) { 
		this.fishType = ((type == null) || type.isEmpty()) ? generateRandomFishAssortment() : type;
		locationHandlerType = LocationHandlerType.Location;
		location = loc;
	}
	public FishFlood(ArrayList<EntityType> type, Entity target, int duration, double radius) { /* CONSTRUCTORS FOR A NON-STATIC INSTANCE*/ 
		this.fishType = ((type == null) || type.isEmpty()) ? generateRandomFishAssortment() : type;
		locationHandlerType = LocationHandlerType.Target;
		this.target = target;
		this.duration = duration;
		this.radius = radius;
	}
	public FishFlood(ArrayList<EntityType> type,Entity target, int duration) {
		this.fishType = ((type == null) || type.isEmpty()) ? generateRandomFishAssortment() : type;
		locationHandlerType = LocationHandlerType.Target;
		this.target = target;
		this.duration = duration;
	}
	public FishFlood(ArrayList<EntityType> type,Entity target) {
		this.fishType = ((type == null) || type.isEmpty()) ? generateRandomFishAssortment() : type;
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
	
	/* ---------------------------SPECIFIC THINGS NOT IN THE INTERFACE---------------------------*/

	private List<EntityType> FishType(){
		List<EntityType> list = new ArrayList<EntityType>();
		list.add(EntityType.COD);
		list.add(EntityType.SALMON);
		list.add(EntityType.TROPICAL_FISH);
		list.add(EntityType.PUFFERFISH);
		return list;
	}
	/**
	 * Each of the 4 species passes when nextInt(4) is 0 or 1, a 2 in 4 chance, so the expected
	 * size is 2. If none pass (1 in 16), one species is picked uniformly, so the list is never
	 * empty.
	 */
	private ArrayList<EntityType> generateRandomFishAssortment(){
		ArrayList<EntityType> list = new ArrayList<EntityType>();
		for(EntityType t : FishType()) {
			if(new Random().nextInt(FishType().size())<2) { //2 chances out of size's to add the fish type
				list.add(t);
			}
		}
		if(list.isEmpty()) {
			list.add(FishType().get(new Random().nextInt(FishType().size()))); //add a default fish if we end up with nothing
		}
		return list;
	}
	@Override
	public Disaster start() throws NullPointerException{
		if(active == false) {
			try {
				all.add(instance);
				this.active = true;
				(new BukkitRunnable() {
					int stop = 0;
					Vector vertical = new Vector(0, 1, 0);
					@Override
					public void run() {
						for(int a = 0; a<fishPerIteration; a++) {
							// Takes an offset of 0 to radius-1 blocks along x and rotates it by a
							// whole-degree angle around the vertical axis, giving a random point
							// in a disc. radius must be at least 1 for nextInt.
							Vector v = new Vector(new Random().nextInt((int)radius),0,0).rotateAroundAxis(vertical, Math.toRadians(new Random().nextInt(360)));
							Location loc = null;
							if(locationHandlerType == LocationHandlerType.Location) {
								loc = location.toVector().add(v).toLocation(location.getWorld());
							}
							if(locationHandlerType == LocationHandlerType.Target) {
								loc = target.getLocation().toVector().add(v).toLocation(target.getWorld());
							}

							// Height is replaced, not added, so fish always start between y 255
							// and 304 whatever the anchor's height.
							loc.setY(255 + new Random().nextInt(50));
							LivingEntity fish = (LivingEntity) loc.getWorld().spawnEntity(loc, fishType.get(new Random().nextInt(fishType.size())));
							fish.setCustomName("FrozenSnow Fallen Fish");
							fish.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 1200, 1));
							fish.setRemoveWhenFarAway(false);
							// Teleporting to the same spot with a random direction (each component
							// -50 to 49) gives each fish a random facing.
							fish.teleport(fish.getLocation().setDirection(new Vector(new Random().nextInt(100)-50, new Random().nextInt(100)-50, new Random().nextInt(100)-50)));
							// Air is set to autoRemove/2, which is 1200 ticks with the default.
							fish.setMaximumAir(autoRemove/2);
							fish.setRemainingAir(autoRemove/2);
							// Each fish gets its own delayed removal after autoRemove ticks (2400,
							// two minutes), independent of the flood's task, so fish are still
							// removed after the flood has stopped.
							new BukkitRunnable() {
								
								@Override
								public void run() {
										fish.remove();
								}
							}.runTaskLater(main.i, autoRemove);
							
						}

						if(!active) {
							all.remove(instance);
							this.cancel();
						}
						// With the default 2400 ticks the limit is 240, reached when the counter
						// is 241, about 2410 ticks in. The run after stop() still spawns its batch
						// before the cancel.
						if(stop>duration/10) {
							FishFlood.this.stop();
						}	
						stop++;
					}
				}).runTaskTimer(main.i, 0, 10);
			}catch(NullPointerException e) {
				// Logs every parameter and resets the flag if starting throws; the instance was
				// already added to all before the task was scheduled.
				message.error("Encoutered an error during the iteration of the disaster FishFlood");
				message.error("Parameters entry:");
				message.error("location : "+location);
				message.error("duration : "+duration);
				message.error("radius : "+radius);
				message.error("LHD : "+locationHandlerType);
				message.error("target : "+target);
				message.error("fishType : "+fishType);
				message.error("fishPerIteration : "+fishPerIteration);
				message.error("autoRemove : "+autoRemove);
				message.error("error walkthrough:");
				message.error(e.toString());
	        	this.active = false;
			}
		}
		// Returns null on every path, including after a task was started.
		return null;
	}
	
	

}
