/*
 * Gives special behaviour to mobs recognised by their colour-coded name, all driven by Bukkit
 * damage, chunk and teleport events. A named chicken multiplies and scatters eggs when hurt, a
 * named slime splits, named spiders fling cobwebs, and the mother spider also breeds and poisons.
 * A named enderman is tied to a Slender controller fetched from the plugin instance. The Slender
 * handlers share that controller's active flag: hits and chunk loads start it, chunk unloads clear
 * it, and its invulnerability decides whether natural teleports go ahead. Only the chicken handler
 * checks the config's enabled-worlds list.
 */
package fr.calmeto.frozen.listeners;

import fr.calmeto.frozen.items.Weapons;
import fr.calmeto.frozen.main;
import fr.calmeto.frozen.mobs.Mobs;
import fr.calmeto.frozen.mobs.Slender;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class MobsListener implements Listener {

	@EventHandler
	public void KFC(EntityDamageEvent e) {
		// Returns early for damage in worlds not listed under enabled-worlds, so the chicken only
		// multiplies where the plugin is switched on.
		if(!main.i.getConfig().getStringList("enabled-worlds").contains(e.getEntity().getWorld().getName())) {
			return;
		}
		if(e.getEntity() instanceof Chicken) {
			if(e.getEntity().getCustomName()==null) {
				return;
			}else if(e.getEntity().getCustomName().equalsIgnoreCase(ChatColor.GOLD+"Le Saint KFC")) {
				if(e.getEntity().getName().equalsIgnoreCase(ChatColor.GOLD+"Le Saint KFC")) {
					int capRadius = main.i.getConfig().getInt("disasters.KFC.radius");
					int capAmount = main.i.getConfig().getInt("disasters.KFC.cap");	
					int cCount = 0;
					// Counts chickens within the configured cube around the hurt one; a clone
					// spawns on the same spot, so it counts on the next hit. With cap 8 and 7
					// nearby, this hit still spawns one; from 8 on, hits do nothing.
					for (Entity entity : e.getEntity().getNearbyEntities(capRadius, capRadius, capRadius)) {
						if (entity instanceof Chicken) {
							cCount++;
						}
					}
					if(cCount< capAmount) {
						Chicken KFC = (Chicken) e.getEntity();
						// A brief 20-tick invisibility and speed boost, plus a push opposite to
						// its facing, make the hurt chicken vanish and dart off as the clone
						// appears.
						KFC.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 20, 20));
						KFC.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 20, 4));
						Vector kfcv = KFC.getVelocity();
						Vector kfcd = KFC.getLocation().getDirection();
						Location loc = KFC.getLocation();
						KFC.setVelocity(kfcd.multiply(-1));
						KFC.getLocation().setDirection(kfcd.multiply(-1));
						Chicken ch = e.getEntity().getWorld().spawn(e.getEntity().getLocation(), Chicken.class);
						// Runs every 2 ticks starting now, and the check below cancels on the
						// sixth run (i = 5), so about 10 ticks in all. Each run plays a sound and
						// drops an egg once per player within 30 blocks, so with no player near
						// nothing happens.
						new BukkitRunnable() {
							int i = 0;
							public void run() {
								for(Entity entity : KFC.getNearbyEntities(30, 30, 30)) {
									if(entity instanceof Player) {
										Player p = (Player) entity;
										p.playSound(loc, Sound.ENTITY_CHICKEN_EGG, 100, 1);
										ch.setVelocity(kfcv);
										KFC.getWorld().dropItem(loc, new ItemStack(Material.EGG));
										ch.getLocation().setDirection(kfcd);
									}
								}
								if(i>=5) {
									cancel();
								}
								i++;
							}
						}.runTaskTimer(main.i, 0, 2);
					}
				}
			}
		}
	}

	@EventHandler
	public void SlimeBoss(EntityDamageByEntityEvent e) {

		if(e.getEntity() instanceof Slime) {
			Slime s = (Slime) e.getEntity();
			// getName gives the custom name when one is set, so this matches a slime named gold
			// Duplico_ plus its type. Each hit from an entity spawns a slime one size smaller at 1
			// health: size 4 gives a size 3. A size 1 boss spawns size 1 at default health. The
			// spawn has no name, so it never splits in turn.
			if(s.getName().equals(ChatColor.GOLD+"Duplico_"+s.getType().name())) {
				Slime summon = s.getWorld().spawn(s.getLocation(), Slime.class);
				if(s.getSize() !=1) {
					summon.setSize(s.getSize()-1);
					summon.setHealth(1);
				}
				else {
					summon.setSize(1);
				}

			}
		}

	}

	@EventHandler
	public void TrappingSpider(EntityDamageByEntityEvent e) {
		if(e.getEntity() instanceof Spider) {
			Spider s = (Spider) e.getEntity();
			if(s.getName().equalsIgnoreCase(ChatColor.BLUE+"Trapper_"+s.getType().name())) {
				for(int i = 0; i<1; i++) {
					// The arrow only supplies a launch velocity along the spider's facing; a
					// cobweb falling block copies it and the arrow is removed at once.
					Arrow ar = s.getWorld().spawnArrow(s.getLocation(), s.getLocation().getDirection(), 0.5f, 50);
					ar.setShooter(s);
					FallingBlock fb = ar.getWorld().spawnFallingBlock(ar.getLocation(), Material.COBWEB, (byte) 5);
					fb.setVelocity(ar.getVelocity());
					ar.remove();
				}

				return;
			}
		}

	}

	@EventHandler
	public void BossSpider(EntityDamageByEntityEvent e) {
		if(e.getEntity() instanceof Spider) {
			Spider s = (Spider) e.getEntity();
			if(s.getName().equalsIgnoreCase(ChatColor.GOLD+"Mother_"+s.getType().name())) {

				// Three cobwebs per hit, each from its own arrow and so with its own random
				// spread.
				for(int i = 0; i<3; i++) {
					Arrow ar = s.getWorld().spawnArrow(s.getLocation(), s.getLocation().getDirection(), 0.5f, 50);
					ar.setShooter(s);
					FallingBlock fb = ar.getWorld().spawnFallingBlock(ar.getLocation(), Material.COBWEB, (byte) 5);
					fb.setVelocity(ar.getVelocity());
					ar.remove();
				}

				Spider spider = (Spider) s.getWorld().spawnEntity(s.getLocation(), EntityType.SPIDER);
				// nextInt(10) gives 0 to 9, so one spawned spider in ten becomes a trapper; each
				// one takes on the mother's current target.
				int r = new Random().nextInt(10);
				if(r==0) {
					Mobs.TrapSpider(spider);
				}
				spider.setTarget(s.getTarget());

				// Drops only on the killing blow, when this hit's final damage reaches the
				// remaining health.
				if(e.getFinalDamage()>=s.getHealth()) {
					s.getWorld().dropItem(s.getLocation(), Weapons.PoisonScythe());
				}
			}
		}
		// Separate from the branch above: when the mother is the attacker, its living victim gets
		// 140 ticks (7 seconds) of Poison I.
		if(e.getDamager() instanceof Spider) {
			Spider s = (Spider) e.getDamager();
			if(s.getName().equalsIgnoreCase(ChatColor.GOLD+"Mother_"+s.getType().name())) {
				if(e.getEntity() instanceof LivingEntity) {
					LivingEntity le = (LivingEntity) e.getEntity();
					le.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 140, 0));
				}
			}
		}
	}

	@EventHandler
	public void Slender(EntityDamageByEntityEvent e) {
		if(e.getEntity() instanceof Enderman && e.getDamager() instanceof LivingEntity) {
			Enderman en = (Enderman) e.getEntity();
			if(en.getName().equalsIgnoreCase(ChatColor.BLACK + "The Slenderman")) {
				// Mobs.Slender runs before getSlender in each Slender handler. The hit is passed
				// on before the start check, so a dormant Slenderman wakes on its first hit.
				Mobs.Slender(en);
				Slender s = main.i.getSlender(en);
				s.handleHit(e);
				if(!s.isActive()) {
					s.start();
				}
			}
		}
	}

	@EventHandler
	public void loadEntityEvent(ChunkLoadEvent e) {
		// Restarts the controller of any Slenderman in a chunk as it loads, undoing the
		// deactivation done on unload below.
		for(Entity e2: e.getChunk().getEntities()) {
			if(e2 instanceof Enderman) {
				Enderman en = (Enderman) e2;
				if(en.getName().equalsIgnoreCase(ChatColor.BLACK + "The Slenderman")) {
					Mobs.Slender(en);
					Slender s = main.i.getSlender(en);
					if(!s.isActive()) {
						s.start();
					}
				}
			}
		}
	}

	@EventHandler
	public void unloadEntityEvent(ChunkUnloadEvent e) {
		for(Entity e2: e.getChunk().getEntities()) {
			if(e2 instanceof Enderman) {
				Enderman en = (Enderman) e2;
				if(en.getName().equalsIgnoreCase(ChatColor.BLACK + "The Slenderman")) {
					Mobs.Slender(en);
					Slender s = main.i.getSlender(en);
					// Only clears the flag; the load handler or the next hit starts it again.
					s.setActive(false);
				}
			}
		}
	}

	@EventHandler
	public void slenderNaturalTp(EntityTeleportEvent e) {
		if(e.getEntity() instanceof Enderman) {
			Enderman en = (Enderman) e.getEntity();
			if(en.getName().equalsIgnoreCase(ChatColor.BLACK + "The Slenderman")) {
				// Natural teleports are blocked exactly while the Slenderman is invulnerable and
				// allowed otherwise.
				e.setCancelled(en.isInvulnerable());
			}
		}
	}


}
