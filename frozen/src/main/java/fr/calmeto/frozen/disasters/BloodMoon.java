/*
 * Runs a blood moon around a fixed location or a moving entity. start plays a sound to players in
 * that world, sets the world to hard difficulty and night, then schedules a task every 80 ticks.
 * Each run drops one named zombie and one named skeleton 25 blocks above random points near the
 * centre, with buffs. Once duration runs have passed, the world is set to peaceful for one run and
 * then to normal. The instance is then removed from the static list all and the task cancels.
 */
package fr.calmeto.frozen.disasters;

import fr.calmeto.frozen.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class BloodMoon implements Disaster {

	/**
	 * Holds every blood moon whose task is running; start adds to it and the task removes the
	 * instance when it ends.
	 */
	public static List<BloodMoon> all = new ArrayList<BloodMoon>();

	private BloodMoon instance = this;

	private Location location;
	/**
	 * Counted in runs of the 80-tick task, not in ticks: the default 6000 spans 480,000 ticks.
	 */
	private int duration = 6000;
	private double radius = 100;
	private LocationHandlerType locationHandlerType;
	private Entity target;
	
	private boolean active = false;


	public BloodMoon(Location loc, int duration, double radius) {
		locationHandlerType = LocationHandlerType.Location;
		location = loc;
		this.duration = duration;
		this.radius = radius;

	}
	public BloodMoon(Location loc, int duration) {
		locationHandlerType = LocationHandlerType.Location;
		location = loc;
		this.duration = duration;
	}
	public BloodMoon(Location loc) {
		locationHandlerType = LocationHandlerType.Location;
		location = loc;
	}
	public BloodMoon(Entity target, int duration, double radius) {
		locationHandlerType = LocationHandlerType.Target;
		this.target = target;
		this.duration = duration;
		this.radius = radius;
	}
	public BloodMoon(Entity target, int duration) {
		locationHandlerType = LocationHandlerType.Target;
		this.target = target;
		this.duration = duration;
	}
	public BloodMoon(Entity target) {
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
	@Override
	public Disaster start() throws NullPointerException {

		// Calling start on a running blood moon does nothing.
		if(!active) {

			active = true;

			all.add(instance);

			// The centre is chosen by mode; Target mode needs target set and Location mode needs
			// location set, or the world lookups below throw.
			Location preloc = null;

			if(locationHandlerType == LocationHandlerType.Target) {
				preloc = target.getLocation();
			}
			if(locationHandlerType == LocationHandlerType.Location) {
				preloc = location;
			}

			for(Player pls:Bukkit.getOnlinePlayers()) {
				if(pls.getWorld().equals(preloc.getWorld())) {
					pls.playSound(pls.getLocation(), Sound.BLOCK_END_PORTAL_SPAWN, 1, 0);
				}
			}
			preloc.getWorld().setDifficulty(Difficulty.HARD);
			// Time 16000 puts the world into night.
			preloc.getWorld().setTime(16000);

			new BukkitRunnable(){
				int stop = 0;
				// In Target mode this is refreshed at the start of every run, so spawns follow the
				// entity.
				Location loc = locationHandlerType == LocationHandlerType.Target ? target.getLocation() : location;
				public void run() {
					if(locationHandlerType == LocationHandlerType.Target) {
						loc = target.getLocation();
					}

					// Offsets run from -radius to radius - 1: radius 100 gives a roll of 0 to 199
					// minus 100, i.e. -100 to 99; radius must be above 0.5 so the bound is at
					// least 1.
					int rlocx = (int) (new Random().nextInt((int) (radius*2)) - radius);
					int rlocz = (int) (new Random().nextInt((int) (radius*2)) - radius);

					Location zombieloc = new Location(loc.getWorld(), loc.getX()+rlocx, loc.getY() + 25, loc.getZ()+rlocz);
					Zombie z = loc.getWorld().spawn(zombieloc, Zombie.class);
					z.setCustomNameVisible(true);
					z.setCustomName(ChatColor.RED + "BloodMoon_Zombie");
					// Amplifiers start at 0, so absorption 5 is level 6; slow falling lasts 400
					// ticks to soften the 25-block drop.
					z.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 100000, 5));
					z.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 0));
					z.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 1));
					z.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 400, 1));

					// Unlike the zombie's, the skeleton's offset ignores radius and always falls
					// between -50 and 49 on each axis.
					int rlocxa = new Random().nextInt(100)-50;
					int rlocza = new Random().nextInt(100)-50;

					Location skeletonloc = new Location(loc.getWorld(), loc.getX()+rlocxa, loc.getY() + 25, loc.getZ()+rlocza);
					Skeleton s = loc.getWorld().spawn(skeletonloc, Skeleton.class);
					s.setCustomName(ChatColor.RED + "BloodMoon_Skeleton");
					// The skeleton's name stays hidden, while the zombie's shows.
					s.setCustomNameVisible(false);
					s.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 100000, 7));
					s.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 0));
					s.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 0));
					s.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 400, 1));					
					
					// On the run where stop equals duration the world goes PEACEFUL, which clears
					// hostile mobs. On the next run active turns false and difficulty is set to
					// NORMAL.
					if(stop >= duration) {
						loc.getWorld().setDifficulty(Difficulty.PEACEFUL);
						if(stop > duration) {
							active = false;
						}
					}
					
					// The final run still spawns its zombie and skeleton before this cleanup, and
					// difficulty ends at NORMAL whatever it was before start.
					if(!active) {
						for(Player pls:Bukkit.getOnlinePlayers()) {
							if(pls.getWorld().equals(loc.getWorld())) {
								pls.playSound(pls.getLocation(), Sound.BLOCK_END_PORTAL_SPAWN, 100, 0);
							}
						}
						loc.getWorld().setDifficulty(Difficulty.NORMAL);
						all.remove(instance);
						cancel();
					}
					
					stop++;
				}
			}.runTaskTimer(main.i, 0, 80);
		}
		return null;
	}

}
