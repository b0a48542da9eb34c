/*
 * Runs a pufferfish as a boss mob on the Bukkit scheduler. start() begins a repeating task that
 * reapplies effects and its name, then calls chooseAction whenever the shared IDLE flag is set.
 * chooseAction either finds a target or fires a burst of salmon projectiles through FishlingGun.
 * delay() clears IDLE and sets it again later, so it gates how often actions begin. Each salmon
 * runs its own per-tick task that handles hits and expiry.
 */
package fr.calmeto.frozen.mobs;

import fr.calmeto.frozen.main;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.PufferFish;
import org.bukkit.entity.Salmon;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class KingFish {
	
	private PufferFish fish;
	private LivingEntity target = null;
	private boolean active = false;
	/**
	 * True while the fish may begin a new action; delay() clears it and a later task sets it back.
	 */
	private boolean IDLE = false;
	/**
	 * Search and pursuit radius in blocks, used both when picking a target and when deciding to
	 * drop one.
	 */
	private double range = 30;
	
	public KingFish(PufferFish fish){
		this.fish = fish;
	}
	
	public void start() {
		// Guards against a second call stacking another repeating task.
		if(!active) {
			this.active = true;
			this.IDLE = true;
			new BukkitRunnable() {

				@Override
				public void run() {
					fish.setRemainingAir(Short.MAX_VALUE);
					fish.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING,100,1));
					fish.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,100000,1));
					fish.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION,100000,2));
					fish.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST,100000,10));
					fish.setCustomName(ChatColor.GOLD+"King_Fish");
					fish.setSilent(true);

					// A dead fish stops this loop and marks the mob inactive.
					if(fish == null || fish.isDead()) {
						this.cancel();
						setActive(false);
					}
					if(fish == null) {
						active = false;
					}
					if(!active) {
						this.cancel();
					}
					if(IDLE && active) {
						chooseAction();
					}
				}
				
			}.runTaskTimer(main.i, 100,5);
			
		}
	}
	
	protected void chooseAction() {
		// A target that is missing, dead, not a player or more than 30 blocks away is replaced by
		// searching, then the fish waits 60 ticks.
		if(target == null || target.isDead() || !(target instanceof Player) || target.getLocation().distance(fish.getLocation()) > range) {
			this.searchForTarget();
			this.delay(60);
			return;
		}
		// There is a 50% chance to attack on this check; otherwise nothing happens and the next
		// check comes 5 ticks later.
		int r = new Random().nextInt(2);
		if(r==0) {
			delay(new Random().nextInt(40));
			this.FishlingGun();
		}
		
	}
	
	private void FishlingGun() {
		// Fires one salmon every 2 ticks while IDLE stays false, so the burst lasts about as long
		// as the random 0–39 tick delay set by chooseAction, and then a 40 tick pause follows.
		new BukkitRunnable() {

			@Override
			public void run() {
				if(IDLE) {
					this.cancel();
					delay(40);
				}
				// the arrow is only used to compute the launch velocity for the salmon
				Arrow ar = fish.getWorld().spawnArrow(fish.getLocation(),target.getEyeLocation().toVector().subtract(fish.getLocation().toVector()).normalize(), 1f, 5);
				Salmon salmon = (Salmon) fish.getWorld().spawnEntity(fish.getLocation(), EntityType.SALMON);
				// The salmon travels at speed 2 along the arrow's aim, without gravity.
				salmon.setVelocity(ar.getVelocity().normalize().multiply(2));
				salmon.setGravity(false);
				ar.remove();
				new BukkitRunnable() {
					// The salmon lasts at most 20 ticks.
					int countdown = 20;
					
					@Override
					public void run() {
						countdown -= 1;
						if(countdown <= 0) {
							salmon.remove();
							this.cancel();
						}
						for (Entity e : salmon.getNearbyEntities(0.8, 0.8, 0.8)) {
							if (!e.equals(fish) && !(e instanceof Salmon) && !(e instanceof Projectile)) {
								// Pushes the hit entity by 20% of the salmon's velocity plus 0.07
								// upward; the first entity hit removes the salmon.
								e.setVelocity(e.getVelocity().add(salmon.getVelocity().multiply(0.20)).add(new Vector(0,0.07,0)));
								if(e instanceof Player) {
									((Player) e).damage(1, fish);
									((Player) e).playSound(salmon.getLocation(), Sound.ENTITY_SALMON_HURT, 1.0F, 1.0F);
								}
								salmon.remove();
								this.cancel();
							}

						}
					}
					
				}.runTaskTimer(main.i, 0, 1);
			}
			
		}.runTaskTimer(main.i, 0, 2);
	}
	
	private void delay(int ticks) {
		IDLE = false;
		new BukkitRunnable() {

			@Override
			public void run() {
				IDLE = true;
				
			}
			
		}.runTaskLater(main.i, ticks);
	}
	
	private void searchForTarget() {
		LivingEntity target = null;
		// Starts just beyond the range, so any player in range is nearer.
		double targetDistance = range + 1;
		for(Entity ent :fish.getNearbyEntities(range, Math.min(range, Math.max(fish.getLocation().getX(), 256 - fish.getLocation().getX())), range)) {
			if(ent instanceof Player && !((Player) ent).getGameMode().equals(GameMode.SPECTATOR)) {
				LivingEntity le = (LivingEntity) ent;
				double distance = le.getLocation().distance(fish.getLocation());
				if(le.hasLineOfSight(fish)) {
					if(target == null) {
						target = le;
						targetDistance = distance;
					}else {
						if(target instanceof Player && !((Player) target).getGameMode().equals(GameMode.SPECTATOR) && distance < targetDistance) {
							target = le;
							targetDistance = distance;
						}
						else if(le instanceof LivingEntity && distance < targetDistance) {
							target = le;
							targetDistance = distance;
						}
					}
				}
			}
		}
		// If no player qualifies, the previous target is kept.
		if(target != null) {
			this.target = target;
		}
	}
	
	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	public PufferFish getFish() {
		return fish;
	}

	public void setFish(PufferFish fish) {
		this.fish = fish;
	}
}
