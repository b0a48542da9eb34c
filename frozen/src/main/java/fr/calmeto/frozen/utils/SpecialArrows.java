/*
 * Static helpers that give a fired arrow special behaviour by scheduling Bukkit tasks on main.i:
 * one-shot bursts, per-tick steering, repeated explosions and arrow rain. arrowTracking nudges the
 * velocity each tick through Guide. arrowParabolicTracking picks a target and hands it to
 * parabolicHomingArrow, which sets the velocity from a curve worked out in advance. Guide and
 * arrowParabolicTracking turn gravity off, and the arrowTracking and parabolicHomingArrow tasks
 * turn it back on when they stop. Each method only starts a task and returns.
 */
package fr.calmeto.frozen.utils;

import fr.calmeto.frozen.main;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class SpecialArrows {

	/**
	 * Runs once, 3 ticks later, spawning 15 arrows at the arrow's position, aimed along its
	 * velocity at that moment with the same speed and a spread of 12; each copies shooter, potion
	 * data and damage.
	 */
	public static void arrowBurst(Arrow ar, Boolean glowing, Boolean critical, int number, int knockback, int fire, int pierce){
		//arrows fly and after a time they explode into more arrows.
		Vector v = ar.getVelocity();
		v.multiply(0.5);
		v.setY(v.getY() - 0.5);
		
		new BukkitRunnable() {											
			
			  public void run() {

				  ar.getWorld().spawnParticle(Particle.EXPLOSION_NORMAL, ar.getLocation(), 5, 0, 0, 0, 0);
				  ar.getWorld().playSound(ar.getLocation(), Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 0.5f, 1f);
				  for(int i = 0; i < 15; i++) {
					Arrow a = ar.getWorld().spawnArrow(ar.getLocation(), ar.getVelocity(), (float)ar.getVelocity().length(), 12);
				  	v.setY(v.getY() + 0.1);
					a.setCritical(critical);
					a.setKnockbackStrength(knockback);
					a.setGlowing(glowing);
					a.setCustomName("FrozenSnow");
					a.setShooter(ar.getShooter());
					a.setFireTicks(fire);
					a.setBasePotionData(ar.getBasePotionData());
					a.setDamage(ar.getDamage());
					a.setPierceLevel(pierce);
				  }

			  }
			
			}.runTaskLater(main.i, 3L);
		
	}

	/**
	 * Steers for 100 ticks, starting 7 ticks after the call; the x, y and z flags choose which
	 * axes Guide may change.
	 */
	public static void arrowTracking(Arrow ar, Boolean glowing, Boolean critical, int trackingrange, int knockbackStrength, int fireTicks, int pierce, boolean x, boolean y, boolean z){
		//shoot an arrow that will turn around
		ar.setGlowing(glowing);
		ar.setCritical(critical);
		ar.setKnockbackStrength(knockbackStrength);
		ar.setFireTicks(fireTicks);
		ar.setPierceLevel(pierce);

		new BukkitRunnable() {

			int time = 100;
			@Override
			public void run() {

				// The first run cuts speed to a tenth so Guide's pull outweighs the remaining
				// momentum.
				if(time == 100){
					ar.setVelocity(ar.getVelocity().multiply(0.1));
					ar.getWorld().spawnParticle(Particle.EXPLOSION_NORMAL, ar.getLocation(), 5, 0, 0, 0, 0);
					ar.getWorld().playSound(ar.getLocation(), Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 0.5f, 1f);
				}
				else
					ar.getWorld().spawnParticle(Particle.FLAME, ar.getLocation(), 1, 0, 0, 0, 0);

				// Only entities strictly closer than trackingrange count: with range 20, entities
				// at 20 and 8 blocks leave the one at 8 chosen; with none in range the arrow is
				// not steered that tick.
				double closestDistance = trackingrange;
				LivingEntity closestEntity = null;

				//Code used to find closest entity
				for(LivingEntity entities : Bukkit.getWorld(ar.getWorld().getUID()).getLivingEntities()){
					if(!ar.getShooter().equals(entities)){
						double distance = ar.getLocation().distance(entities.getLocation());
						
						if(distance < closestDistance){
							closestDistance = distance;
							closestEntity = entities;
						}
					}
				}

				if(closestEntity != null){
					Guide(ar, closestEntity.getEyeLocation(), x, y, z, 0.1);
				}

				time--;
				
				// Gravity comes back on here because Guide switched it off.
				if(time < 1){
					this.cancel();
					ar.setGravity(true);
				}
				
			}


		}.runTaskTimer(main.i, 7, 1);
	}

	/**
	 * Each enabled axis becomes v + (v + d)·modifier, with d the offset to the target; with
	 * modifier 0.1, v.x = 0.2 and the target 3 blocks ahead on x, the new x velocity is 0.52. A
	 * disabled axis keeps its old value.
	 */
	protected static void Guide(Entity ar, Location target, boolean x, boolean y, boolean z, double modifier){
		Vector Vinitial = ar.getVelocity();
		Vector Vtarget = new Vector(target.getX() - ar.getLocation().getX(), target.getY() - ar.getLocation().getY(), target.getZ() - ar.getLocation().getZ());

		double Vax = (Vinitial.getX() + Vtarget.getX()) * modifier;
		double Vay = (Vinitial.getY() + Vtarget.getY()) * modifier;
		double Vaz = (Vinitial.getZ() + Vtarget.getZ()) * modifier;
		
		//we have all the values we need for Vattract so we can conjure up the vector.
		Vector attract = new Vector(Vax, Vay, Vaz);

		//next we have to set Vx Vy Vz to the new vector + initial vector.
		double Vx = Vinitial.getX() + attract.getX();
		if(!x) Vx= Vinitial.getX();
		double Vy = Vinitial.getY() + attract.getY();
		if(!y) Vy= Vinitial.getY();
		double Vz = Vinitial.getZ() + attract.getZ();
		if(!z) Vz= Vinitial.getZ();
		
		Vector affectedVector = new Vector(Vx, Vy, Vz);

		//final step is to update the velocity of the entity.
		ar.setGravity(false);
		ar.setVelocity(affectedVector);

		//*************DEBUG BLOCK
		Boolean debug = false;
		if(debug){
			Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "Vinitial.getX() = " + Vinitial.getX());
			Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "Vinitial.getY() = " + Vinitial.getY());
			Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "Vinitial.getZ() = " + Vinitial.getZ());
			Bukkit.broadcastMessage(ChatColor.GRAY + "attract.getX() = " + attract.getX()*0.01);
			Bukkit.broadcastMessage(ChatColor.GRAY + "attract.getY() = " + attract.getY()*0.01);
			Bukkit.broadcastMessage(ChatColor.GRAY + "attract.getZ() = " + attract.getZ()*0.01);
			Bukkit.broadcastMessage(ChatColor.GRAY + "affectedVector.getX() = " + affectedVector.getX());
			Bukkit.broadcastMessage(ChatColor.GRAY + "affectedVector.getY() = " + affectedVector.getY());
			Bukkit.broadcastMessage(ChatColor.GRAY + "affectedVector.getZ() = " + affectedVector.getZ());
			Bukkit.broadcastMessage(ChatColor.GRAY + "X() = " + Vx);
			Bukkit.broadcastMessage(ChatColor.GRAY + "Y() = " + Vy);
			Bukkit.broadcastMessage(ChatColor.GRAY + "Z() = " + Vz);
		}
	}
	
	/**
	 * Every 2 ticks after delay, a power-1 explosion without fire or block damage; when the
	 * counter hits 0 a power-2 one follows and the task stops. Duration 10 starts the counter at
	 * 5, giving six small blasts.
	 */
	public static void arrowExploding(Arrow ar, int duration, int delay){
		new BukkitRunnable(){

			int time = duration / 2;

			public void run(){
				

				ar.getWorld().createExplosion(ar.getLocation().getX(), ar.getLocation().getY(), ar.getLocation().getZ(), 1, false, false);

				if(time <= 0) {
					ar.getWorld().createExplosion(ar.getLocation().getX(), ar.getLocation().getY(), ar.getLocation().getZ(), 2, false, false);
					this.cancel();
				}
		
				time--;

			}
		}.runTaskTimer(main.i, delay, 2);
	}

	/**
	 * v0, P0 and the target P are read once, so a moving target is not followed. On tick t the
	 * velocity is v0 + 2t/k²·(P − P0 − v0·k), whose integral over k ticks is exactly P − P0, a
	 * parabola reaching P at time k. impactTime must be non-zero.
	 */
	public static void parabolicHomingArrow(Arrow arrow, Entity target, double impactTime, @Nullable LivingEntity shooter){
		double k = impactTime;

		final Vector InitialSpeed = arrow.getVelocity();
			final Double InitialSpeedX = InitialSpeed.getX();
			final Double InitialSpeedY = InitialSpeed.getY();
			final Double InitialSpeedZ = InitialSpeed.getZ();

		final Location InitialPosition = arrow.getLocation();
			final Double InitialPositionX = InitialPosition.getX();
			final Double InitialPositionY = InitialPosition.getY();
			final Double InitialPositionZ = InitialPosition.getZ();

		final Location FinalPosition = target.getLocation();
			final Double FinalPositionX = FinalPosition.getX();
			final Double FinalPositionY = FinalPosition.getY();
			final Double FinalPositionZ = FinalPosition.getZ();

		new BukkitRunnable(){

			Double time = 0.0;

			@Override
			public void run(){
				
				
				if(arrow.isOnGround() || arrow.isDead()) {
					arrow.setGravity(true);
					this.cancel();
				}
				
				
				Double FinalSpeedX = 2*time/(k*k)*(-InitialSpeedX*k - InitialPositionX + FinalPositionX) + InitialSpeedX;
				Double FinalSpeedY = 2*time/(k*k)*(-InitialSpeedY*k - InitialPositionY + FinalPositionY) + InitialSpeedY;
				Double FinalSpeedZ = 2*time/(k*k)*(-InitialSpeedZ*k - InitialPositionZ + FinalPositionZ) + InitialSpeedZ;

				Vector FinalSpeed = new Vector(FinalSpeedX, FinalSpeedY, FinalSpeedZ);

				arrow.setVelocity(FinalSpeed);

				time = time + 1;

				// With k = 14 the task runs for time 0 through 14, then restores gravity.
				if(time > k) {
					arrow.setGravity(true);
					this.cancel();
				}

			}

		}.runTaskTimer(main.i, 1, 1);

	}
	
	/**
	 * Chooses the living non-shooter entity in a 64-block box whose direction from the arrow is
	 * closest to its heading, under 120 degrees and visible to shooter, which must be non-null.
	 */
	public static void arrowParabolicTracking(Arrow ar, LivingEntity shooter){
		double minAngle = 2 * Math.PI / 3;

		Entity minEntity = null;

		for(Entity entity : ar.getNearbyEntities(64, 64, 64)){
			if(ar.getShooter() == entity) continue;
			if(entity instanceof LivingEntity){
				LivingEntity le = (LivingEntity) entity;
				Vector dirVelocity = ar.getVelocity().clone().normalize();
				Vector dirle = le.getLocation().toVector().clone().subtract(ar.getLocation().toVector());
	
				float angle = dirle.angle(dirVelocity);
	
				if(angle < minAngle && shooter.hasLineOfSight(entity)) {
					minAngle = angle;
					minEntity = entity;
				}
			}
		}

		// Gravity stays on when nothing qualifies, since no homing task takes over.
		ar.setGravity(minEntity == null);

		if(minEntity != null){
			Double multiplier = 2.0; //speed of the arrow in relation to the target entity (?)
			// A target 20 blocks away gives 20/2 + 4 = 14 ticks.
			double ImpactTime = ar.getLocation().distance(minEntity.getLocation())/multiplier + 4;
			parabolicHomingArrow(ar, minEntity, ImpactTime, shooter);
		}
	}

	/**
	 * Rains 20 arrows, one every 3 ticks from now, copying the source arrow's fire, potion,
	 * critical, damage and knockback.
	 */
	public static void tempestArrow(Arrow arrow){
		new BukkitRunnable(){
			int i = 20;
			Vector v = new Vector(0,-1,0);
			World world = arrow.getWorld();
			// multiply changes v in place, so v becomes (0, 30, 0), loc is fixed 30 blocks above
			// the arrow, and v·(−1) points straight down.
			Location loc = arrow.getLocation().toVector().add(v.multiply(-30)).toLocation(world);

			@Override
			public void run(){
				Arrow ar = world.spawnArrow(loc, v.clone().multiply(-1), 2, 15);
				ar.setCustomName("FrozenSnow");
				ar.setFireTicks(arrow.getFireTicks());
				ar.setBasePotionData(arrow.getBasePotionData());
				ar.setCritical(arrow.isCritical());
				ar.setDamage(arrow.getDamage());
				ar.setKnockbackStrength(arrow.getKnockbackStrength());
				i--;
				if(i <= 0) this.cancel();
			}
		}.runTaskTimer(main.i, 0, 3);
	}

	/**
	 * A non-player falls back to arrowTracking with range 20 on all axes.
	 */
	public static void arrowCursorTracking(Arrow ar, LivingEntity entity) {
		if(entity instanceof Player){
			Player p = (Player) entity;
			
			ar.setGravity(false);
	
			new BukkitRunnable() {
	
				//Set the block the player is looking at
				Block target = entity.getTargetBlockExact(50, FluidCollisionMode.NEVER);
	
				@Override
				public void run() {
	
					//Play a sound to the player when the arrow is on the ground or dead
					if(ar.isOnGround() || ar.isDead()){
						p.playSound(ar.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 10, 2);
						this.cancel();
					}
	
					//Play a sound to the near players that the arrow is still working
					for(Entity pls : ar.getNearbyEntities(30, 30, 30)){
						if(pls instanceof Player){
							Player pl = (Player) pls;
							pl.playSound(ar.getLocation(), Sound.ENTITY_CREEPER_HURT, 2, 2);
						}
					}
					
					//Particles of the arrow
					ar.getWorld().spawnParticle(Particle.FLAME, ar.getLocation(), 0);
	
					//If the player is not sneaking then let his target be where he is aiming
					if(!p.isSneaking()){
						target = entity.getTargetBlockExact(50, FluidCollisionMode.NEVER);
					}
	
					//If the player is not looking at anything then the target will be where the player is seeing
					if(target==null){
						target = entity.getEyeLocation().toVector().add(entity.getLocation().getDirection().normalize().multiply(50)).toLocation(entity.getWorld()).getBlock();
					}
					
	
					//Actually making that the arrow suit the new direction.
					    Vector velocity = ar.getVelocity();
						Vector magnet = target.getLocation().toVector().subtract(ar.getLocation().toVector());                          
						double speed = ar.getVelocity().length();
						// Weighting the old velocity by 20 keeps turns gradual, and speed grows
						// 0.01 per tick: moving along x at speed 1 with the target 10 blocks up
						// gives direction (20, 10, 0), about a 27 degree turn.
						velocity = velocity.multiply(20).add(magnet).normalize().multiply(speed + 0.01);
						ar.setVelocity(velocity);
					
					
				}
	
			}.runTaskTimer(main.i, 0, 1);
		}
		
		else{
			arrowTracking(ar, ar.isGlowing(), ar.isCritical(), 20, ar.getKnockbackStrength(), ar.getFireTicks(), ar.getPierceLevel(), true, true, true);
		}		
		
		
		
	}


}
