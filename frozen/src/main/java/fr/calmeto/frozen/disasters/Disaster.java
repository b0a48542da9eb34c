/*
 * Contract shared by the timed disasters: callers set an anchor (a location or a followed entity),
 * a radius and a duration, then call start, and stop ends the effect.
 */
package fr.calmeto.frozen.disasters;

import javax.annotation.Nullable;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public interface Disaster {
	
	public enum LocationHandlerType{
		Target,
		Location,
		Absolute;
	}
	
	/**
	 * Interface fields are implicitly public static final, so these are shared constants. The
	 * static getters below return them, never an implementing instance's own fields.
	 */
	public Location location = null;
	public int duration = 1200; /* in ticks*/
	public double radius = 50;
	public LocationHandlerType locationHandlerType = null;
	public Entity target = null;
	public boolean active = false;
	
	public void setTarget(@Nullable Entity target);
	public void setLocation(@Nullable Location location);
	public void setLocationHandlerType(LocationHandlerType type);
	public void setRadius(double radius);
	public void setDuration(int duration);
	public Disaster start() throws NullPointerException;
	public void stop();
	
	
	
	public static Location getLocation() {
		return location;
	}
	public static int getDuration() {
		return duration;
	}
	public static double getRadius() {
		return radius;
	}
	public static LocationHandlerType getLocationHandlerType() {
		return locationHandlerType;
	}
	public static Entity getTarget() {
		return target;
	}
}
