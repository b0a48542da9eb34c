/*
 * Steers one enderman as a stalking mob through a one-tick repeating task that start() schedules.
 * Each tick the task measures how far the target moved, counts currentCooldown down and refreshes
 * the night flag from world time; once the cooldown runs out it calls ChooseAction and then
 * renewCooldown. ChooseAction settles the target through targetValidation, then picks an action
 * from sight, night, hiding and the annoy and anger counters. Most actions teleport the enderman
 * or the target to a spot found by scaling and turning the offset between them, then searching
 * that block column against three material lists.
 */
package fr.calmeto.frozen.mobs;

import fr.calmeto.frozen.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_16_R3.Tuple;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Holds the tuning values set by setDefaultValues and the per-target state that the tick task and
 * the tasks started by phase, creep and ActionSlenderSees all read and write.
 */
public class Slender {
	
	/**
	 * The start() task reads this field every tick and cancels itself once it is null, dead or no
	 * longer valid.
	 */
	private Enderman enderman;
	/**
	 * May be any living entity, not only a player, and may be null. targetValidation,
	 * searchForTarget, searchForPlayerTargetAbsolute, handleHit and setTarget all replace it.
	 */
	private LivingEntity target;
	private boolean active;
	/**
	 * Fixed ticks that renewCooldown adds. randomCooldown is the exclusive bound of a random
	 * extra, so it must stay above 0. With the defaults 10 and 60, each wait is 10 to 69 ticks.
	 */
	private int actionCooldown;
	private int randomCooldown;
	/**
	 * In blocks. Used as the search box half-size, as the largest distance a target may keep, as
	 * the range for sounds and, through integer math, as the day pull-in threshold: 150*2/3 = 100.
	 */
	private int viewRange;
	private double attackRange;
	/**
	 * Another eligible player closer than this, and seen by the enderman, takes over as target in
	 * targetValidation.
	 */
	private double ChangeTargetRange;
	private int attackDamage;
	/**
	 * Both are compared with the distance measured after Y is set to 0 on both points. At or below
	 * the value the relocation loops push outward; above it they pull in to 0.9 of the distance.
	 */
	private int relocationMinYDistanceDay;
	private int relocationMinYDistanceNight;
	/**
	 * Width of the square used by randomRelocation when there is no target. It must be positive
	 * for nextInt.
	 */
	private int relocationNoTargetRange;
	
	/**
	 * Once IterationsAnnoy reaches this value, a night sighting with no anger left calls
	 * tryToEnterBuilding.
	 */
	private int maxIterationsAnnoy;
	/**
	 * Raised by 1 on each night sighting and by 50 on each hit. Lowered by 3 in tryToEnterBuilding
	 * and in the night unseen branch, and by 2 on a random night relocation.
	 */
	private int IterationsAnnoy;
	/**
	 * While above 0 at night, ActionSlenderSees takes the anger branch and the tick task counts
	 * the cooldown down twice per tick. Each anger action lowers it by 1.
	 */
	private int IterationsAnger;
	private int maxIterationsTryToEnterBuilding;
	private int IterationsTryToEnterBuilding;
	/**
	 * PhaseSound plays when phase starts. RelocationSound plays after a night relocation.
	 * SpottedSound plays in daylight when a player target is still in sight.
	 */
	private Sound PhaseSound;
	private float PhaseSoundPitch;
	private Sound RelocationSound;
	private float RelocationSoundPitch;
	private Sound SpottedSound;
	private float SpottedSoundPitch;
	/**
	 * Ticks left before the next ChooseAction. The tick task lowers it, renewCooldown and phase
	 * add to it, and creep overwrites it.
	 */
	private int currentCooldown;
	/**
	 * Refreshed every tick: false below world time 14000, true from 14000 on.
	 */
	private boolean night;
	/**
	 * Target position at the previous tick, or after the last action. detectBehaviors compares the
	 * current position against it.
	 */
	private Location lastTargetLocation;
	/**
	 * targetFleeing marks more than 0.15 blocks moved since the last tick. targetHidingCounter
	 * stays within 0 to 600, and targetHiding is true above 300.
	 */
	private boolean targetFleeing;
	private int targetHidingCounter;
	private boolean targetHiding;
	
	/**
	 * Sets the counters, then the tunable defaults, then stores the entity. Nothing is scheduled
	 * here; start() must be called before the enderman acts.
	 */
	public Slender(Enderman e) {
		currentCooldown = 0;
		IterationsAnnoy = 0;
		IterationsAnger = 0;
		IterationsTryToEnterBuilding = 0;
		night = false;
		lastTargetLocation = null;
		targetFleeing = false;
		targetHidingCounter = 0;
		targetHiding = false;
		setDefaultValues();
		enderman = e;
	}
	
	/**
	 * Besides the tuning values, this clears target and active. Clearing active only changes the
	 * flag and does not cancel a running start() task.
	 */
	public void setDefaultValues() {
		target = null;
		active = false;
		actionCooldown = 10;
		randomCooldown = 60;
		viewRange = 150;
		attackRange = 2.0;
		ChangeTargetRange = 7.0;
		relocationNoTargetRange = 5;
		attackDamage = 6;
		setRelocationMinYDistanceNight(5);
		setRelocationMinYDistanceDay(40);
		maxIterationsAnnoy = 5;
		maxIterationsTryToEnterBuilding = 10;
		PhaseSound = Sound.AMBIENT_UNDERWATER_LOOP_ADDITIONS_ULTRA_RARE;
		PhaseSoundPitch = 1.3f;
		RelocationSound = Sound.AMBIENT_UNDERWATER_LOOP_ADDITIONS_ULTRA_RARE;
		RelocationSoundPitch = 0.0f;
		setSpottedSound(Sound.AMBIENT_CAVE);
		setSpottedSoundPitch(0.7f);
	}

	/**
	 * Adds to the current value rather than setting it, so whatever phase or creep left in
	 * currentCooldown is carried over. Example: after creep sets 200 and r is 25, the next wait is
	 * 235 ticks. The target position is also stored here, so a teleport made by this action is not
	 * read as movement at the next tick.
	 */
	private void renewCooldown() {
		Random random = new Random();
		int r = random.nextInt(randomCooldown);
		currentCooldown += actionCooldown + r;
		if(target != null) {
			lastTargetLocation = target.getLocation();
		}
	}
	
	/**
	 * The checks run in order, and each can change the target that later checks read. A missing,
	 * dead or non-survival/adventure target is replaced. A target in another world is followed.
	 * One beyond viewRange is replaced. Any other eligible player forces a player target, and a
	 * close visible player takes over.
	 */
	private void targetValidation() {
		
		if(target == null || target.isDead()) {
			searchForTarget(viewRange);
		}
		
		if(target instanceof Player) {
			// searchForTarget only picks survival or adventure players, so a creative or spectator
			// target is never picked again here.
			if(!((Player) target).getGameMode().equals(GameMode.SURVIVAL) && !((Player) target).getGameMode().equals(GameMode.ADVENTURE))
				searchForTarget(viewRange);
		}

		// The search above may leave target null, hence the null checks. Following first keeps the
		// distance check below within one world, since Bukkit's Location.distance throws across
		// worlds.
		if(target != null && !target.getWorld().equals(enderman.getWorld())) {
			interDimensionalFollow();
		}
		
		if(target != null && target.getLocation().distance(enderman.getLocation()) > viewRange) {
			searchForTarget(viewRange);
		}
		
		// The current target is left out, so a non-empty list means at least one other eligible
		// player is within the box.
		List<Player> playersNearby = new ArrayList<Player>();
		for(Entity e : enderman.getNearbyEntities(viewRange, viewRange, viewRange)) {
			if(e instanceof Player) {
				if(((Player) e).getGameMode().equals(GameMode.SURVIVAL) || ((Player) e).getGameMode().equals(GameMode.ADVENTURE)) {
					if(!((Player) e).equals(target))
						playersNearby.add((Player) e);
				}
			}
		}
		// A non-player target yields to the nearest eligible player even without sight. The list
		// was built before this switch, so it may now contain the new target.
		if (playersNearby.size() > 0 && !(target instanceof Player))searchForPlayerTargetAbsolute(viewRange);
		
		if(playersNearby.size() > 0) {
			// Starting at ChangeTargetRange means only players closer than 7 blocks by default
			// qualify. Example: visible players at 5 and 3 blocks give the one at 3, while one at
			// 9 is never chosen.
			double closestDistance = ChangeTargetRange;
			Player choosenPlayer = null;
			for(Player attempt : playersNearby) {
				if(attempt.getLocation().distance(enderman.getLocation()) < closestDistance && enderman.hasLineOfSight(attempt)) {
					closestDistance = attempt.getLocation().distance(enderman.getLocation());
					choosenPlayer = attempt;
				}
			}
			if(choosenPlayer != null) {
				target = choosenPlayer;
				// Every switch made here at night adds 4 anger, which is enough to start the anger
				// branch from 0.
				if(night)IterationsAnger += 4;
			}
		}
	}

	/**
	 * A spot is valid when its feet block and the two blocks above it are all in the teleportation
	 * list and the block below is in the resting list. The lists are rebuilt on each call.
	 */
	public boolean isLocationValid(Location loc) {
		boolean returnStatement = false;
		Material feet = loc.getBlock().getType();
		Material body = loc.getBlock().getRelative(0, 1, 0).getType();
		Material head = loc.getBlock().getRelative(0, 2, 0).getType();
		Material rest = loc.getBlock().getRelative(0, -1, 0).getType();
		if(getRestingTeleportationValidBlockList().contains(rest) && getTeleportationValidBlockList().contains(head) && getTeleportationValidBlockList().contains(feet) && getTeleportationValidBlockList().contains(body)) {
			returnStatement = true;
		}
		return returnStatement;
	}

	/**
	 * Moves loc down onto the top of the block beneath it, using that block's box height. Example:
	 * loc at y 65 over a bottom slab of height 0.5 gives y 64.5. The same Location object is
	 * changed and returned.
	 */
	private Location spotValidifyLocation(Location loc) {
		loc.setY(loc.getY() - 1.0 + loc.getBlock().getRelative(0, -1, 0).getBoundingBox().getHeight());
		return loc;
	}

