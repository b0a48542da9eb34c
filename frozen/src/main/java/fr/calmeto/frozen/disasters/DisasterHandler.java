/*
 * Chooses and schedules disasters. RandomDisaster builds one candidate of each kind, anchored on a
 * player or a location, and returns one at random, or null for the fail share; it never starts it.
 * Apocalypse repeats that pick-and-start for a world every 4800 ticks and keeps the task so
 * stopAll can cancel it. stopAll and stopAllDisasters end running disasters through each class's
 * static all list.
 */
package fr.calmeto.frozen.disasters;

import fr.calmeto.frozen.main;
import fr.calmeto.frozen.utils.message;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class DisasterHandler {
	
	/**
	 * Picks a random player in the given world and flips a coin. Heads anchors the disaster to
	 * that player so it follows them; tails fixes it at the player's current position. Returns
	 * null when the world has no online players.
	 */
	public static Disaster RandomDisaster(World world,int failWeight) { /* failWeight is for chances to play nothing, the higher the weight, the higher the chances are */
		boolean followTarget = new Random().nextInt(2) == 1;
		ArrayList<Player> ValidPlayerList = new ArrayList<Player>();
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.getWorld().equals(world)){
				ValidPlayerList.add(p);
			}
		}
		if(ValidPlayerList.size() == 0) {
			System.out.println("Error, attempted to create a disaster upon an empty world");
			return null;
		}
		if(followTarget) {
			return RandomDisaster(ValidPlayerList.get((ValidPlayerList.size() == 1) ? 0 : new Random().nextInt(ValidPlayerList.size()))
					, failWeight);
		}
		return RandomDisaster(ValidPlayerList.get((ValidPlayerList.size() == 1) ? 0 : new Random().nextInt(ValidPlayerList.size())).getLocation()
				, failWeight);
	}
	/**
	 * Every candidate is constructed before the draw, but only the returned one is meant to be
	 * started by the caller; the rest are discarded.
	 */
	public static Disaster RandomDisaster(Entity target,int failWeight) {
		ArrayList<Disaster> disasters = new ArrayList<Disaster>();
		disasters.add(new ArrowRain(target));
		disasters.add(new MeteorStorm(target));
		disasters.add(new BloodMoon(target));
		disasters.add(new CreeperTempest(target));
		disasters.add(new PhantomRealm(target));
		disasters.add(new FishFlood(null,target));
		int Kfcs = 0;
		// Counts chickens in this world that carry the gold-coloured name. A KFC candidate is
		// added only while that count is under disasters.KFC.maxPerWorld; a missing config key
		// reads as 0, which leaves KFC out.
		for(Entity e : target.getWorld().getEntities()) {
			if(e instanceof Chicken) {
				if(e.getCustomName() != null) {
					if(e.getCustomName().equalsIgnoreCase(ChatColor.GOLD + "Le Saint KFC")) {
						Kfcs++;
					}
				}
			}
		}
		if(Kfcs<main.i.getConfig().getInt("disasters.KFC.maxPerWorld")) {
			disasters.add(new KFC(target.getLocation()));
		}
		// Example: 7 candidates and failWeight 3 give nextInt(10), 0 to 9. After subtracting 3,
		// the values -3 to -1 (3 in 10) return null, and 0 to 6 each pick one candidate with a 1
		// in 10 chance.
		int random = new Random().nextInt(disasters.size()+failWeight);
		random -= failWeight;
		if(random<0) { //it has succeded the fail chances
			return null;
		}else { //it has lost the fail chances, it has to play a disaster
			return disasters.get(random);
		}
	}
	/**
	 * Same draw as the entity overload, but every candidate stays at the fixed location.
	 */
	public static Disaster RandomDisaster(Location loc,int failWeight) {
		ArrayList<Disaster> disasters = new ArrayList<Disaster>();
		disasters.add(new ArrowRain(loc));
		disasters.add(new MeteorStorm(loc));
		disasters.add(new BloodMoon(loc));
		disasters.add(new CreeperTempest(loc));
		disasters.add(new PhantomRealm(loc));
		disasters.add(new FishFlood(null,loc));
		int Kfcs = 0;
		for(Entity e : loc.getWorld().getEntities()) {
			if(e instanceof Chicken) {
				if(e.getCustomName() != null) {
					if(e.getCustomName().equalsIgnoreCase(ChatColor.GOLD + "Le Saint KFC")) {
						Kfcs++;
					}
				}
			}
		}
		if(Kfcs<main.i.getConfig().getInt("disasters.KFC.maxPerWorld")) {
			disasters.add(new KFC(loc));
		}
		int random = new Random().nextInt(disasters.size()+failWeight);
		random -= failWeight;
		if(random<0) { //it has succeded the fail chances
			return null;
		}else { //it has lost the fail chances, it has to play a disaster
			return disasters.get(random);
		}
		
	}
	private static ArrayList<BukkitTask> Apocalypses = new ArrayList<BukkitTask>();
	/**
	 * Runs immediately and then every 4800 ticks. arg is passed as the failWeight, so a null pick
	 * just skips that round.
	 */
	public static void Apocalypse(World w,int arg) {
		message.normal("Apocalypse started");
		BukkitTask Apocalypse = new BukkitRunnable() {
			@Override
			public void run() {
				Disaster disaster = RandomDisaster(w, arg);
				if(disaster != null) {
					disaster.start();
				}
				
			}
		}.runTaskTimer(main.i, 0, 4800);
		Apocalypses.add(Apocalypse);
	}
	
	
	public static void stopAllDisasters() {
		stopAll("arrowrain");
		stopAll("phantomrealm");
		stopAll("meteorstorm");
		stopAll("frost");
		stopAll("fishflood");
		stopAll("creepertempest");
		stopAll("bloodmoon");
		stopAll("apocalypse");
	}


	/**
	 * Matches the name case-insensitively; an unrecognised name does nothing. Cancelling
	 * apocalypse tasks stops future picks but leaves running any disasters they already started.
	 */
	public static void stopAll(String string) {
		if(string.equalsIgnoreCase("arrowrain")) {
			for(ArrowRain a : ArrowRain.all) {
				a.stop();
			}
		}
		if(string.equalsIgnoreCase("phantomrealm")) {
			for(PhantomRealm a : PhantomRealm.all) {
				a.stop();
			}
		}
		if(string.equalsIgnoreCase("meteorstorm")) {
			for(MeteorStorm a : MeteorStorm.all) {
				a.stop();
			}
		}
		if(string.equalsIgnoreCase("frost")) {
			for(Frost a : Frost.all) {
				a.stop();
			}
		}
		if(string.equalsIgnoreCase("fishflood")) {
			for(FishFlood a : FishFlood.all) {
				a.stop();
			}
		}
		if(string.equalsIgnoreCase("creepertempest")) {
			for(CreeperTempest a : CreeperTempest.all) {
				a.stop();
			}
		}
		if(string.equalsIgnoreCase("bloodmoon")) {
			for(BloodMoon a : BloodMoon.all) {
				a.stop();
			}
		}
		if(string.equalsIgnoreCase("apocalypse")) {
			for(BukkitTask bk : Apocalypses) {
				bk.cancel();
			}
		}
	}
	
	

}
