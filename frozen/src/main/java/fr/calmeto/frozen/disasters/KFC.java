/*
 * Spawns one chicken high above a random point within radius of the location, gives it long health
 * boost and regeneration, and mounts a silent baby zombie on it. All the work happens once in
 * start, which returns the same object. stop, setTarget and setLocationHandlerType do nothing, and
 * nothing is scheduled afterwards. A NullPointerException while spawning, such as from a null
 * location, is caught and the field values are logged through message.error.
 */
package fr.calmeto.frozen.disasters;

import fr.calmeto.frozen.utils.message;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class KFC implements Disaster{
	
	private Location location;
	private int duration = 0;
	private double radius = 50;
	private LocationHandlerType locationHandlerType;
	private Entity target;
	
	
	public KFC (Location loc, double radius) {
		location = loc;
		this.radius = radius;
	}
	public KFC (Location loc) {
		location = loc;
	}

	@Override
	public void setDuration(int duration) {
		this.duration = 0;
	}
	@Override
	public void setRadius(double radius) {
		this.radius = radius;
	}
	@Override
	public void setLocationHandlerType(LocationHandlerType locationHandlerType) {
	}
	@Override
	public void setLocation(Location location) {
		this.location = location;
	}
	
	@Override
	public KFC start() {
		try {
			Vector vertical = new Vector(0,1,0);
			// The offset is a random length in [0, radius) along x, turned by a random
			// whole-degree angle about the vertical axis, so the point lies inside a disc around
			// location; for example, radius 50, draw 30 and angle 90 give a horizontal offset of
			// length 30. A radius below 1 makes nextInt throw IllegalArgumentException, which the
			// catch below does not handle.
			Vector v = new Vector(new Random().nextInt((int) radius),0,0).rotateAroundAxis(vertical, Math.toRadians(new Random().nextInt(360)));
			Location loc = location.toVector().add(v).toLocation(location.getWorld());
			// The height is 255 plus 0 to 49, so the pair starts well above the anchor whatever
			// its Y.
			loc.setY(255+new Random().nextInt(50));
			Chicken chicken = loc.getWorld().spawn(loc, Chicken.class);
			// 200000 ticks is about 2.8 hours at 20 ticks per second, so the effects last for the
			// whole encounter; amplifier 10 is effect level 11.
			chicken.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST,200000,10));
			chicken.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION,200000,0));
			Zombie zombie = loc.getWorld().spawn(loc, Zombie.class);
			zombie.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST,200000,20));
			zombie.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION,200000,8));
			zombie.setSilent(true);
			zombie.setBaby(true);
			chicken.setCustomName(ChatColor.GOLD+"Le Saint KFC");
			// The zombie rides the chicken, so both move as one mount and rider.
			chicken.setPassenger(zombie);
		}catch (NullPointerException e) {
			message.error("Encoutered an error during the iteration of the disaster Arrowrain");
			message.error("Parameters entry:");
			message.error("location : "+location);
			message.error("duration : "+duration);
			message.error("radius : "+radius);
			message.error("lhd : "+locationHandlerType);
			message.error("target : "+target);
			message.error("error walkthrough:");
			message.error(e.toString());

			
		}
		
		return this;
	}
	@Override
	public void stop() {
	}
	@Override
	public void setTarget(Entity target) { }
	
}