	// Scans a column of 2*max blocks around the location and keeps the valid spot closest to the target
	private Location validifyLocation(Location originalloc, int max) {	
		// Starts max blocks above the input and keeps the fractional X and Z so they can be
		// restored after snapping to the block corner. Example: x 10.3 gives an offset of 0.3, a
		// block x of 10, and 10.3 again at the end.
		Location loc = originalloc.toVector().add(new Vector(0,max,0)).toLocation(originalloc.getWorld());
		Vector originaloffset = new Vector(loc.getX() - loc.getBlockX(), 0, loc.getZ() - loc.getBlockZ());
		loc = loc.getBlock().getLocation();
		List<Location> validLocations = new ArrayList<Location>();
		// i runs from 0 to 2*max-1, so with max 7 the candidates go from 7 above down to 6 below
		// the input height.
		for(int i = 0; i < max*2; i++) {
			if(isLocationValid(loc.toVector().add(new Vector(0,-i,0)).toLocation(loc.getWorld()).getBlock().getLocation())) {
				validLocations.add(loc.toVector().add(new Vector(0,-i,0)).toLocation(loc.getWorld()).getBlock().getLocation()); 
			}
		}
		// With no candidate the unchanged input is returned, so callers test it with
		// isLocationValid before using it.
		if(validLocations.size() == 0) {
			return originalloc;
		}
		// Candidates more than viewRange from the target are ignored. If every candidate is that
		// far, loc stays the top block of the scan. The target must be non-null and in the same
		// world, because distance is taken to it.
		double distance = viewRange+1;
		for(Location locs : validLocations) {
			if(locs.distance(target.getLocation()) < distance) {
				loc = locs;
				distance = locs.distance(target.getLocation());
			}
		}	

		// The returned Y is a whole block height, the base of the feet block; only X and Z get
		// their fraction back.
		loc = loc.toVector().add(originaloffset).toLocation(loc.getWorld());
		return loc;
	}
	
	// Marches a ray in 0.1 steps between both eyes, ignoring blocks from the transparent list
	private boolean hasLineOfSight(LivingEntity start, LivingEntity target) {
		// The target parameter shadows the field, so this also tests clones. Each step is 0.1
		// blocks, and the walk goes 0.2 past the eye distance, about 52 steps for 5 blocks.
		boolean b = true;
		Vector dir = target.getEyeLocation().toVector().subtract(start.getEyeLocation().toVector()).normalize().multiply(0.1d);
		Location rayloc = start.getEyeLocation();
		double distance = start.getEyeLocation().distance(target.getEyeLocation())+0.2d;
		while(rayloc.distance(start.getEyeLocation()) < distance) {
			rayloc = rayloc.toVector().add(dir).toLocation(rayloc.getWorld());
			if(!getTransparentBlockList().contains(rayloc.getBlock().getType())) {
				// A block not in the list only blocks sight when the 0.1 segment just walked
				// actually crosses its bounding box. Slabs, stairs and similar partial blocks
				// therefore only block rays that pass through their solid part.
				if((rayloc.getBlock().getBoundingBox().rayTrace(rayloc.toVector().subtract(dir), dir, 1) != null)) {
					b = false;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * Runs each tick before the tick task overwrites lastTargetLocation, so both distances measure
	 * one tick of movement.
	 */
	private void detectBehaviors() {
		if(lastTargetLocation == null)return;
		// A target that has just changed world is measured again from the next tick, in its new world.
		if(!lastTargetLocation.getWorld().equals(target.getWorld()))return;
		// The thresholds overlap: a move between 0.15 and 0.175 blocks counts as fleeing and as
		// still at the same time.
		targetFleeing = lastTargetLocation.distance(target.getLocation()) > 0.15;
		int hidingTreshold = 300;
		if(lastTargetLocation.distance(target.getLocation()) < 0.175) {
			// Still ticks add 1 up to 600 and moving ticks remove 2. Example: 301 still ticks set
			// hiding, and from the 600 cap it takes 150 moving ticks to fall back to 300.
			targetHidingCounter = Math.min(targetHidingCounter+1, (hidingTreshold*2));
		}else {
			targetHidingCounter = Math.max(targetHidingCounter-2, 0);
		}
		targetHiding = targetHidingCounter > hidingTreshold;
	}
	
	/**
	 * Moves the clone to a point around the target. Its offset from the target is scaled by d,
	 * turned by a random whole number of degrees about the vertical, then dropped onto the highest
	 * block of that column. Example: 10 blocks away with d 2 lands 20 blocks away on a random
	 * bearing.
	 */
	private void centerCloneRelocation(Enderman clone, double d) {
		Random random = new Random();
		int r1 = random.nextInt(360);
		double angle = r1*2*Math.PI/360.0d;
		// r1 is a whole number of degrees from 0 to 359, converted to radians. Rotating about the
		// vertical keeps the offset's height and horizontal length.
		Vector vertical = new Vector(0, 1, 0).normalize();
		Location entploc = clone.getLocation().toVector()
				.subtract(target.getLocation().toVector())
				.multiply(d)
				.rotateAroundAxis(vertical, angle)
				.add(target.getLocation().toVector())
				.toLocation(target.getWorld());
		// Unlike centerRelocation, the clone skips the column search and always goes on top of the
		// highest block.
		entploc.setY(clone.getWorld().getHighestBlockYAt(entploc) + 1);
		clone.teleport(entploc);
		// Invisibility for 40 ticks at amplifier 0 hides the jump for two seconds.
		clone.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,40,0));
	}
	
	/**
	 * Places the enderman itself the same way as centerCloneRelocation. The column is searched
	 * from 7 above to 6 below for a valid spot nearest the target, falling back to the top of the
	 * highest block. d above 1 pushes out and below 1 pulls in: 30 blocks with d 0.5 gives 15.
	 */
	private void centerRelocation(double d) {
		Random random = new Random();
		int r1 = random.nextInt(360);
		double angle = r1*2*Math.PI/360.0d;
		Vector vertical = new Vector(0, 1, 0).normalize();
		Location entploc = enderman.getLocation().toVector()
				.subtract(target.getLocation().toVector())
				.multiply(d)
				.rotateAroundAxis(vertical, angle)
				.add(target.getLocation().toVector())
				.toLocation(target.getWorld());
		// The point is in the target's world, so this can move the enderman across worlds if they
		// differ.
		entploc = validifyLocation(entploc, 7);
		
		// Needed because validifyLocation returns its input unchanged when no spot in the column
		// passes.
		if(!isLocationValid(entploc)) {
			entploc.setY(enderman.getWorld().getHighestBlockYAt(entploc) + 1);
		}
		enderman.teleport(entploc);
	}
	
	/**
	 * Uses the same spot search as centerRelocation, with a column of 5 above to 4 below, but the
	 * target is the one teleported. Example from attack, d 5 and the enderman 2 blocks away: the
	 * target lands about 10 blocks from where it stood, on a random bearing. The enderman turns
	 * invisible for 40 ticks.
	 */
	private void targetRelocation(double d) {
		Random random = new Random();
		int r1 = random.nextInt(360);
		double angle = r1*2*Math.PI/360.0d;
		Vector vertical = new Vector(0, 1, 0).normalize();
		Location entploc = enderman.getLocation().toVector()
				.subtract(target.getLocation().toVector())
				.multiply(d)
				.rotateAroundAxis(vertical, angle)
				.add(target.getLocation().toVector())
				.toLocation(target.getWorld());
		entploc = validifyLocation(entploc, 5);
		
		if(!isLocationValid(entploc)) {
			entploc.setY(enderman.getWorld().getHighestBlockYAt(entploc) + 1);
		}
		target.teleport(entploc);
		enderman.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,40,0));
	}
	
	private void randomRelocation(int maxSpread) {
		Random random = new Random();
		// nextInt gives 0 to maxSpread-1, and the integer half is subtracted. For 5 that is -2 to
		// 2 on each axis. maxSpread must be positive.
		int rx = random.nextInt(maxSpread)-maxSpread/2;
		int rz = random.nextInt(maxSpread)-maxSpread/2;
		Location columnloc = enderman.getLocation().add(rx, 0, rz);
		// Keeps the enderman's world and places it one block above the highest block of the
		// shifted column.
		enderman.teleport(new Vector(rx+enderman.getLocation().getX(), enderman.getWorld().getHighestBlockYAt(columnloc) + 1, rz+enderman.getLocation().getZ()).toLocation(enderman.getWorld()));
	}
	
	/**
	 * Builds the vector from the given enderman's eyes to the target's eyes. The tuple from
	 * main.i.ConvertVectorToYawPitch is passed as yaw then pitch to setRotation. target must be
	 * non-null; start() checks this before each call.
	 */
	protected void HandleHeadOrientation(Enderman en) {
		Location eyeloc = en.getEyeLocation();
		Location eyeCloc = target.getEyeLocation();
		Double x = eyeCloc.getX() -eyeloc.getX();
		Double y = eyeCloc.getY() -eyeloc.getY();
		Double z = eyeCloc.getZ() -eyeloc.getZ();
		Vector v = new Vector(x,y,z);
		Tuple<Float, Float> tuple = main.i.ConvertVectorToYawPitch(v);
		en.setRotation(tuple.a(), tuple.b());
	}
	
	/**
	 * The damager is cast to LivingEntity, so callers must pass only events whose damager is
	 * living, or the cast throws. Anger is replaced rather than added: 4 damage sets it to 20. The
	 * +50 annoy means the next calm night sighting passes maxIterationsAnnoy and calls
	 * tryToEnterBuilding.
	 */
	public void handleHit(EntityDamageByEntityEvent e) {
		setTarget((LivingEntity) e.getDamager());
		setIterationsAnnoy(getIterationsAnnoy()+50);
		setIterationsAnger((int) (e.getDamage() * 5));
	}
	
	private void interDimensionalFollow() {
		Vector vertical = new Vector(0, 1, 0);
		// A horizontal offset of 0 to viewRange-1 blocks, 0 to 149 by default, on a random bearing
		// around the target. Both viewRange and the bearing bound must be positive for nextInt.
		Vector v = new Vector(new Random().nextInt(viewRange),0,0).rotateAroundAxis(vertical, Math.toRadians(new Random().nextInt(360)));
		Location loc = target.getLocation().toVector().add(v).toLocation(target.getWorld());
		// The enderman arrives one block above the highest block of that column in the target's
		// world, which is what lets later checks compare positions.
		loc.setY(loc.getWorld().getHighestBlockYAt(loc) + 1);
		enderman.teleport(loc);
	}
	
