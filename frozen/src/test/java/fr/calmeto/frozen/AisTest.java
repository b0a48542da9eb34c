/*
 * Tests for the Slender enderman, its clone and the King Fish, each driving a fresh Play by text
 * lines: slash commands, "tick N" to move time on, "hit" to strike a mob, and "load" or "unload".
 * The Slender tests check when it runs, whom it targets, that it faces that target, when it
 * relocates, its night attack, its custom line of sight and the counter that tracks whether the
 * target hides. The King Fish tests check the range, sight and lifetime of the salmon it fires and
 * that firing ends with the fish.
 */
package fr.calmeto.frozen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.calmeto.frozen.mobs.Mobs;
import fr.calmeto.frozen.mobs.Slender;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.PufferFish;
import org.bukkit.entity.Salmon;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AisTest {
	/**
	 * Custom name the Slender enderman carries; tests find it through play.named.
	 */
	static final String SLENDER = "§0The Slenderman";

	/**
	 * JUnit gives each test a new empty directory, so servers started by different tests share no
	 * files.
	 */
	@TempDir
	Path dir;

	/**
	 * A point at y 64 in the play world; the tests pass x.5 and z.5 to land on block centres.
	 */
	static Location at(Play play, double x, double z) {
		return new Location(play.world, x, 64, z);
	}

	/**
	 * Derives yaw and pitch from the eye-to-eye vector in the game's convention and checks them to
	 * half a degree. Example: target 10 blocks along +z gives yaw -atan2(0, 10) = 0; 10 blocks
	 * along +x gives -90. A target above gives a negative pitch.
	 */
	static void assertFacing(LivingEntity en, LivingEntity to) {
		Vector d = to.getEyeLocation().toVector().subtract(en.getEyeLocation().toVector());
		assertEquals(-Math.toDegrees(Math.atan2(d.getX(), d.getZ())), en.getLocation().getYaw(), 0.5);
		assertEquals(-Math.toDegrees(Math.atan2(d.getY(), Math.hypot(d.getX(), d.getZ()))), en.getLocation().getPitch(), 0.5);
	}

	/** Ticks one at a time; the tick at which a salmon is about, or -1. */
	static int ticksUntilSalmon(Play play, int max) {
		// Counting from 1 makes the result the number of ticks run before a salmon showed up.
		for (int t = 1; t <= max; t++) {
			play.line("tick");
			if (!play.all(Salmon.class).isEmpty()) {
				return t;
			}
		}
		return -1;
	}

	static Slender slender(Play play, double x, double z) {
		// A plain enderman becomes a Slender through Mobs.Slender; getSlender then returns the
		// object that drives it.
		Enderman en = play.world.spawn(at(play, x, z), Enderman.class);
		Mobs.Slender(en);
		return main.i.getSlender(en);
	}

	@Test
	void slenderFromItsCodeStopsOnUnloadRestartsOnLoadFacesMovesAttacksAtNightAndTakesTheHitter() throws Exception {
		Play play = Play.started(dir);
		play.line("/disasterspawn Endermen <<0>\\I");
		List<Enderman> found = play.named(Enderman.class, SLENDER);
		assertEquals(1, found.size());
		Enderman en = found.get(0);
		Slender s = main.i.getSlender(en);
		assertTrue(s.isActive());
		// After 25 ticks the only player must be its target.
		play.line("tick 25");
		assertSame(play.player, s.getTarget());

		// Once unloaded it stops within 20 ticks; the player then moves, and 40 ticks on the
		// enderman has neither moved nor turned.
		play.line("unload");
		play.line("tick 20");
		assertFalse(s.isActive());
		Location still = en.getLocation();
		play.player.teleport(at(play, 10.5, 10.5));
		play.line("tick 40");
		assertEquals(0, still.distance(en.getLocation()), "no move while unloaded");
		assertEquals(still.getYaw(), en.getLocation().getYaw(), "no turn while unloaded");
		// Loading makes it active again at once, and one tick is enough to face the player.
		play.line("load");
		assertTrue(s.isActive());
		play.line("tick");
		assertFacing(en, play.player);

		// With the player 20 blocks off, 400 ticks must bring at least one relocation of more than
		// a block.
		play.player.teleport(at(play, 0.5, 20.5));
		play.line("tick 400");
		assertTrue(en.getLocation().distance(still) > 1);
		Location before;
		int i = 0;
		// Facing is checked only on a tick with no relocation; the loop waits up to 30 ticks for
		// one, and the assertion fails if every tick moved it.
		do {
			before = en.getLocation();
			play.line("tick");
		} while (++i < 30 && before.distance(en.getLocation()) > 0);
		assertEquals(0, before.distance(en.getLocation()), "a tick without a relocation");
		assertFacing(en, play.player);

		// Night time; waits up to 4000 ticks for the first damage, which must take health from 20
		// to 14 and add Mining Fatigue at amplifier 1.
		play.line("/time set 15000");
		for (int t = 0; t < 4000 && play.player.getHealth() == 20; t++) {
			play.line("tick");
		}
		assertEquals(14, play.player.getHealth());
		assertTrue(play.player.getActivePotionEffects().stream()
				.anyMatch(e -> e.getType() == PotionEffectType.SLOW_DIGGING && e.getAmplifier() == 1));

		// Waits up to 300 ticks for invulnerability to end so the hit below can land.
		for (int t = 0; t < 300 && en.isInvulnerable(); t++) {
			play.line("tick");
		}
		play.line("hit enderman");
		assertSame(play.player, s.getTarget());
		// One hit from the player makes it the target and sets the anger iterations to 5.
		assertEquals(5, s.getIterationsAnger());
	}

	@Test
	void slenderFollowsItsTargetIntoAnotherWorldAndFacesItThere() throws Exception {
		Play play = Play.started(dir);
		// A second world; the Slender must follow its target there within 80 ticks and be listed
		// among that world's entities.
		World other = play.launcher.server.createWorld("world_nether");
		play.line("/disasterspawn Endermen <<0>\\I");
		Enderman en = play.named(Enderman.class, SLENDER).get(0);
		play.line("tick 25");
		assertSame(play.player, main.i.getSlender(en).getTarget());
		play.player.teleport(new Location(other, 0.5, 64, 0.5));
		play.line("tick 80");
		assertSame(other, en.getWorld());
		assertTrue(other.getEntities().contains(en));
		Location before;
		int i = 0;
		do {
			before = en.getLocation();
			play.line("tick");
		} while (++i < 30 && before.distance(en.getLocation()) > 0);
		assertFacing(en, play.player);
	}

	@Test
	void slenderTargetChoice() throws Exception {
		Play play = Play.started(dir);
		// Creative player at the origin, chicken 4 blocks from the Slender, another enderman 2
		// blocks from it: only the chicken may be taken.
		play.line("/gamemode creative");
		play.line("/summon chicken 0.5 64 6.5");
		play.line("/summon enderman 2.5 64 10.5");
		Slender s = slender(play, 0.5, 10.5);
		Chicken chicken = play.all(Chicken.class).get(0);
		play.line("tick");
		assertSame(chicken, s.getTarget(), "creative player skipped, other endermen never taken");

		play.line("hit enderman");
		assertSame(play.player, s.getTarget(), "the hitter is taken, whatever its mode");
		// Cooldown cleared so the next tick runs the target choice again.
		s.setCurrentCooldown(0);
		play.line("tick");
		assertSame(chicken, s.getTarget(), "a creative target is dropped");

		play.line("/gamemode survival");
		s.setCurrentCooldown(0);
		play.line("tick");
		assertSame(play.player, s.getTarget(), "a survival player outranks any other target");

		// A second, survival player joins 3 blocks east of the Slender and must take over from the
		// first.
		Player other = new Player();
		Location near = s.getEnderman().getLocation().add(3, 0, 0);
		near.setY(64);
		other.join("Other", near);
		s.setCurrentCooldown(0);
		play.line("tick");
		assertSame(other, s.getTarget(), "a survival player within 7 blocks in sight takes over");

		// Damage from the chicken makes it the target at once, without a tick.
		s.getEnderman().damage(1, chicken);
		assertSame(chicken, s.getTarget(), "any living damager is taken");
	}

	@Test
	void customLineOfSightSeesThroughGlassButNotStone() throws Exception {
		Play play = Play.started(dir);
		// Stone between the player and the Slender; by day, unseen, it stays put for 150 ticks.
		wall(play, "stone");
		Slender s = slender(play, 0.5, 10.5);
		Location start = s.getEnderman().getLocation();
		play.line("tick 150");
		assertSame(play.player, s.getTarget());
		assertEquals(start.getX(), s.getEnderman().getLocation().getX());
		assertEquals(start.getZ(), s.getEnderman().getLocation().getZ(), "by day, unseen within 100 blocks, it stays");

		// Glass blocks Bukkit's hasLineOfSight, yet the Slender's own check sees through it and
		// relocates within 80 ticks.
		wall(play, "glass");
		assertFalse(play.player.hasLineOfSight(s.getEnderman()));
		play.line("tick 80");
		assertTrue(s.getEnderman().getLocation().distance(start) > 1, "through glass it sees the player and relocates");
	}

	@Test
	void hidingCounterRisesWhileTheTargetStaysAndFallsWhileItMoves() throws Exception {
		Play play = Play.started(dir);
		wall(play, "stone");
		Slender s = slender(play, 0.5, 10.5);
		// After 301 ticks the counter is 300 and hiding is still false; the next tick makes it 301
		// and hiding true, so hiding needs more than 300.
		play.line("tick 301");
		assertEquals(300, s.getTargetHidingCounter());
		assertFalse(s.isTargetHiding());
		play.line("tick");
		assertTrue(s.isTargetHiding());

		// Ten steps of 0.16 add 10 to reach 311, since moves below 0.175 count as staying, while
		// above 0.15 they count as fleeing.
		shuttle(play, 0.16, 10);
		assertEquals(311, s.getTargetHidingCounter(), "a move under 0.175 counts as staying");
		assertTrue(s.isTargetFleeing(), "and over 0.15 as fleeing");

		// 311 plus 400 would be 711, but the counter stops at 600.
		play.line("tick 400");
		assertEquals(600, s.getTargetHidingCounter());
		// Steps of 0.3 lower it by 2 a tick: 600 - 2 × 150 = 300. Another 200 such ticks would
		// reach -100, yet it stops at 0.
		shuttle(play, 0.3, 150);
		assertEquals(300, s.getTargetHidingCounter());
		assertFalse(s.isTargetHiding());
		shuttle(play, 0.3, 200);
		assertEquals(0, s.getTargetHidingCounter());
	}

	/** The player steps sideways by step, back and forth, one step a tick. */
	static void shuttle(Play play, double step, int ticks) {
		// Even ticks step by +step and odd ones by -step, so the player never ends more than one
		// step from the start.
		for (int i = 0; i < ticks; i++) {
			play.player.teleport(play.player.getLocation().add(i % 2 == 0 ? step : -step, 0, 0));
			play.line("tick");
		}
	}

	/** A column at x 0, z 5 across the sight lines between (0.5, 0.5) and (0.5, 10.5). */
	static void wall(Play play, String block) {
		// Four blocks high, y 64 to 67, to cross both feet and eyes; passing "air" takes the wall
		// down.
		for (int y = 64; y <= 67; y++) {
			play.line("/setblock 0 " + y + " 5 " + block);
		}
	}

	@Test
	void cloneIsNamedAndRemovedAfterItsTime() throws Exception {
		// A clone given 40 ticks lives through tick 39 and is dead at 40, with a max health of 1.
		Play play = Play.started(dir);
		Enderman clone = play.world.spawn(at(play, 5.5, 5.5), Enderman.class);
		Mobs.SlenderClone(clone, 40);
		assertEquals("§0Clone", clone.getCustomName());
		assertEquals(1, clone.getMaxHealth());
		play.line("tick 39");
		assertFalse(clone.isDead());
		play.line("tick");
		assertTrue(clone.isDead());
		assertTrue(play.named(Enderman.class, "§0Clone").isEmpty());
	}

	@Test
	void slenderNaturalTeleportIsCancelledOnlyWhileInvulnerable() throws Exception {
		// Only the invulnerable Slender has its teleport cancelled; a plain invulnerable enderman
		// and a vulnerable Slender keep theirs.
		Play play = Play.started(dir);
		Enderman en = slender(play, 5.5, 5.5).getEnderman();
		Enderman plain = play.world.spawn(at(play, 9.5, 9.5), Enderman.class);
		plain.setInvulnerable(true);
		en.setInvulnerable(true);
		assertTrue(teleport(play, en).isCancelled());
		assertFalse(teleport(play, plain).isCancelled());
		en.setInvulnerable(false);
		assertFalse(teleport(play, en).isCancelled());
	}

	static EntityTeleportEvent teleport(Play play, Enderman en) {
		// A teleport 20 blocks east, fired through the plugin manager so the plugin's listeners
		// see it.
		EntityTeleportEvent event = new EntityTeleportEvent(en, en.getLocation(), en.getLocation().add(20, 0, 0));
		play.launcher.server.getPluginManager().callEvent(event);
		return event;
	}

	@Test
	void kingFishFromTheCommandFiresSalmonThatHurtAndKnockThePlayerBack() throws Exception {
		// Spawned by command; with the player at z 10.5 no salmon comes in the first 99 ticks,
		// then within 200 more the salmon fly without gravity, and the first damage finds the
		// player pushed past z 10.6, away from the fish.
		Play play = Play.started(dir);
		play.line("/disasterspawn Pufferfish King");
		assertEquals(1, play.named(PufferFish.class, "§6King_Fish").size());
		play.player.teleport(at(play, 0.5, 10.5));
		assertEquals(-1, ticksUntilSalmon(play, 99));
		boolean salmon = false;
		double knockedTo = 0;
		for (int t = 0; t < 200; t++) {
			play.line("tick");
			for (Salmon fish : play.all(Salmon.class)) {
				salmon = true;
				assertFalse(fish.hasGravity());
			}
			if (knockedTo == 0 && play.player.getHealth() < 20) {
				knockedTo = play.player.getLocation().getZ();
			}
		}
		assertTrue(salmon);
		assertTrue(knockedTo > 10.6, "knocked back along the shot: " + knockedTo);
		assertTrue(play.line("status").contains("sound ENTITY_SALMON_HURT to Player"));
	}

	@Test
	void kingFishShootsOnlyAPlayerInSightWithin30SalmonLast20TicksAndItStopsWhenTheFishDies() throws Exception {
		Play play = Play.started(dir);
		// The chicken 3 blocks away is never shot. Salmon start only once the player stands in
		// range and in sight: not at 35 blocks, nor behind stone.
		PufferFish fish = play.world.spawn(at(play, 0.5, 0.5), PufferFish.class);
		Mobs.KingFish(fish);
		play.world.spawn(at(play, 3.5, 0.5), Chicken.class);
		play.player.teleport(at(play, 0.5, 35.5));
		assertEquals(-1, ticksUntilSalmon(play, 300), "out of range");
		play.player.teleport(at(play, 0.5, 10.5));
		wall(play, "stone");
		assertEquals(-1, ticksUntilSalmon(play, 300), "behind a wall");
		wall(play, "air");
		assertTrue(ticksUntilSalmon(play, 400) > 0);

		Salmon first = play.all(Salmon.class).get(0);
		// The player steps aside so the first salmon misses; it lives through 19 ticks and is gone
		// at the 20th.
		play.player.teleport(at(play, 8.5, 10.5));
		play.line("tick 19");
		assertFalse(first.isDead(), "a missing salmon flies on");
		play.line("tick");
		assertTrue(first.isDead(), "for 20 ticks at most");

		// Three hits kill the fish; no salmon appear in the 400 ticks after that.
		for (int i = 0; i < 3; i++) {
			play.line("hit pufferfish");
		}
		assertTrue(fish.isDead());
		play.line("tick 100");
		assertEquals(-1, ticksUntilSalmon(play, 300));
	}
}
