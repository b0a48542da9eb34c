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
	public static Disaster RandomDisaster(World world,int failWeight) {
		// There is an even chance of following a player or striking their current location.
		boolean followTarget = new Random().nextInt(2) == 1;
		ArrayList<Player> ValidPlayerList = new ArrayList<Player>();
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.getWorld().equals(world))
				ValidPlayerList.add(p);
		}
		// Returns null when no player is in the world, so callers must check for null.
		if(ValidPlayerList.size()==0) {
			System.out.println("Error, attempted to create a disaster upon an empty world");
			return null;
		}
		if(followTarget) {
			return RandomDisater(ValidPlayerList.get(ValidPlayerList.size()==1?0:new Random().nextInt(ValidPlayerList.size())),failWeight);
		}else {
			return RandomDisater(ValidPlayerList.get(ValidPlayerList.size()==1?0:new Random().nextInt(ValidPlayerList.size())).getLocation(),failWeight);
		}
	}
	public static Disaster RandomDisater(Entity target,int failWeight) {
		// Every candidate is constructed, but only the one drawn is returned; the rest are
		// discarded without being started.
		ArrayList<Disaster> disasters = new ArrayList<Disaster>();
		disasters.add(new ArrowRain(target));
		disasters.add(new MeteorStorm(target));
		disasters.add(new BloodMoon(target));
		disasters.add(new CreeperTempest(target));
		disasters.add(new PhantomRealm(target));
		disasters.add(new FishFlood(null, target));
		int Kfcs=0;
		// Counts chickens named "Le Saint KFC" in gold, ignoring case, so KFC is only a candidate
		// while the world is below the configured maximum.
		for(Entity e : target.getWorld().getEntities()) {
			if(e instanceof Chicken) {
				if(e.getCustomName()!=null)if(e.getCustomName().equalsIgnoreCase(ChatColor.GOLD+"Le Saint KFC"))Kfcs++;
			}
		}
		if(Kfcs<main.i.getConfig().getInt("disasters.KFC.maxPerWorld"))disasters.add(new KFC(target.getLocation()));
		
		// failWeight adds that many "no disaster" outcomes to the draw. With 7 candidates and
		// failWeight 3, nextInt(10) is drawn and values 0 to 2 give null, a 3 in 10 chance of
		// nothing. failWeight must be zero or more.
		int random = new Random().nextInt(disasters.size()+failWeight);
		random-=failWeight;
		if(random<0)
			return null;
		return disasters.get(random);
	}
	public static Disaster RandomDisater(Location loc,int failWeight) {
		ArrayList<Disaster> disasters = new ArrayList<Disaster>();
		disasters.add(new ArrowRain(loc));
		disasters.add(new MeteorStorm(loc));
		disasters.add(new BloodMoon(loc));
		disasters.add(new CreeperTempest(loc));
		disasters.add(new PhantomRealm(loc));
		disasters.add(new FishFlood(null, loc));
		int Kfcs=0;
		for(Entity e : loc.getWorld().getEntities()) {
			if(e instanceof Chicken) {
				if(e.getCustomName()!=null)if(e.getCustomName().equalsIgnoreCase(ChatColor.GOLD+"Le Saint KFC"))Kfcs++;
			}
		}
		if(Kfcs<main.i.getConfig().getInt("disasters.KFC.maxPerWorld"))disasters.add(new KFC(loc));
		
		int random = new Random().nextInt(disasters.size()+failWeight);
		random-=failWeight;
		if(random<0)
			return null;
		return disasters.get(random);
	}
	private static ArrayList<BukkitTask> Apocalypses = new ArrayList<BukkitTask>();
	public static void Apocalypse(World w,int arg) {
		message.normal("Apocalypse started");
		final World imw = w;
		final int imarg = arg;
		BukkitTask Apocalypse = new BukkitRunnable() {
			@Override
			public void run() {
				Disaster d = RandomDisaster(imw,imarg);
				if(d!=null)
					d.start();
			}
		}.runTaskTimer(main.i, 0, 2400*2);
		// Kept so stopAll("apocalypse") can cancel every timer.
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
	 * Names match ignoring case, and an unknown name stops nothing.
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
			return;
		}
	}
}
