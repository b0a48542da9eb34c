/*
 * Serves as the plugin entry point: onEnable publishes the instance in the static field i, loads
 * the config, and registers recipes, commands and event listeners. It then scans the enabled
 * worlds to restore named custom mobs and starts the repeating mob task. The class also holds the
 * lists of Slender wrappers and a vector-to-yaw/pitch helper for other classes.
 */
package fr.calmeto.frozen;

import fr.calmeto.frozen.items.DisasterItemsMenu;
import fr.calmeto.frozen.listeners.CraftsListener;
import fr.calmeto.frozen.listeners.CustomMobSpawning;
import fr.calmeto.frozen.listeners.MobsListener;
import fr.calmeto.frozen.listeners.WeaponListener;
import fr.calmeto.frozen.mobs.Mobs;
import fr.calmeto.frozen.mobs.Slender;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_16_R3.Tuple;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.PufferFish;
import org.bukkit.entity.Salmon;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class main extends JavaPlugin implements Listener {

	private List<Slender> slenders;
	private List<Enderman> endermanSlenders;

	/**
	 * Set first in onEnable; other classes reach the plugin and its config through it, so it is
	 * null before enabling.
	 */
	public static main i;

	void loadConfig() {
		// Writes the default config entries into the config file while keeping values already set.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	@Override
	public void onEnable() {

		i = this;
		//		Custom Config
		loadConfig();

		//		Crafts
		CraftsListener.registerCrafts();

		//		Commands
		getCommand("Disaster").setExecutor(new Commands());
		getCommand("Disaster").setTabCompleter(new TabCompleter());
		getCommand("DisasterSpawn").setExecutor(new Commands());
		getCommand("DisasterSpawn").setTabCompleter(new TabCompleter());
		getCommand("DisasterItems").setExecutor(new Commands());
		getCommand("DisasterStop").setExecutor(new Commands());
		getCommand("DisasterStop").setTabCompleter(new TabCompleter());
		getCommand("GodForge").setExecutor(new Commands());
		getCommand("Random").setExecutor(new Commands());

		//		Listeners
		getServer().getPluginManager().registerEvents(new MobsListener(), this);
		getServer().getPluginManager().registerEvents(new CustomMobSpawning(), this);
		getServer().getPluginManager().registerEvents(new WeaponListener(), this);
		getServer().getPluginManager().registerEvents(new CraftsListener(), this);
		getServer().getPluginManager().registerEvents(new DisasterItemsMenu(), this);


		// getSlenders and getEndermanSlenders return null until these lines run.
		endermanSlenders = new ArrayList<Enderman>();
		slenders = new ArrayList<Slender>();

		//		Update Commands on reload
		for(Player p:Bukkit.getOnlinePlayers()) {
			p.updateCommands();
		}

		//		Load Living Entities
		for(World w:Bukkit.getWorlds()) {
			// Only worlds named in enabled-worlds are scanned: named Slenderman endermen and
			// King_Fish pufferfish get their behaviour attached again through Mobs, and salmon
			// with gravity off are removed.
			if(getConfig().getStringList("enabled-worlds").contains(w.getName())) {
				for(Entity e : w.getEntities()) {
					if(e instanceof Enderman) {
						Enderman en = (Enderman)e;
						if(en.getCustomName() != null && en.getName().equalsIgnoreCase(ChatColor.BLACK + "The Slenderman")) {
							Mobs.Slender(en);
						}
					}

					if(e instanceof PufferFish) {
						PufferFish en = (PufferFish)e;
						if(en.getCustomName() != null && en.getName().equalsIgnoreCase(ChatColor.GOLD + "King_Fish")) {
							Mobs.KingFish(en);
						}
					}
					if(e instanceof Salmon) {
						Salmon s = (Salmon)e;
						if(s.hasGravity() == false) {
							s.remove();
						}
					}

				}
			}
		}

		//		loops
		TimedExecutions.startLoop();

		// Unlike the scan above, this removes endermen named Clone in every world, not just
		// enabled ones.
		clearSlenderClones();


	}

	private void clearSlenderClones() {
		for(World w : Bukkit.getWorlds()) {
			for(Entity e : w.getEntities()) {
				if(e instanceof Enderman) {
					Enderman en = (Enderman) e;
					if(en.getName().equalsIgnoreCase(ChatColor.BLACK + "Clone")) {
						en.remove();
					}
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public Tuple<Float, Float> ConvertVectorToYawPitch(Vector v){
		Double x = v.getX();
		Double y = v.getY();
		Double z = v.getZ();

		double distance = Math.sqrt(z*z + x*x);
		// Angles come out in degrees, with pitch negative when y points up and yaw 0 facing +z:
		// (0, 0, 1) gives yaw 0 and pitch 0, (1, 0, 0) gives yaw -90, and (0, 1, 0) gives pitch
		// -90.
		double pitch = -Math.atan2(y, distance)    * 180.0d / Math.PI;
		double yaw   = -Math.atan2(x, z  )         * 180.0d / Math.PI;

		Tuple<Float, Float> tuple = new Tuple<Float, Float>((float)yaw, (float)pitch);
		return tuple;
	}
	public Slender getSlender(Enderman en) {
		for(Slender s : getSlenders()) {
			// Matches by object identity, so only the exact Enderman instance held by a Slender is
			// found; returns null when none matches.
			if(s.getEnderman() == en) {
				return s;
			}
		}
		return null;
	}


	public List<Slender> getSlenders() {
		return this.slenders;
	}
	public List<Enderman> getEndermanSlenders() {
		return this.endermanSlenders;
	}

}