	private void tryToEnterBuilding() {
		double distance = enderman.getLocation().distance(target.getLocation());
		// dir is a unit vector toward the target. The first sample starts one block ahead of the
		// enderman.
		Vector dir = target.getLocation().toVector().subtract(enderman.getLocation().toVector()).normalize();
		Location loc = enderman.getLocation().toVector().add(dir).toLocation(enderman.getWorld());
		List<Location> validLocations = new ArrayList<Location>();
		int tries = 10;
		for(int i = 0; i < tries; i++) {
			// Each step is distance/20, so ten steps reach about halfway. Example: 40 blocks gives
			// samples from 3 to 21 blocks along the line.
			loc = loc.toVector().add(dir.clone().normalize().multiply(distance/2/tries)).toLocation(enderman.getWorld());
			// Each sample column is searched from 15 above to 14 below for the valid spot nearest
			// the target.
			Location attempt = validifyLocation(loc, 15);
			if(isLocationValid(attempt)) {
				// loc is replaced by the lifted spot, faced toward the target, so later samples
				// step on from that spot and its height.
				loc = spotValidifyLocation(attempt);
				loc.setDirection(dir);
				validLocations.add(loc);
			}
		}
		// Only spots nearer to the target than the enderman already is can be chosen. If none is,
		// nothing happens and annoy is unchanged.
		double closestDistance = distance;
		Location choosenLocation = null;
		for(Location attempt : validLocations) {
			if(attempt.distance(target.getLocation()) < closestDistance) {
				closestDistance = attempt.distance(target.getLocation());
				choosenLocation = attempt;
			}
		}
		if(choosenLocation != null) {
			IterationsAnnoy-=3;
			// Glides there over 20 ticks instead of teleporting, adding 20 to the cooldown.
			phase(choosenLocation, 20);
		}
	}
	
