/*
 * Applies cold effects across one whole world. start announces the cold to players in the world
 * and schedules a task every 20 ticks that checks each player there. A player under open sky
 * counts as exposed if they are in a cold biome, in a mountains biome at y 90 or higher, or in or
 * on snow or ice. Exposed players get blindness and slowness, plus wither and mining fatigue
 * unless they wear a full leather set or are in creative or spectator mode. The task ends after
 * duration runs or once stop clears the flag.
 */
package fr.calmeto.frozen.disasters;

import fr.calmeto.frozen.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Frost implements Disaster {
	
	public static List<Frost> all = new ArrayList<Frost>();
	private Frost instance = this;

	/**
	 * Compared against a counter that rises once per 20-tick run, so the default 1200 amounts to
	 * 1200 runs, about 20 minutes.
	 */
	private int duration = 20*60;
	private boolean active = false;

	/**
	 * Only players in this world are notified or affected.
	 */
	private World w;
	
	public Frost(int duration,World w) { /* CONSTRUCTORS FOR A STATIC INSTANCE*/
		this.duration = duration;
		this.w = w;
	}
	public Frost(World w) {
		this.w = w;
	}
	/* 
	 * 
	 * THIS CLASS WILL ONLY TAKE THE WORLD AS TARGET, BECAUSE, I MEAN, WHEN YOUR COLD, YOU ARE ALL COLD NO ONE ESCAPES
	 * WELL YOU CAN ESCAPE BY PUTTING ON SOME LEATHER ( THE PINNACLE OF ICE TECHNICIANS ).
	 * 
	 * 
	 */
	@Override
	public void setDuration(int duration) {
		this.duration = duration;
	}
	/**
	 * Radius, anchor mode, target and location are ignored because the effect covers the whole
	 * world.
	 */
	@Override
	public void setRadius(double radius) { //don't care, never neeed
	}
	@Override
	public void setLocationHandlerType(LocationHandlerType type) {
	}
	@Override
	public void setTarget(Entity target) {
	}
	@Override
	public void setLocation(Location location) {
	}

	@Override
	public Frost start() {
		if(active == false) {
			active = true;
			all.add(instance);
			for(Player pls : Bukkit.getOnlinePlayers()) {
				if(pls.getWorld().equals(w)) {
					pls.playSound(pls.getLocation(), Sound.BLOCK_END_PORTAL_SPAWN, 0.5f, 0);
					pls.sendMessage("You feel a little cold"); //lore times.
				}
			}
			(new BukkitRunnable() {
				int stop = 0;
				@Override
				public void run() {
					// The duration check comes first, so the run that reaches duration also
					// cancels. cancel only removes future runs, so the player checks below still
					// execute once more.
					if(stop>=duration) {
						Frost.this.stop();
					}
					if(!active) {
						all.remove(instance);
						this.cancel();
					}
					stop++;
					for(Player pls : Bukkit.getOnlinePlayers()) {
						if(pls.getWorld().equals(w)) {
							// Sky light of 15 means nothing overhead blocks the sky, so players
							// under a roof or underground are skipped.
							if(pls.getLocation().getBlock().getLightFromSky()>=15){
								Location sloc = pls.getLocation(); //shady location, no the other one we usually care about
								// The block below the feet is checked as well as the block the
								// player stands in, so standing on snow or ice also counts.
								Location feetloc = sloc.clone();
								feetloc.setY(feetloc.getY()-1);
								Block feet = feetloc.getBlock();
								if(sloc.getBlock().getBiome().equals(Biome.DEEP_FROZEN_OCEAN) || sloc.getBlock().getBiome().equals(Biome.FROZEN_OCEAN)
										|| sloc.getBlock().getBiome().equals(Biome.FROZEN_RIVER) || sloc.getBlock().getBiome().equals(Biome.ICE_SPIKES) 
										|| sloc.getBlock().getBiome().equals(Biome.SNOWY_BEACH) || sloc.getBlock().getBiome().equals(Biome.SNOWY_MOUNTAINS)
										|| sloc.getBlock().getBiome().equals(Biome.SNOWY_TAIGA) || sloc.getBlock().getBiome().equals(Biome.SNOWY_TAIGA_HILLS)
										|| sloc.getBlock().getBiome().equals(Biome.SNOWY_TAIGA_MOUNTAINS) || sloc.getBlock().getBiome().equals(Biome.SNOWY_TUNDRA)
										|| sloc.getBlock().getBiome().equals(Biome.COLD_OCEAN) || sloc.getBlock().getBiome().equals(Biome.DEEP_COLD_OCEAN)
										|| (sloc.getBlock().getBiome().equals(Biome.MOUNTAINS) && sloc.getBlockY()>=90)
										|| sloc.getBlock().getType().equals(Material.SNOW_BLOCK) || sloc.getBlock().getType().equals(Material.SNOW) || sloc.getBlock().getType().equals(Material.ICE)
										|| feet.getType().equals(Material.SNOW_BLOCK) || feet.getType().equals(Material.SNOW) || feet.getType().equals(Material.ICE)
								) { //YES I KNOW THE BIOME MOUNTAINS IS IN THE COLD LIST, BUT DON'T RUIN THIS ALL YOU SAVAGES
									boolean Protected = false;
									// Creative and spectator players count as protected. Anyone
									// else needs all four leather pieces; an empty slot or any
									// other material leaves them unprotected.
									if(pls.getGameMode() != GameMode.SPECTATOR && pls.getGameMode() != GameMode.CREATIVE) {
										if(pls.getInventory().getHelmet()!= null) {
											if(pls.getInventory().getHelmet().getType() == Material.LEATHER_HELMET) {
												if(pls.getInventory().getChestplate()!= null) {
													if(pls.getInventory().getChestplate().getType() == Material.LEATHER_CHESTPLATE) {
														if(pls.getInventory().getLeggings()!= null) {
															if(pls.getInventory().getLeggings().getType() == Material.LEATHER_LEGGINGS) {
																if(pls.getInventory().getBoots()!= null) {
																	if(pls.getInventory().getBoots().getType() == Material.LEATHER_BOOTS) {
																		Protected = true;
																	}
																}
															}
														}
													}
												}
											}
										}
									}else {
										Protected = true;
									}
									
									
									if(!Protected) {
										// Effects last 100 ticks and are reapplied every 20 ticks,
										// so they stay on while the player remains exposed.
										pls.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 2));
										pls.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 1));
										pls.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 0));
										pls.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 100, 0));
										pls.playSound(pls.getLocation(), Sound.ITEM_ELYTRA_FLYING, 2, 0);
									}else {
										// Protected players still get blindness and a weaker
										// slowness, with a quieter sound.
										pls.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 2));
										pls.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 0));
										pls.playSound(sloc, Sound.ITEM_ELYTRA_FLYING, 0.5f, 0);
									}
								}
							}
						}
					}
				}
			}).runTaskTimer(main.i, 0, 20);
		}
		return this;
	}

	@Override
	public void stop() {
		this.active = false;
	}
	
	

}
