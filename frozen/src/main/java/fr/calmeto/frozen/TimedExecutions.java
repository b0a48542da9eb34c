/*
 * Runs one repeating server task, every 20 ticks, that drives the timed behaviour of specially
 * named mobs in the worlds listed under enabled-worlds in the plugin config. Five counters live in
 * the anonymous task and all advance by one each run. A type's step fires only on the run where
 * its counter equals its delay. When a step fires, the task walks every living entity in each
 * enabled world and matches display names: boss zombies and skeletons call more of their kind, a
 * named entity spawns chickens, named entities spawn slimes, and mother spiders spawn spiders.
 */
package fr.calmeto.frozen;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class TimedExecutions {
	/**
	 * Call only after main.i is set, since the task reads its config and is scheduled under it;
	 * each call starts an independent task with its own counters.
	 */
	public static void startLoop() {
		new BukkitRunnable() {
			
			// Counters start at 0 and belong to this one task instance, so they are lost if the
			// task stops.
			int ZombieSpawnTime = 0;
			int SkeletonSpawnTime = 0;
			int KFCSpawnTime = 0;
			int SlimeTime = 0;
			int SpiderTime = 0;
			
			// Delays count runs, not ticks; with one run every 20 ticks, a delay of 15 means about
			// 15 seconds before the first firing.
			final int ZombieSpawnDelay = 15;
			final int SkeletonSpawnDelay = 15;
			final int KFCSpawnDelay = 15;
			final int SlimeDelay = 20;
			final int SpiderDelay = 10;
			

			@Override
			public void run() {
				KFCSpawnTime ++;
				ZombieSpawnTime ++;
				SkeletonSpawnTime ++;
				SlimeTime ++;
				SpiderTime ++;
				
                // Each counter is reset only once it has passed its limit. With ZombieSpawnDelay = 15 the
                // zombie step fires on run 15 and then every 16 runs after that, since it counts
                // 16, 0, 1 … 15.
                if (ZombieSpawnTime > ZombieSpawnDelay) {
                	ZombieSpawnTime = 0;
                }
                if (SkeletonSpawnTime > SkeletonSpawnDelay) {
                	SkeletonSpawnTime = 0;
                }
                if (KFCSpawnTime > KFCSpawnDelay) {
                	KFCSpawnTime = 0;
                }
                if (SlimeTime > SlimeDelay) {
                	SlimeTime = 0;
                }
                // With SpiderDelay = 10 the spider step fires on runs 10, 21, 32 and so on.
                if (SpiderTime > SpiderDelay) {
                	SpiderTime = 0;
                }
				for(World w:Bukkit.getWorlds()) {
            		// The world list is read again from the config on every run and for each
            		// world, so a changed enabled-worlds list in the loaded config applies from
            		// the next run.
            		if(main.i.getConfig().getStringList("enabled-worlds").contains(w.getName())) {
            			for(Entity e:w.getEntities()) {
            				if(e instanceof LivingEntity) {
            					LivingEntity l = (LivingEntity) e;
            					// The name must match, ignoring case, the gold colour code plus
            					// Boss_ plus the entity type name, e.g. Boss_ZOMBIE; the
            					// instanceof check keeps other types carrying such a name out of
            					// this branch.
            					if(ZombieSpawnTime == ZombieSpawnDelay && l.getName().equalsIgnoreCase(ChatColor.GOLD + "Boss_" + l.getType().name()) && l instanceof Zombie) {
            						int capRadius = main.i.getConfig().getInt("entities.zombie.boss.radius");
            						int capAmount = main.i.getConfig().getInt("entities.zombie.boss.cap");
            						int Count = 0;
            						// getNearbyEntities takes half-sizes, so the count covers a
            						// box reaching capRadius blocks each way, and every Zombie
            						// there counts, not only ones this boss spawned.
            						for (Entity entity : l.getNearbyEntities(capRadius, capRadius, capRadius)) {
                        				if(entity instanceof Zombie) {
                        					Count++;
                        				}
                        			}
            						if(Count < capAmount) {
            							// The new mob has the boss's class but no custom name, so
            							// it never acts as a boss itself.
            							e.getLocation().getWorld().spawn(l.getLocation(), l.getClass());
            						}
            					}
            					if(SkeletonSpawnTime == SkeletonSpawnDelay && l.getName().equalsIgnoreCase(ChatColor.GOLD + "Boss_" + l.getType().name()) && l instanceof Skeleton) {
            						int capRadius = main.i.getConfig().getInt("entities.skeleton.boss.radius");
            						int capAmount = main.i.getConfig().getInt("entities.skeleton.boss.cap");
            						int Count = 0;
            						for (Entity entity : l.getNearbyEntities(capRadius, capRadius, capRadius)) {
                        				if(entity instanceof Skeleton) {
                        					Count++;
                        				}
                        			}
            						if(Count < capAmount) {
            							e.getLocation().getWorld().spawn(l.getLocation(), l.getClass());
            						}
            					}
            					// Any living entity type with this gold name acts here, and its
            					// chicken count is capped the same way as the bosses' spawns.
            					if(KFCSpawnTime == KFCSpawnDelay && l.getName().equalsIgnoreCase(ChatColor.GOLD + "Le Saint KFC")) {
            						int capRadius = main.i.getConfig().getInt("disasters.KFC.radius");
            						int capAmount = main.i.getConfig().getInt("disasters.KFC.cap");
            						int cCount = 0;
            						for (Entity entity : l.getNearbyEntities(capRadius, capRadius, capRadius)) {
                        				if(entity instanceof Chicken) {
                        					cCount++;
                        				}
                        			}
            						if(cCount < capAmount) {
	            						Chicken ch = l.getLocation().getWorld().spawn(e.getLocation(), Chicken.class);
	            						// Both effects last 20 ticks, one run of this task, so the
	            						// owner vanishes and the chicken glows only briefly after
	            						// each spawn.
	            						l.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 20, 20));
	            						ch.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 20, 20));
            						}
            					}
            					// This match is case-sensitive. A slime named Duplico_SLIME passes
            					// that exact name to each child, so every such slime duplicates
            					// each cycle with no cap: 1, 2, 4, 8. For any other type the child
            					// gets a name such as Duplico_ZOMBIE, which doesn't match the
            					// slime's own type name, so the child never duplicates.
            					if(SlimeTime == SlimeDelay && (l.getName().equals(ChatColor.GOLD + "Duplico_" + l.getType().name()))) {
            						Slime summon = l.getWorld().spawn(l.getLocation(), Slime.class);
            						summon.setCustomName(ChatColor.GOLD + "Duplico_" + l.getType().name());
            					}
            					// This spawns one plain Spider each cycle, with no nearby count.
            					// The name is the one Mobs.MotherSpider sets, "Mother_" and the type name.
            					if(SpiderTime == SpiderDelay && (l.getName().equals(ChatColor.GOLD + "Mother_" + l.getType().name()))) {
            						l.getWorld().spawn(l.getLocation(), Spider.class);
            					}
            				}
            			}
            		}
            	}
			}
			
		}.runTaskTimer(main.i, 0L, 20);
	}

}