	/**
	 * Applies Mining Fatigue II for 100 ticks and attackDamage (6 by default) credited to the
	 * enderman, then moves the target five times its current distance away.
	 */
	private void attack() {
		target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING,100,1));
		target.damage(attackDamage, enderman);
		targetRelocation(5);
	}
	
	private void phase(Location loc, int time) {
		// A player target always hears the sound. Every player in the target's world within
		// viewRange of the enderman hears it too.
		if(target instanceof Player)((Player)target).playSound(enderman.getLocation(), PhaseSound , 2.0f, PhaseSoundPitch);
		for(Player pls : target.getWorld().getPlayers()) {
			if(pls.getLocation().distance(enderman.getLocation()) < viewRange) {
				pls.playSound(enderman.getLocation(), PhaseSound , 2.0f, PhaseSoundPitch);
			}
		}
		
		// dir is 1/time of the full offset. Example with time 20: each tick moves 1/20, and 20
		// runs arrive at loc.
		float fraction = 1f/time;
		Vector dir = loc.toVector().subtract(enderman.getLocation().toVector()).multiply(fraction);
		enderman.setInvulnerable(true);
		// The added time keeps ChooseAction from firing while the glide is still running.
		currentCooldown += time;
		
		new BukkitRunnable() {
			
			int i = 0;

			@Override
			public void run() {
				i++;
				// cancel() does not end this run, so the last step still happens below and the
				// total stays at time steps. The enderman is invulnerable for the whole glide, and
				// the cooldown is halved as it ends.
				if(i >= time) {
					enderman.setInvulnerable(false);
					currentCooldown /= 2;
					cancel();
				}
				// The target's facing is recomputed on every step, so the enderman keeps looking
				// at it while moving.
				enderman.teleport(enderman.getLocation().toVector().add(dir).toLocation(loc.getWorld()));
				HandleHeadOrientation(enderman);
				
			}
			
		}.runTaskTimer(main.i, 0L, 1L);
		

		
	}
	
	private void createCloneInSight() {
		Enderman clone = enderman.getWorld().spawn(enderman.getLocation(), Enderman.class);
		
		for(int i = 0; i < 30; i++) {
		Location loc = clone.getLocation();
		Location tloc = target.getLocation();
		loc.setY(0);
		tloc.setY(0);
		double ydistance = loc.distance(tloc);
		if(ydistance <= tloc.distance(enderman.getLocation())) {
			centerCloneRelocation(clone,2.0d); 
		}else {
			centerCloneRelocation(clone,0.9d); 
		}
		if(hasLineOfSight(clone, target))break;
		}
		if(hasLineOfSight(clone, target)) {
			Mobs.SlenderClone(clone, 600);
		}else {
			clone.remove();
		}
	}

	/**
	 * Two passes. The first takes the nearest survival or adventure player that can see the
	 * enderman. Only if none is found, the second takes the nearest living non-player,
	 * non-enderman that can see it. Example: players at 30 blocks visible and 10 blocks hidden
	 * give the one at 30.
	 */
	private void searchForTarget(int range) {
		LivingEntity choosentarget = null;
		// Starting at range+1 lets any entity returned by the box search compete. If none passes,
		// target becomes null.
		double targetDistance = range+1;
		for(Entity ent : enderman.getNearbyEntities(range, Math.min(range, Math.max(enderman.getLocation().getX(), 256-enderman.getLocation().getX())), range)) {
			if(ent instanceof Player) {
				Player p = (Player) ent;
				double distance = p.getLocation().distance(enderman.getLocation());
				if((p.getGameMode().equals(GameMode.SURVIVAL) || p.getGameMode().equals(GameMode.ADVENTURE)) && distance < targetDistance) {
					if(p.hasLineOfSight(enderman)) {
						choosentarget = p;
						targetDistance = distance;
					}
				}
			}
		}
		if(choosentarget == null) {
			for(Entity ent : enderman.getNearbyEntities(range, Math.min(range, Math.max(enderman.getLocation().getX(), 256-enderman.getLocation().getX())), range)) {
				if(ent instanceof LivingEntity && !(ent instanceof Player)) {
					LivingEntity le = (LivingEntity) ent;
					double distance = le.getLocation().distance(enderman.getLocation());
					if(!(le instanceof Enderman) && distance < targetDistance) {
						if(le.hasLineOfSight(enderman)) {
							choosentarget = le;
							targetDistance = distance;
						}
					}
				}
			}
		}
		target = choosentarget;
	}
	
	/**
	 * Like the first pass of searchForTarget but without the sight test. If no eligible player is
	 * in the box, target is set to null.
	 */
	private void searchForPlayerTargetAbsolute(int range) {
		LivingEntity choosentarget = null;
		double targetDistance = range+1;
		for(Entity ent : enderman.getNearbyEntities(range, Math.min(range, Math.max(enderman.getLocation().getX(), 256-enderman.getLocation().getX())), range)) {
			if(ent instanceof Player) {
				Player p = (Player) ent;
				double distance = p.getLocation().distance(enderman.getLocation());
				if((p.getGameMode().equals(GameMode.SURVIVAL) || p.getGameMode().equals(GameMode.ADVENTURE)) && distance < targetDistance) {
					choosentarget = p;
					targetDistance = distance;
				}
			}
		}
		target = choosentarget;
	}
	
	/**
	 * targetValidation runs first, so every action below sees a target that is alive, in the
	 * enderman's world and within viewRange, or none at all.
	 */
	protected void ChooseAction() {
		targetValidation();
		if(target != null && !target.isDead()) {
			int r = new Random().nextInt(2);
			// A hiding target is only handled this way at night and on half of the rolls;
			// otherwise the usual sight-based branch runs.
			if(targetHiding && r == 0 && night) {
				ActionTargetHiding();
			} else {
				// Uses the ray-marching check in this class, not Bukkit's, so the transparent list
				// decides what blocks sight.
				if(hasLineOfSight(enderman, target)) {
					ActionSlenderSees();
				}else {
					ActionSlenderDoesntSee();
				}
			}
		} else {
			// With no target the enderman steps randomly within relocationNoTargetRange and
			// searches again. renewCooldown still runs afterward.
			randomRelocation(relocationNoTargetRange);
			searchForTarget(viewRange);
		}
	}
	
	private void ActionTargetHiding() {
		// Taking 40 off the counter shortens the hiding state. Example: 320 becomes 280, so
		// targetHiding turns false at the next detectBehaviors.
		targetHidingCounter -= 40;
		double distance = enderman.getLocation().distance(target.getLocation());
		if(distance <= attackRange) {
			attack();
		} else {
			creep();
		}
	}
	
	// Sinks into the ground, reappears below the target and rises up to it
	private void creep() {
		// Invulnerable from the start of the sink until the rise ends. Setting the cooldown to 200
		// keeps ChooseAction from firing during the roughly 140 ticks the sequence takes;
		// renewCooldown then adds to it.
		enderman.setInvulnerable(true);
		int distance = 5;
		currentCooldown = 200;
		
		new BukkitRunnable() {
			
			int i = 40;
			
			@Override
			public void run() {
				// 40 ticks of 0.1 blocks sinks the enderman 4 blocks. Each teleport keeps its
				// current facing.
				enderman.teleport(enderman.getLocation().toVector().add(new Vector(0,-0.1,0)).toLocation(enderman.getWorld()).setDirection(enderman.getLocation().getDirection()));
				i--;
				if(i <= 0) {
					// The target's position is read only now, so the enderman ends up under
					// wherever the target has moved: 7.5 blocks below its eyes with distance 5.
					enderman.teleport(target.getEyeLocation().toVector().add(new Vector(0,- 2.5 - distance,0)).toLocation(target.getWorld()).setDirection(enderman.getLocation().getDirection()));
					
					new BukkitRunnable() {
						
						// distance*10 steps of 0.1 every 2 ticks raises it 5 blocks in 100 ticks,
						// ending 2.5 blocks below the target's eyes.
						int i = distance*10;

						@Override
						public void run() {
							enderman.teleport(enderman.getLocation().toVector().add(new Vector(0,0.1,0)).toLocation(enderman.getWorld()).setDirection(enderman.getLocation().getDirection()));
							i--;
							if(i <= 0)  {
								enderman.setInvulnerable(false);
								double distance = enderman.getLocation().distance(target.getLocation());
								// Attacks only if the target is still within attackRange once the
								// rise ends; otherwise the creep ends without a hit.
								if(distance <= attackRange) {
									attack();
								}
								cancel();
							}
							
						}
						
					}.runTaskTimer(main.i, 2L, 2L);
					// Stops the sinking task once the rising task has been scheduled, so the sink
					// runs exactly 40 times.
					cancel();
				}
			}
		}.runTaskTimer(main.i, 0L, 1L);
	}

	private void ActionSlenderAnger() {
		// Each anger action uses up one point; anger set by a hit of 4 damage lasts 20 actions.
		IterationsAnger--;
		double distance = enderman.getLocation().distance(target.getLocation());
		double eyedistance = enderman.getEyeLocation().distance(target.getLocation());
		// The eye test also counts a target standing near the enderman's head height, measured to
		// the target's feet.
		if(distance < attackRange || eyedistance < attackRange) {
			attack();			
		} else {
			int r = new Random().nextInt(2);
			if(r == 0) {
				tryToEnterBuilding();
				target.removePotionEffect(PotionEffectType.BLINDNESS);
			}
			if(r == 1) {
				// Halves the distance on a random bearing, for example 30 blocks to 15, and gives
				// the target Mining Fatigue II for 100 ticks.
				centerRelocation(0.5d);
				target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING,100,1));
			}
		}
	}
	
	private void ActionSlenderDoesntSee() {
		if(night) {
			// Night: keep relocating until the ray check sees the target, up to 100 tries. If all
			// tries fail, the enderman stays where the last one put it.
			IterationsAnnoy = Math.max(0, IterationsAnnoy - 3);
			for(int i = 0; i < 100; i++) {
				Location loc = enderman.getLocation();
				Location tloc = target.getLocation();
				loc.setY(0);
				tloc.setY(0);
				double ydistance = loc.distance(tloc);
				enderman.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,40,0));
				// Horizontally within 5 blocks it jumps out to 20 times the offset, for example 3
				// blocks to 60. Farther away it closes to 0.9 each try, 40 to 36.
				if(ydistance <= relocationMinYDistanceNight) {
					centerRelocation(20.0d); 
				}else {
					centerRelocation(0.9d); 
				}
				if(hasLineOfSight(enderman, target))break;
				}
			// Players in the target's world within viewRange of the enderman's new spot hear the
			// relocation sound.
			for(Player pls : target.getWorld().getPlayers()) {
				if(pls.getLocation().distance(enderman.getLocation()) < viewRange) {
					pls.playSound(enderman.getLocation(), RelocationSound , 2.0f, RelocationSoundPitch);
				}
			}
		} else {
			// In daylight an unseen enderman only moves when farther than 100 blocks by default,
			// and then closes to 0.65 of the distance, for example 120 to 78.
			if(target.getLocation().distance(enderman.getLocation()) > viewRange*2/3) {
				enderman.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,40,0));
				centerRelocation(0.65);
			}
		}
	}
	
	private void ActionSlenderSees() {
		if(night) {
			if(IterationsAnger > 0) {
				ActionSlenderAnger();
			} else {
				IterationsAnnoy++;
				Random random = new Random();
				// r is 0 to 99, so the random relocation below has a 3 in 100 chance per calm
				// sighting that does not attack or enter a building.
				int r = random.nextInt(100);
				double distance = enderman.getLocation().distance(target.getLocation());
				// At night a calm sighting tries, in order: attack in range, then
				// tryToEnterBuilding once annoy reaches the maximum, then the rare relocation.
				if(distance <= attackRange) {
					attack();
				} else if(IterationsAnnoy >= maxIterationsAnnoy) {
					tryToEnterBuilding();
				} else if(r < 3){
					int choosen = random.nextInt(1);
					if(choosen == 0) {
						IterationsAnnoy = Math.max(0, IterationsAnnoy - 2);
						enderman.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,40,0));
						// Closes to 0.6 of the distance on a random bearing, for example 50 to 30
						// blocks, and drops annoy by 2 floored at 0.
						centerRelocation(0.6d);
					}
				}
			}
		} else {
			// Daylight needs both Bukkit's sight check and the ray check of ChooseAction. When
			// both agree, the move waits 0 to 19 ticks so the target gets a glimpse first.
			if(enderman.hasLineOfSight(target)) {
				int stayingTime = new Random().nextInt(20);
				new BukkitRunnable() {
					
					@Override
					public void run() {
						// target and the positions are read when the delayed task runs, not when
						// it was scheduled, so they reflect that later tick.
						if(hasLineOfSight(enderman, target) && target instanceof Player) {
							((Player)target).playSound(enderman.getLocation(), SpottedSound , 2.0f, SpottedSoundPitch);
						}
						for(int i = 0; i < 100; i++) {
							Location loc = enderman.getLocation();
							Location tloc = target.getLocation();
							loc.setY(0);
							tloc.setY(0);
							double ydistance = loc.distance(tloc);
							enderman.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,40,0));
							// Within 40 blocks horizontally it doubles the offset, 30 to 60.
							// Beyond that it closes to 0.9, 60 to 54. Each try refreshes
							// invisibility for 40 ticks.
							if(ydistance <= relocationMinYDistanceDay) {
								centerRelocation(2.0d); 
							}else {
								centerRelocation(0.9d); 
							}
							Vector dirTargetSlender = enderman.getLocation().toVector().subtract(target.getLocation().toVector());
							if(!hasLineOfSight(enderman, target) || target.getEyeLocation().getDirection().angle(dirTargetSlender) > Math.PI) {
								break;
							}
						}
					}
				}.runTaskLater(main.i, stayingTime);
			} else {
				// When only the ray check sees the target, the same relocation loop runs at once
				// with no sound.
				for(int i = 0; i < 100; i++) {
					Location loc = enderman.getLocation();
					Location tloc = target.getLocation();
					loc.setY(0);
					tloc.setY(0);
					double ydistance = loc.distance(tloc);
					enderman.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,40,0));
					if(ydistance <= relocationMinYDistanceDay) {
						centerRelocation(2.0d); 
					}else {
						centerRelocation(0.9d); 
					}
					Vector dirTargetSlender = enderman.getLocation().toVector().subtract(target.getLocation().toVector());
					if(!hasLineOfSight(enderman, target) || target.getEyeLocation().getDirection().angle(dirTargetSlender) > Math.PI) {
						break;
					}
					}
			}
		}
	}

	/**
	 * Schedules the brain task every tick from the next tick on. The task is cancelled only
	 * through the enderman check below.
	 */
	public void start() {
		active = true;
		new BukkitRunnable() {
			
			@Override
			public void run() {
				// detectBehaviors must read the previous position before it is overwritten on the
				// next line.
				if(target != null)detectBehaviors();
				if(target != null)lastTargetLocation = target.getLocation();
				currentCooldown--;
				// Angry at night, the cooldown falls two per tick, so a 40-tick wait passes in 20.
				if(IterationsAnger > 0 && night) {
					currentCooldown--;
				}
				if(enderman == null || enderman.isDead() || !enderman.isValid()){ 
					cancel();
					setActive(false);
				}else {
					// World time runs from 0 to 23999, so night is 14000 up to the wrap back to 0.
					if(enderman.getWorld().getTime() < 14000) {
						night = false;
					} else {
						night = true;
					}
					if(target != null && !target.isDead())HandleHeadOrientation(enderman);
					// The cooldown may already be below 0 here, and renewCooldown adds to it, so a
					// long phase or creep shortens the wait that follows.
					if(currentCooldown <= 0) {
						ChooseAction();
						renewCooldown();
					}
				}
			}
		}.runTaskTimer(main.i, 0, 1L);
	}
	
	/**
	 * Blocks that the ray check in hasLineOfSight ignores entirely; any other block stops the ray
	 * only where its bounding box is crossed. A new list is built on each call.
	 */
	private List<Material> getTransparentBlockList(){
		List<Material> list = new ArrayList<Material>();
		
		list.add(Material.OAK_SAPLING);
		 list.add(Material.SPRUCE_SAPLING);
		 list.add(Material.BIRCH_SAPLING);
		 list.add(Material.JUNGLE_SAPLING);
		 list.add(Material.ACACIA_SAPLING);
		 list.add(Material.DARK_OAK_SAPLING);
		 list.add(Material.GLASS);
		 list.add(Material.POWERED_RAIL);
		 list.add(Material.DETECTOR_RAIL);
		 list.add(Material.COBWEB);
		 list.add(Material.GRASS);
		 list.add(Material.FERN);
		 list.add(Material.DEAD_BUSH);
		 list.add(Material.SEAGRASS);
		 list.add(Material.DANDELION);
		 list.add(Material.POPPY);
		 list.add(Material.BLUE_ORCHID);
		 list.add(Material.ALLIUM);
		 list.add(Material.AZURE_BLUET);
		 list.add(Material.RED_TULIP);
		 list.add(Material.ORANGE_TULIP);
		 list.add(Material.WHITE_TULIP);
		 list.add(Material.PINK_TULIP);
		 list.add(Material.LILY_OF_THE_VALLEY);
		 list.add(Material.OXEYE_DAISY);
		 list.add(Material.BROWN_MUSHROOM);
		 list.add(Material.RED_MUSHROOM);
		 list.add(Material.TORCH);
		 list.add(Material.END_ROD);
		 list.add(Material.LADDER);
		 list.add(Material.RAIL);
		 list.add(Material.LEVER);
		 list.add(Material.STONE_PRESSURE_PLATE);
		 list.add(Material.OAK_PRESSURE_PLATE);
		 list.add(Material.SPRUCE_PRESSURE_PLATE);
		 list.add(Material.BIRCH_PRESSURE_PLATE);
		 list.add(Material.JUNGLE_PRESSURE_PLATE);
		 list.add(Material.ACACIA_PRESSURE_PLATE);
		 list.add(Material.DARK_OAK_PRESSURE_PLATE);
		 list.add(Material.REDSTONE_TORCH);
		 list.add(Material.STONE_BUTTON);
		 list.add(Material.SNOW);
		 list.add(Material.OAK_FENCE);
		 list.add(Material.OAK_FENCE_GATE);
		 list.add(Material.SPRUCE_FENCE);
		 list.add(Material.SPRUCE_FENCE_GATE);
		 list.add(Material.BIRCH_FENCE);
		 list.add(Material.BIRCH_FENCE_GATE);
		 list.add(Material.JUNGLE_FENCE);
		 list.add(Material.JUNGLE_FENCE_GATE);
		 list.add(Material.ACACIA_FENCE);
		 list.add(Material.ACACIA_FENCE_GATE);
		 list.add(Material.DARK_OAK_FENCE);
		 list.add(Material.DARK_OAK_FENCE_GATE);
		 list.add(Material.OAK_TRAPDOOR);
		 list.add(Material.JUNGLE_TRAPDOOR);
		 list.add(Material.ACACIA_TRAPDOOR);
		 list.add(Material.IRON_BARS);
		 list.add(Material.GLASS_PANE);
		 list.add(Material.VINE);
		 list.add(Material.LILY_PAD);
		 list.add(Material.NETHER_BRICK_FENCE);
		 list.add(Material.TRIPWIRE_HOOK);
		 list.add(Material.OAK_BUTTON);
		 list.add(Material.SPRUCE_BUTTON);
		 list.add(Material.BIRCH_BUTTON);
		 list.add(Material.JUNGLE_BUTTON);
		 list.add(Material.ACACIA_BUTTON);
		 list.add(Material.DARK_OAK_BUTTON);
		 list.add(Material.LIGHT_WEIGHTED_PRESSURE_PLATE);
		 list.add(Material.HEAVY_WEIGHTED_PRESSURE_PLATE);
		 list.add(Material.ACTIVATOR_RAIL);
		 list.add(Material.BARRIER);
		 list.add(Material.IRON_TRAPDOOR);
		 list.add(Material.SUNFLOWER);
		 list.add(Material.LILAC);
		 list.add(Material.ROSE_BUSH);
		 list.add(Material.PEONY);
		 list.add(Material.TALL_GRASS);
		 list.add(Material.LARGE_FERN);
		 list.add(Material.WHITE_STAINED_GLASS);
		 list.add(Material.ORANGE_STAINED_GLASS);
		 list.add(Material.MAGENTA_STAINED_GLASS);
		 list.add(Material.LIGHT_BLUE_STAINED_GLASS);
		 list.add(Material.YELLOW_STAINED_GLASS);
		 list.add(Material.LIME_STAINED_GLASS);
		 list.add(Material.PINK_STAINED_GLASS);
		 list.add(Material.GRAY_STAINED_GLASS);
		 list.add(Material.LIGHT_GRAY_STAINED_GLASS);
		 list.add(Material.CYAN_STAINED_GLASS);
		 list.add(Material.PURPLE_STAINED_GLASS);
		 list.add(Material.BLUE_STAINED_GLASS);
		 list.add(Material.BROWN_STAINED_GLASS);
		 list.add(Material.GREEN_STAINED_GLASS);
		 list.add(Material.RED_STAINED_GLASS);
		 list.add(Material.BLACK_STAINED_GLASS);
		 list.add(Material.WHITE_STAINED_GLASS_PANE);
		 list.add(Material.ORANGE_STAINED_GLASS_PANE);
		 list.add(Material.MAGENTA_STAINED_GLASS_PANE);
		 list.add(Material.LIGHT_BLUE_STAINED_GLASS_PANE);
		 list.add(Material.YELLOW_STAINED_GLASS_PANE);
		 list.add(Material.LIME_STAINED_GLASS_PANE);
		 list.add(Material.PINK_STAINED_GLASS_PANE);
		 list.add(Material.GRAY_STAINED_GLASS_PANE);
		 list.add(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
		 list.add(Material.CYAN_STAINED_GLASS_PANE);
		 list.add(Material.PURPLE_STAINED_GLASS_PANE);
		 list.add(Material.BLUE_STAINED_GLASS_PANE);
		 list.add(Material.BROWN_STAINED_GLASS_PANE);
		 list.add(Material.GREEN_STAINED_GLASS_PANE);
		 list.add(Material.RED_STAINED_GLASS_PANE);
		 list.add(Material.BLACK_STAINED_GLASS_PANE);
		 list.add(Material.STRUCTURE_VOID);
		 list.add(Material.TUBE_CORAL);
		 list.add(Material.BRAIN_CORAL);
		 list.add(Material.BUBBLE_CORAL);
		 list.add(Material.FIRE_CORAL);
		 list.add(Material.HORN_CORAL);
		 list.add(Material.DEAD_BRAIN_CORAL);
		 list.add(Material.DEAD_BUBBLE_CORAL);
		 list.add(Material.DEAD_FIRE_CORAL);
		 list.add(Material.DEAD_HORN_CORAL);
		 list.add(Material.DEAD_TUBE_CORAL);
		 list.add(Material.TUBE_CORAL_FAN);
		 list.add(Material.BRAIN_CORAL_FAN);
		 list.add(Material.BUBBLE_CORAL_FAN);
		 list.add(Material.FIRE_CORAL_FAN);
		 list.add(Material.HORN_CORAL_FAN);
		 list.add(Material.DEAD_BRAIN_CORAL_FAN);
		 list.add(Material.DEAD_BUBBLE_CORAL_FAN);
		 list.add(Material.DEAD_FIRE_CORAL_FAN);
		 list.add(Material.DEAD_HORN_CORAL_FAN);
		 list.add(Material.DEAD_TUBE_CORAL_FAN);
		 list.add(Material.TUBE_CORAL_WALL_FAN);
		 list.add(Material.BRAIN_CORAL_WALL_FAN);
		 list.add(Material.BUBBLE_CORAL_WALL_FAN);
		 list.add(Material.FIRE_CORAL_WALL_FAN);
		 list.add(Material.HORN_CORAL_WALL_FAN);
		 list.add(Material.DEAD_BRAIN_CORAL_WALL_FAN);
		 list.add(Material.DEAD_BUBBLE_CORAL_WALL_FAN);
		 list.add(Material.DEAD_FIRE_CORAL_WALL_FAN);
		 list.add(Material.DEAD_HORN_CORAL_WALL_FAN);
		 list.add(Material.DEAD_TUBE_CORAL_WALL_FAN);
		 list.add(Material.IRON_DOOR);
		 list.add(Material.OAK_DOOR);
		 list.add(Material.JUNGLE_DOOR);
		 list.add(Material.ACACIA_DOOR);
		 list.add(Material.FIRE);
		 list.add(Material.WATER);
		 list.add(Material.LAVA);
		 list.add(Material.SEAGRASS);
		 list.add(Material.KELP_PLANT);
		 list.add(Material.REDSTONE_WIRE);
		 list.add(Material.NETHER_PORTAL);
		 list.add(Material.ATTACHED_MELON_STEM);
		 list.add(Material.ATTACHED_PUMPKIN_STEM);
		 list.add(Material.MELON_STEM);
		 list.add(Material.PUMPKIN_STEM);
		 list.add(Material.TRIPWIRE_HOOK);
		 list.add(Material.CARROTS);
		 list.add(Material.POTATOES);
		 list.add(Material.BEETROOTS);
		 list.add(Material.AIR);
		 list.add(Material.CAVE_AIR);
		 list.add(Material.VOID_AIR);
		 list.add(Material.BUBBLE_COLUMN);
		 list.add(Material.WHITE_BANNER);
		 list.add(Material.ORANGE_BANNER);
		 list.add(Material.MAGENTA_BANNER);
		 list.add(Material.LIGHT_BLUE_BANNER);
		 list.add(Material.YELLOW_BANNER);
		 list.add(Material.LIME_BANNER);
		 list.add(Material.PINK_BANNER);
		 list.add(Material.GRAY_BANNER);
		 list.add(Material.LIGHT_GRAY_BANNER);
		 list.add(Material.CYAN_BANNER);
		 list.add(Material.PURPLE_BANNER);
		 list.add(Material.BLUE_BANNER);
		 list.add(Material.BROWN_BANNER);
		 list.add(Material.GREEN_BANNER);
		 list.add(Material.RED_BANNER);
		 list.add(Material.BLACK_BANNER);
		 list.add(Material.WHITE_WALL_BANNER);
		 list.add(Material.ORANGE_WALL_BANNER);
		 list.add(Material.MAGENTA_WALL_BANNER);
		 list.add(Material.LIGHT_BLUE_WALL_BANNER);
		 list.add(Material.YELLOW_WALL_BANNER);
		 list.add(Material.LIME_WALL_BANNER);
		 list.add(Material.PINK_WALL_BANNER);
		 list.add(Material.GRAY_WALL_BANNER);
		 list.add(Material.LIGHT_GRAY_WALL_BANNER);
		 list.add(Material.CYAN_WALL_BANNER);
		 list.add(Material.PURPLE_WALL_BANNER);
		 list.add(Material.BLUE_WALL_BANNER);
		 list.add(Material.BROWN_WALL_BANNER);
		 list.add(Material.GREEN_WALL_BANNER);
		 list.add(Material.RED_WALL_BANNER);
		 list.add(Material.BLACK_WALL_BANNER);
		 
		return list;
	}
	
	/**
	 * Blocks allowed in the feet, body and head positions of a standing spot. It includes water,
	 * lava, fire and carpets, so such spots pass isLocationValid. A new list is built on each
	 * call.
	 */
	private List<Material> getTeleportationValidBlockList(){
		List<Material> list = new ArrayList<Material>();
		
		 list.add(Material.OAK_SAPLING);
		 list.add(Material.SPRUCE_SAPLING);
		 list.add(Material.BIRCH_SAPLING);
		 list.add(Material.JUNGLE_SAPLING);
		 list.add(Material.ACACIA_SAPLING);
		 list.add(Material.DARK_OAK_SAPLING);
		 list.add(Material.GLASS);
		 list.add(Material.POWERED_RAIL);
		 list.add(Material.DETECTOR_RAIL);
		 list.add(Material.COBWEB);
		 list.add(Material.GRASS);
		 list.add(Material.FERN);
		 list.add(Material.DEAD_BUSH);
		 list.add(Material.SEAGRASS);
		 list.add(Material.DANDELION);
		 list.add(Material.POPPY);
		 list.add(Material.BLUE_ORCHID);
		 list.add(Material.ALLIUM);
		 list.add(Material.AZURE_BLUET);
		 list.add(Material.RED_TULIP);
		 list.add(Material.ORANGE_TULIP);
		 list.add(Material.WHITE_TULIP);
		 list.add(Material.PINK_TULIP);
		 list.add(Material.OXEYE_DAISY);
		 list.add(Material.LILY_OF_THE_VALLEY);
		 list.add(Material.BROWN_MUSHROOM);
		 list.add(Material.RED_MUSHROOM);
		 list.add(Material.TORCH);
		 list.add(Material.END_ROD);
		 list.add(Material.LADDER);
		 list.add(Material.RAIL);
		 list.add(Material.LEVER);
		 list.add(Material.STONE_PRESSURE_PLATE);
		 list.add(Material.OAK_PRESSURE_PLATE);
		 list.add(Material.SPRUCE_PRESSURE_PLATE);
		 list.add(Material.BIRCH_PRESSURE_PLATE);
		 list.add(Material.JUNGLE_PRESSURE_PLATE);
		 list.add(Material.ACACIA_PRESSURE_PLATE);
		 list.add(Material.DARK_OAK_PRESSURE_PLATE);
		 list.add(Material.REDSTONE_TORCH);
		 list.add(Material.STONE_BUTTON);
		 list.add(Material.SNOW);
		 list.add(Material.VINE);
		 list.add(Material.LILY_PAD);
		 list.add(Material.TRIPWIRE_HOOK);
		 list.add(Material.OAK_BUTTON);
		 list.add(Material.SPRUCE_BUTTON);
		 list.add(Material.BIRCH_BUTTON);
		 list.add(Material.JUNGLE_BUTTON);
		 list.add(Material.ACACIA_BUTTON);
		 list.add(Material.DARK_OAK_BUTTON);
		 list.add(Material.LIGHT_WEIGHTED_PRESSURE_PLATE);
		 list.add(Material.HEAVY_WEIGHTED_PRESSURE_PLATE);
		 list.add(Material.ACTIVATOR_RAIL);
		 list.add(Material.SUNFLOWER);
		 list.add(Material.LILAC);
		 list.add(Material.ROSE_BUSH);
		 list.add(Material.PEONY);
		 list.add(Material.TALL_GRASS);
		 list.add(Material.LARGE_FERN);
		 list.add(Material.STRUCTURE_VOID);
		 list.add(Material.TUBE_CORAL);
		 list.add(Material.BRAIN_CORAL);
		 list.add(Material.BUBBLE_CORAL);
		 list.add(Material.FIRE_CORAL);
		 list.add(Material.HORN_CORAL);
		 list.add(Material.DEAD_BRAIN_CORAL);
		 list.add(Material.DEAD_BUBBLE_CORAL);
		 list.add(Material.DEAD_FIRE_CORAL);
		 list.add(Material.DEAD_HORN_CORAL);
		 list.add(Material.DEAD_TUBE_CORAL);
		 list.add(Material.TUBE_CORAL_FAN);
		 list.add(Material.BRAIN_CORAL_FAN);
		 list.add(Material.BUBBLE_CORAL_FAN);
		 list.add(Material.FIRE_CORAL_FAN);
		 list.add(Material.HORN_CORAL_FAN);
		 list.add(Material.DEAD_BRAIN_CORAL_FAN);
		 list.add(Material.DEAD_BUBBLE_CORAL_FAN);
		 list.add(Material.DEAD_FIRE_CORAL_FAN);
		 list.add(Material.DEAD_HORN_CORAL_FAN);
		 list.add(Material.DEAD_TUBE_CORAL_FAN);
		 list.add(Material.TUBE_CORAL_WALL_FAN);
		 list.add(Material.BRAIN_CORAL_WALL_FAN);
		 list.add(Material.BUBBLE_CORAL_WALL_FAN);
		 list.add(Material.FIRE_CORAL_WALL_FAN);
		 list.add(Material.HORN_CORAL_WALL_FAN);
		 list.add(Material.DEAD_BRAIN_CORAL_WALL_FAN);
		 list.add(Material.DEAD_BUBBLE_CORAL_WALL_FAN);
		 list.add(Material.DEAD_FIRE_CORAL_WALL_FAN);
		 list.add(Material.DEAD_HORN_CORAL_WALL_FAN);
		 list.add(Material.DEAD_TUBE_CORAL_WALL_FAN);
		 list.add(Material.FIRE);
		 list.add(Material.WATER);
		 list.add(Material.LAVA);
		 list.add(Material.SEAGRASS);
		 list.add(Material.KELP_PLANT);
		 list.add(Material.REDSTONE_WIRE);
		 list.add(Material.NETHER_PORTAL);
		 list.add(Material.ATTACHED_MELON_STEM);
		 list.add(Material.ATTACHED_PUMPKIN_STEM);
		 list.add(Material.MELON_STEM);
		 list.add(Material.PUMPKIN_STEM);
		 list.add(Material.TRIPWIRE_HOOK);
		 list.add(Material.CARROTS);
		 list.add(Material.POTATOES);
		 list.add(Material.BEETROOTS);
		 list.add(Material.WHITE_CARPET);
		 list.add(Material.ORANGE_CARPET);
		 list.add(Material.MAGENTA_CARPET);
		 list.add(Material.LIGHT_BLUE_CARPET);
		 list.add(Material.YELLOW_CARPET);
		 list.add(Material.LIME_CARPET);
		 list.add(Material.PINK_CARPET);
		 list.add(Material.GRAY_CARPET);
		 list.add(Material.LIGHT_GRAY_CARPET);
		 list.add(Material.CYAN_CARPET);
		 list.add(Material.PURPLE_CARPET);
		 list.add(Material.BLUE_CARPET);
		 list.add(Material.BROWN_CARPET);
		 list.add(Material.GREEN_CARPET);
		 list.add(Material.RED_CARPET);
		 list.add(Material.BLACK_CARPET);
		 list.add(Material.AIR);
		 list.add(Material.CAVE_AIR);
		 list.add(Material.VOID_AIR);
		 list.add(Material.GRASS);

		 return list;
	}
	
	/**
	 * Blocks that may sit under a standing spot. Slabs, stairs, beds and carpets are included;
	 * spotValidifyLocation accounts for their lower tops, and carpets also appear in the feet
	 * list.
	 */
	private List<Material> getRestingTeleportationValidBlockList(){
		List<Material> list = new ArrayList<Material>();
		
		 list.add(Material.ACACIA_LEAVES);
		 list.add(Material.ACACIA_LOG);
		 list.add(Material.ACACIA_PLANKS);
		 list.add(Material.ACACIA_SLAB);
		 list.add(Material.ACACIA_STAIRS);
		 list.add(Material.ACACIA_TRAPDOOR);
		 list.add(Material.ACACIA_WOOD);
		 list.add(Material.ANDESITE);
		 list.add(Material.ANDESITE_SLAB);
		 list.add(Material.ANDESITE_STAIRS);
		 list.add(Material.ANVIL);
		 list.add(Material.BARREL);
		 list.add(Material.BEACON);
		 list.add(Material.BEDROCK);
		 list.add(Material.BIRCH_LEAVES);
		 list.add(Material.BIRCH_LOG);
		 list.add(Material.BIRCH_PLANKS);
		 list.add(Material.BIRCH_SLAB);
		 list.add(Material.BIRCH_STAIRS);
		 list.add(Material.BIRCH_TRAPDOOR);
		 list.add(Material.BIRCH_WOOD);
		 list.add(Material.BLACK_BED);
		 list.add(Material.BLACK_CARPET);
		 list.add(Material.BLACK_CONCRETE);
		 list.add(Material.BLACK_CONCRETE_POWDER);
		 list.add(Material.BLACK_GLAZED_TERRACOTTA);
		 list.add(Material.BLACK_STAINED_GLASS);
		 list.add(Material.BLACK_TERRACOTTA);
		 list.add(Material.BLACK_WOOL);
		 list.add(Material.BLAST_FURNACE);
		 list.add(Material.BLUE_ICE);
		 list.add(Material.BLUE_BED);
		 list.add(Material.BLUE_CARPET);
		 list.add(Material.BLUE_CONCRETE);
		 list.add(Material.BLUE_CONCRETE_POWDER);
		 list.add(Material.BLUE_GLAZED_TERRACOTTA);
		 list.add(Material.BLUE_STAINED_GLASS);
		 list.add(Material.BLUE_TERRACOTTA);
		 list.add(Material.BLUE_WOOL);
		 list.add(Material.BONE_BLOCK);
		 list.add(Material.BOOKSHELF);
		 list.add(Material.BRAIN_CORAL_BLOCK);
		 list.add(Material.BUBBLE_CORAL_BLOCK);
		 list.add(Material.FIRE_CORAL_BLOCK);
		 list.add(Material.HORN_CORAL_BLOCK);
		 list.add(Material.TUBE_CORAL_BLOCK);
		 list.add(Material.DEAD_BRAIN_CORAL_BLOCK);
		 list.add(Material.DEAD_BUBBLE_CORAL_BLOCK);
		 list.add(Material.DEAD_FIRE_CORAL_BLOCK);
		 list.add(Material.DEAD_HORN_CORAL_BLOCK);
		 list.add(Material.DEAD_TUBE_CORAL_BLOCK);
		 list.add(Material.BRICK);
		 list.add(Material.BRICK_SLAB);
		 list.add(Material.BRICK_STAIRS);
		 list.add(Material.BROWN_MUSHROOM_BLOCK);
		 list.add(Material.BROWN_BED);
		 list.add(Material.BROWN_CARPET);
		 list.add(Material.BROWN_CONCRETE);
		 list.add(Material.BROWN_CONCRETE_POWDER);
		 list.add(Material.BROWN_GLAZED_TERRACOTTA);
		 list.add(Material.BROWN_STAINED_GLASS);
		 list.add(Material.BROWN_TERRACOTTA);
		 list.add(Material.BROWN_WOOL);
		 list.add(Material.CAKE);
		 list.add(Material.CHEST);
		 list.add(Material.CHIPPED_ANVIL);
		 list.add(Material.CHISELED_QUARTZ_BLOCK);
		 list.add(Material.CHISELED_RED_SANDSTONE);
		 list.add(Material.CHISELED_STONE_BRICKS);
		 list.add(Material.CHORUS_FLOWER);
		 list.add(Material.CLAY);
		 list.add(Material.COAL_BLOCK);
		 list.add(Material.COAL_ORE);
		 list.add(Material.COARSE_DIRT);
		 list.add(Material.COBBLESTONE);
		 list.add(Material.COBBLESTONE_SLAB);
		 list.add(Material.COBBLESTONE_STAIRS);
		 list.add(Material.COMMAND_BLOCK);
		 list.add(Material.CRACKED_STONE_BRICKS);
		 list.add(Material.CRAFTING_TABLE);
		 list.add(Material.CUT_RED_SANDSTONE);
		 list.add(Material.CUT_RED_SANDSTONE_SLAB);
		 list.add(Material.CUT_SANDSTONE);
		 list.add(Material.CUT_SANDSTONE_SLAB);
		 list.add(Material.CYAN_BED);
		 list.add(Material.CYAN_CARPET);
		 list.add(Material.CYAN_CONCRETE);
		 list.add(Material.CYAN_CONCRETE_POWDER);
		 list.add(Material.CYAN_GLAZED_TERRACOTTA);
		 list.add(Material.CYAN_STAINED_GLASS);
		 list.add(Material.CYAN_TERRACOTTA);
		 list.add(Material.CYAN_WOOL);
		 list.add(Material.DAMAGED_ANVIL);
		 list.add(Material.DARK_OAK_LEAVES);
		 list.add(Material.DARK_OAK_LOG);
		 list.add(Material.DARK_OAK_PLANKS);
		 list.add(Material.DARK_OAK_SLAB);
		 list.add(Material.DARK_OAK_STAIRS);
		 list.add(Material.DARK_OAK_TRAPDOOR);
		 list.add(Material.DARK_OAK_WOOD);
		 list.add(Material.DARK_PRISMARINE);
		 list.add(Material.DARK_PRISMARINE_SLAB);
		 list.add(Material.DARK_PRISMARINE_STAIRS);
		 list.add(Material.DIAMOND_BLOCK);
		 list.add(Material.DIAMOND_ORE);
		 list.add(Material.DIORITE);
		 list.add(Material.DIORITE_SLAB);
		 list.add(Material.DIORITE_STAIRS);
		 list.add(Material.DIRT);
		 list.add(Material.DISPENSER);
		 list.add(Material.DRIED_KELP_BLOCK);
		 list.add(Material.DROPPER);
		 list.add(Material.EMERALD_BLOCK);
		 list.add(Material.EMERALD_ORE);
		 list.add(Material.ENCHANTING_TABLE);
		 list.add(Material.END_PORTAL_FRAME);
		 list.add(Material.END_STONE);
		 list.add(Material.END_STONE_BRICK_SLAB);
		 list.add(Material.END_STONE_BRICK_STAIRS);
		 list.add(Material.END_STONE_BRICKS);
		 list.add(Material.ENDER_CHEST);
		 list.add(Material.FARMLAND);
		 list.add(Material.FLETCHING_TABLE);
		 list.add(Material.FROSTED_ICE);
		 list.add(Material.FURNACE);
		 list.add(Material.GLASS);
		 list.add(Material.GLOWSTONE);
		 list.add(Material.GOLD_BLOCK);
		 list.add(Material.GOLD_ORE);
		 list.add(Material.GRANITE);
		 list.add(Material.GRANITE_SLAB);
		 list.add(Material.GRANITE_STAIRS);
		 list.add(Material.GRASS_BLOCK);
		 list.add(Material.GRASS_PATH);
		 list.add(Material.GRAVEL);
		 list.add(Material.GRAY_BED);
		 list.add(Material.GRAY_CARPET);
		 list.add(Material.GRAY_CONCRETE);
		 list.add(Material.GRAY_CONCRETE_POWDER);
		 list.add(Material.GRAY_GLAZED_TERRACOTTA);
		 list.add(Material.GRAY_STAINED_GLASS);
		 list.add(Material.GRAY_TERRACOTTA);
		 list.add(Material.GRAY_WOOL);
		 list.add(Material.GREEN_BED);
		 list.add(Material.GREEN_CARPET);
		 list.add(Material.GREEN_CONCRETE);
		 list.add(Material.GREEN_CONCRETE_POWDER);
		 list.add(Material.GREEN_GLAZED_TERRACOTTA);
		 list.add(Material.GREEN_STAINED_GLASS);
		 list.add(Material.GREEN_TERRACOTTA);
		 list.add(Material.GREEN_WOOL);
		 list.add(Material.HAY_BLOCK);
		 list.add(Material.HOPPER);
		 list.add(Material.ICE);
		 list.add(Material.INFESTED_CHISELED_STONE_BRICKS);
		 list.add(Material.INFESTED_COBBLESTONE);
		 list.add(Material.INFESTED_CRACKED_STONE_BRICKS);
		 list.add(Material.INFESTED_MOSSY_STONE_BRICKS);
		 list.add(Material.INFESTED_STONE);
		 list.add(Material.INFESTED_STONE_BRICKS);
		 list.add(Material.IRON_BLOCK);
		 list.add(Material.IRON_ORE);
		 list.add(Material.JACK_O_LANTERN);
		 list.add(Material.JIGSAW);
		 list.add(Material.JUKEBOX);
		 list.add(Material.JUNGLE_LEAVES);
		 list.add(Material.JUNGLE_LOG);
		 list.add(Material.JUNGLE_PLANKS);
		 list.add(Material.JUNGLE_SLAB);
		 list.add(Material.JUNGLE_STAIRS);
		 list.add(Material.JUNGLE_TRAPDOOR);
		 list.add(Material.LAPIS_ORE);
		 list.add(Material.MAGENTA_BED);
		 list.add(Material.MAGENTA_CARPET);
		 list.add(Material.MAGENTA_CONCRETE);
		 list.add(Material.MAGENTA_CONCRETE_POWDER);
		 list.add(Material.MAGENTA_GLAZED_TERRACOTTA);
		 list.add(Material.MAGENTA_STAINED_GLASS);
		 list.add(Material.MAGENTA_TERRACOTTA);
		 list.add(Material.MAGENTA_WOOL);
		 list.add(Material.MELON);
		 list.add(Material.MOSSY_COBBLESTONE);
		 list.add(Material.MOSSY_COBBLESTONE_SLAB);
		 list.add(Material.MOSSY_COBBLESTONE_STAIRS);
		 list.add(Material.MOSSY_STONE_BRICKS);
		 list.add(Material.MUSHROOM_STEM);
		 list.add(Material.MYCELIUM);
		 list.add(Material.NETHER_BRICK);
		 list.add(Material.NETHER_BRICK_SLAB);
		 list.add(Material.NETHER_BRICK_STAIRS);
		 list.add(Material.NETHER_BRICKS);
		 list.add(Material.NETHER_QUARTZ_ORE);
		 list.add(Material.NETHER_WART_BLOCK);
		 list.add(Material.NETHERRACK);
		 list.add(Material.NOTE_BLOCK);
		 list.add(Material.OAK_LEAVES);
		 list.add(Material.OAK_LOG);
		 list.add(Material.OAK_PLANKS);
		 list.add(Material.OAK_SLAB);
		 list.add(Material.OAK_STAIRS);
		 list.add(Material.OAK_TRAPDOOR);
		 list.add(Material.OBSERVER);
		 list.add(Material.OBSIDIAN);
		 list.add(Material.ORANGE_BED);
		 list.add(Material.ORANGE_CARPET);
		 list.add(Material.ORANGE_CONCRETE);
		 list.add(Material.ORANGE_CONCRETE_POWDER);
		 list.add(Material.ORANGE_GLAZED_TERRACOTTA);
		 list.add(Material.ORANGE_STAINED_GLASS);
		 list.add(Material.ORANGE_TERRACOTTA);
		 list.add(Material.ORANGE_WOOL);
		 list.add(Material.PACKED_ICE);
		 list.add(Material.PETRIFIED_OAK_SLAB);
		 list.add(Material.PINK_BED);
		 list.add(Material.PINK_CARPET);
		 list.add(Material.PINK_CONCRETE);
		 list.add(Material.PINK_CONCRETE_POWDER);
		 list.add(Material.PINK_GLAZED_TERRACOTTA);
		 list.add(Material.PINK_STAINED_GLASS);
		 list.add(Material.PINK_TERRACOTTA);
		 list.add(Material.PINK_WOOL);
		 list.add(Material.PISTON);
		 list.add(Material.PODZOL);
		 list.add(Material.POLISHED_ANDESITE);
		 list.add(Material.POLISHED_ANDESITE_SLAB);
		 list.add(Material.POLISHED_ANDESITE_STAIRS);
		 list.add(Material.POLISHED_DIORITE);
		 list.add(Material.POLISHED_DIORITE_SLAB);
		 list.add(Material.POLISHED_DIORITE_STAIRS);
		 list.add(Material.POLISHED_GRANITE);
		 list.add(Material.POLISHED_GRANITE_SLAB);
		 list.add(Material.POLISHED_GRANITE_STAIRS);
		 list.add(Material.PRISMARINE);
		 list.add(Material.PRISMARINE_BRICK_SLAB);
		 list.add(Material.PRISMARINE_BRICK_STAIRS);
		 list.add(Material.PRISMARINE_BRICKS);
		 list.add(Material.PRISMARINE_SLAB);
		 list.add(Material.PRISMARINE_STAIRS);
		 list.add(Material.PUMPKIN);
		 list.add(Material.PURPLE_BED);
		 list.add(Material.PURPLE_CARPET);
		 list.add(Material.PURPLE_CONCRETE);
		 list.add(Material.PURPLE_CONCRETE_POWDER);
		 list.add(Material.PURPLE_GLAZED_TERRACOTTA);
		 list.add(Material.PURPLE_STAINED_GLASS);
		 list.add(Material.PURPLE_TERRACOTTA);
		 list.add(Material.PURPLE_WOOL);
		 list.add(Material.PURPUR_BLOCK);
		 list.add(Material.PURPUR_SLAB);
		 list.add(Material.PURPUR_STAIRS);
		 list.add(Material.PURPUR_PILLAR);
		 list.add(Material.QUARTZ_BLOCK);
		 list.add(Material.QUARTZ_PILLAR);
		 list.add(Material.QUARTZ_SLAB);
		 list.add(Material.QUARTZ_STAIRS);
		 list.add(Material.RED_CONCRETE);
		 list.add(Material.RED_CONCRETE_POWDER);
		 list.add(Material.RED_GLAZED_TERRACOTTA);
		 list.add(Material.RED_MUSHROOM_BLOCK);
		 list.add(Material.RED_NETHER_BRICK_SLAB);
		 list.add(Material.RED_NETHER_BRICK_STAIRS);
		 list.add(Material.RED_NETHER_BRICKS);
		 list.add(Material.RED_SAND);
		 list.add(Material.RED_SANDSTONE);
		 list.add(Material.RED_SANDSTONE_SLAB);
		 list.add(Material.RED_SANDSTONE_STAIRS);
		 list.add(Material.RED_SHULKER_BOX);
		 list.add(Material.RED_STAINED_GLASS);
		 list.add(Material.RED_STAINED_GLASS_PANE);
		 list.add(Material.RED_TERRACOTTA);
		 list.add(Material.RED_WOOL);
		 list.add(Material.REDSTONE_BLOCK);
		 list.add(Material.REDSTONE_LAMP);
		 list.add(Material.REDSTONE_ORE);
		 list.add(Material.REPEATING_COMMAND_BLOCK);
		 list.add(Material.SAND);
		 list.add(Material.SANDSTONE);
		 list.add(Material.SANDSTONE_SLAB);
		 list.add(Material.SANDSTONE_STAIRS);
		 list.add(Material.SANDSTONE_WALL);
		 list.add(Material.SEA_LANTERN);
		 list.add(Material.SHULKER_BOX);
		 list.add(Material.SKELETON_SKULL);
		 list.add(Material.SKELETON_WALL_SKULL);
		 list.add(Material.SLIME_BLOCK);
		 list.add(Material.SMITHING_TABLE);
		 list.add(Material.SMOKER);
		 list.add(Material.SMOOTH_QUARTZ);
		 list.add(Material.SMOOTH_QUARTZ_SLAB);
		 list.add(Material.SMOOTH_QUARTZ_STAIRS);
		 list.add(Material.SMOOTH_RED_SANDSTONE);
		 list.add(Material.SMOOTH_RED_SANDSTONE_SLAB);
		 list.add(Material.SMOOTH_SANDSTONE);
		 list.add(Material.SMOOTH_SANDSTONE_SLAB);
		 list.add(Material.SMOOTH_SANDSTONE_STAIRS);
		 list.add(Material.SMOOTH_STONE);
		 list.add(Material.SMOOTH_STONE_SLAB);
		 list.add(Material.SNOW_BLOCK);
		 list.add(Material.SOUL_SAND);
		 list.add(Material.SPAWNER);
		 list.add(Material.SPONGE);
		 list.add(Material.SPRUCE_LEAVES);
		 list.add(Material.SPRUCE_LOG);
		 list.add(Material.SPRUCE_PLANKS);
		 list.add(Material.SPRUCE_SLAB);
		 list.add(Material.SPRUCE_STAIRS);
		 list.add(Material.SPRUCE_TRAPDOOR);
		 list.add(Material.SPRUCE_WOOD);
		 list.add(Material.STICKY_PISTON);
		 list.add(Material.STONE);
		 list.add(Material.STONE_BRICK_SLAB);
		 list.add(Material.STONE_BRICK_STAIRS);
		 list.add(Material.STONE_BRICKS);
		 list.add(Material.STONE_SLAB);
		 list.add(Material.STONE_STAIRS);
		 list.add(Material.STRIPPED_ACACIA_LOG);
		 list.add(Material.STRIPPED_ACACIA_WOOD);
		 list.add(Material.STRIPPED_BIRCH_LOG);
		 list.add(Material.STRIPPED_DARK_OAK_LOG);
		 list.add(Material.STRIPPED_OAK_WOOD);
		 list.add(Material.STRIPPED_SPRUCE_LOG);
		 list.add(Material.STRIPPED_SPRUCE_WOOD);
		 list.add(Material.STRUCTURE_BLOCK);
		 list.add(Material.TERRACOTTA);
		 list.add(Material.TNT);
		 list.add(Material.TRAPPED_CHEST);
		 list.add(Material.TUBE_CORAL_BLOCK);
		 list.add(Material.WET_SPONGE);
		 list.add(Material.WHITE_CONCRETE);
		 list.add(Material.WHITE_CONCRETE_POWDER);
		 list.add(Material.WHITE_GLAZED_TERRACOTTA);
		 list.add(Material.WHITE_SHULKER_BOX);
		 list.add(Material.WHITE_STAINED_GLASS);
		 list.add(Material.WHITE_STAINED_GLASS_PANE);
		 list.add(Material.WHITE_TERRACOTTA);
		 list.add(Material.WHITE_WOOL);
		 list.add(Material.WITHER_SKELETON_SKULL);
		 list.add(Material.WITHER_SKELETON_WALL_SKULL);
		 list.add(Material.YELLOW_CONCRETE);
		 list.add(Material.YELLOW_CONCRETE_POWDER);
		 list.add(Material.YELLOW_GLAZED_TERRACOTTA);
		 list.add(Material.YELLOW_SHULKER_BOX);
		 list.add(Material.YELLOW_STAINED_GLASS);
		 list.add(Material.YELLOW_STAINED_GLASS_PANE);
		 list.add(Material.YELLOW_TERRACOTTA);
		 list.add(Material.YELLOW_WOOL);
		 list.add(Material.ZOMBIE_HEAD);
		 list.add(Material.ZOMBIE_WALL_HEAD);
		 

		 return list;
	}

	public Enderman getEnderman() {
		return enderman;
	}

	/**
	 * The tick task reads this field each tick, so swapping it redirects a running task to the new
	 * entity.
	 */
	public void setEnderman(Enderman enderman) {
		this.enderman = enderman;
	}

	public LivingEntity getTarget() {
		return target;
	}

	/**
	 * lastTargetLocation is not reset, so the first detectBehaviors after a switch compares the
	 * new target with the old one's position when both are in one world.
	 */
	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Only the flag changes; the task started by start() keeps running.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	public int getActionCooldown() {
		return actionCooldown;
	}

	public void setActionCooldown(int actionCooldown) {
		this.actionCooldown = actionCooldown;
	}

	public int getCurrentCooldown() {
		return currentCooldown;
	}

	/**
	 * A value of 0 or below makes the next tick run ChooseAction.
	 */
	public void setCurrentCooldown(int currentCooldown) {
		this.currentCooldown = currentCooldown;
	}

	public int getRandomCooldown() {
		return randomCooldown;
	}

	/**
	 * Must stay positive, since renewCooldown passes it to Random.nextInt.
	 */
	public void setRandomCooldown(int randomCooldown) {
		this.randomCooldown = randomCooldown;
	}

	public int getViewRange() {
		return viewRange;
	}

	/**
	 * Must stay positive, since interDimensionalFollow passes it to Random.nextInt.
	 */
	public void setViewRange(int viewRange) {
		this.viewRange = viewRange;
	}

	public int getMaxIterationsAnnoy() {
		return maxIterationsAnnoy;
	}

	public void setMaxIterationsAnnoy(int maxIterationsAnnoy) {
		this.maxIterationsAnnoy = maxIterationsAnnoy;
	}

	public int getIterationsAnnoy() {
		return IterationsAnnoy;
	}

	public void setIterationsAnnoy(int iterationsAnnoy) {
		IterationsAnnoy = iterationsAnnoy;
	}

	public int getMaxIterationsTryToEnterBuilding() {
		return maxIterationsTryToEnterBuilding;
	}

	public void setMaxIterationsTryToEnterBuilding(int maxIterationsTryToEnterBuilding) {
		this.maxIterationsTryToEnterBuilding = maxIterationsTryToEnterBuilding;
	}

	public int getIterationsTryToEnterBuilding() {
		return IterationsTryToEnterBuilding;
	}

	public void setIterationsTryToEnterBuilding(int iterationsTryToEnterBuilding) {
		IterationsTryToEnterBuilding = iterationsTryToEnterBuilding;
	}

	public Sound getPhaseSound() {
		return PhaseSound;
	}

	public void setPhaseSound(Sound phaseSound) {
		PhaseSound = phaseSound;
	}
	
	public float getPhaseSoundPitch() {
		return PhaseSoundPitch;
	}

	public void setPhaseSoundPitch(float phaseSoundPitch) {
		PhaseSoundPitch = phaseSoundPitch;
	}

	public int getIterationsAnger() {
		return IterationsAnger;
	}

	/**
	 * handleHit replaces rather than adds to this value; any positive value at night doubles the
	 * countdown speed.
	 */
	public void setIterationsAnger(int iterationsAnger) {
		IterationsAnger = iterationsAnger;
	}

	public Sound getRelocationSound() {
		return RelocationSound;
	}

	public void setRelocationSound(Sound relocationSound) {
		RelocationSound = relocationSound;
	}

	public float getRelocationSoundPitch() {
		return RelocationSoundPitch;
	}

	public void setRelocationSoundPitch(float relocationSoundPitch) {
		RelocationSoundPitch = relocationSoundPitch;
	}

	public Location getLastTargetLocation() {
		return lastTargetLocation;
	}

	/**
	 * Setting null makes the next detectBehaviors return early; the tick task then stores the
	 * target's position again.
	 */
	public void setLastTargetLocation(Location lastTargetLocation) {
		this.lastTargetLocation = lastTargetLocation;
	}

	public boolean isTargetFleeing() {
		return targetFleeing;
	}

	public void setTargetFleeing(boolean targetFleeing) {
		this.targetFleeing = targetFleeing;
	}

	public int getAttackDamage() {
		return attackDamage;
	}

	public void setAttackDamage(int attackDamage) {
		this.attackDamage = attackDamage;
	}

	public int getRelocationMinYDistanceDay() {
		return relocationMinYDistanceDay;
	}

	public void setRelocationMinYDistanceDay(int relocationMinYDistanceDay) {
		this.relocationMinYDistanceDay = relocationMinYDistanceDay;
	}

	public int getRelocationMinYDistanceNight() {
		return relocationMinYDistanceNight;
	}

	public void setRelocationMinYDistanceNight(int relocationMinYDistanceNight) {
		this.relocationMinYDistanceNight = relocationMinYDistanceNight;
	}

	public Sound getSpottedSound() {
		return SpottedSound;
	}

	public void setSpottedSound(Sound spottedSound) {
		SpottedSound = spottedSound;
	}

	public float getSpottedSoundPitch() {
		return SpottedSoundPitch;
	}

	public void setSpottedSoundPitch(float spottedSoundPitch) {
		SpottedSoundPitch = spottedSoundPitch;
	}

	public int getRelocationNoTargetRange() {
		return relocationNoTargetRange;
	}

	/**
	 * Must stay positive, since randomRelocation passes it to Random.nextInt.
	 */
	public void setRelocationNoTargetRange(int relocationNoTargetRange) {
		this.relocationNoTargetRange = relocationNoTargetRange;
	}

	public int getTargetHidingCounter() {
		return targetHidingCounter;
	}

	/**
	 * targetHiding follows only at the next detectBehaviors, and a value above 600 drops to 600 at
	 * the next still tick.
	 */
	public void setTargetHidingCounter(int targetHidingCounter) {
		this.targetHidingCounter = targetHidingCounter;
	}

	public boolean isTargetHiding() {
		return targetHiding;
	}

	public void setTargetHiding(boolean targetHiding) {
		this.targetHiding = targetHiding;
	}
	
	

}
