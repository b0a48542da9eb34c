/*
 * Tests for the disasters and their commands, each on a fresh Play in its own temporary directory.
 * Every disaster kind is started through the "/disaster" command and checked by what it spawns,
 * where it spawns it, the effects it gives, and the time, difficulty and sounds it sets. Other
 * tests cover Random and Apocalypse, the stop commands, error replies, tab completion, the fail
 * weight and KFC cap in DisasterHandler.RandomDisaster, and that starting a running disaster twice
 * does nothing more. The static all lists of the disaster classes outlive a server, so they are
 * emptied before each test.
 */
package fr.calmeto.frozen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.calmeto.frozen.disasters.ArrowRain;
import fr.calmeto.frozen.disasters.BloodMoon;
import fr.calmeto.frozen.disasters.CreeperTempest;
import fr.calmeto.frozen.disasters.Disaster;
import fr.calmeto.frozen.disasters.DisasterHandler;
import fr.calmeto.frozen.disasters.FishFlood;
import fr.calmeto.frozen.disasters.Frost;
import fr.calmeto.frozen.disasters.MeteorStorm;
import fr.calmeto.frozen.disasters.PhantomRealm;
import fr.calmeto.frozen.utils.SpecialArrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DisastersTest {
	static final String KFC = "§6Le Saint KFC", FISH = "FrozenSnow Fallen Fish";
	/**
	 * Kept in the same order as lists(), so index j names the same kind in both; the per-name stop
	 * test depends on this.
	 */
	static final String[] KINDS = { "ArrowRain", "BloodMoon", "CreeperTempest", "FishFlood", "Frost", "MeteorStorm", "PhantomRealm" };
	/**
	 * Effect name to amplifier, where 0 means level I.
	 */
	static final Map<String, Integer> FULL = Map.of("BLINDNESS", 2, "SLOW", 1, "WITHER", 0, "SLOW_DIGGING", 0);
	static final Map<String, Integer> MILD = Map.of("BLINDNESS", 2, "SLOW", 0);

	@TempDir
	Path dir;

	static List<?>[] lists() {
		return new List<?>[] { ArrowRain.all, BloodMoon.all, CreeperTempest.all, FishFlood.all, Frost.all, MeteorStorm.all, PhantomRealm.all };
	}

	@BeforeEach
	void forgetEarlierServers() {
		Stream.of(lists()).forEach(List::clear);
	}

	/** Running disasters Random may pick (not Frost); KFC counted by its chickens. */
	static int running(Play play) {
		// Frost is taken off the sum because Random never picks it, and KFC has no list, so its
		// chickens stand in.
		return Stream.of(lists()).mapToInt(List::size).sum() - Frost.all.size() + play.named(Chicken.class, KFC).size();
	}

	static Map<String, Integer> effects(LivingEntity e) {
		Map<String, Integer> m = new TreeMap<String, Integer>();
		for (PotionEffect p : e.getActivePotionEffects()) {
			// One entry per effect type, holding that effect's amplifier.
			m.put(p.getType().name(), p.getAmplifier());
		}
		return m;
	}

	static boolean has(LivingEntity e, Map<String, Integer> wanted) {
		// Extra effects are allowed, but each wanted one must be there at the wanted amplifier.
		return effects(e).entrySet().containsAll(wanted.entrySet());
	}

	static double flat(Entity e) {
		// Horizontal distance from x 0.5, z 0.5, where the tests measure spawn spread from.
		return Math.hypot(e.getLocation().getX() - 0.5, e.getLocation().getZ() - 0.5);
	}

	@Test
	void arrowRainDropsArrowsThatVanishOnLanding() throws Exception {
		Play play = Play.started(dir);
		// After 20 ticks there are 60 arrows above y 150, within 120 blocks, falling. It still
		// runs at tick 400, has ended by tick 1100 with its arrows gone, and has struck lightning.
		play.line("/disaster ArrowRain");
		play.line("tick 20");
		List<Arrow> arrows = play.named(Arrow.class, "FrozenSnowArrowRain");
		assertEquals(60, arrows.size());
		for (Arrow a : arrows) {
			assertTrue(a.getLocation().getY() > 150 && flat(a) < 120 && a.getVelocity().getY() < 0);
		}
		assertTrue(play.line("status").contains("60 ARROW \"FrozenSnowArrowRain\""));
		play.line("tick 380");
		assertEquals(1, ArrowRain.all.size());
		play.line("tick 700");
		assertTrue(ArrowRain.all.isEmpty());
		assertTrue(play.named(Arrow.class, "FrozenSnowArrowRain").isEmpty());
		assertTrue(play.world.takeHappenings().containsKey("lightning"));
	}

	@Test
	void arrowRainFollowsItsConfig() throws Exception {
		// Not started yet, so the config file is in place before the plugin loads it.
		Play play = new Play(dir);
		Files.createDirectories(dir.resolve("plugins/Frozen"));
		Files.writeString(dir.resolve("plugins/Frozen/config.yml"), "disasters: {ArrowRain: {types: {tracking: 100, burst: 0, exploding: 100}, duration: {min: 20, max: 20}}}");
		play.start();
		play.line("/disaster ArrowRain");
		play.line("tick 40");
		// A duration of 20 ticks has ended it by tick 40; with tracking and exploding at 100,
		// every named arrow is critical and a power 1 explosion happened.
		assertTrue(ArrowRain.all.isEmpty());
		assertEquals(69, play.all(Arrow.class).size());
		assertTrue(play.named(Arrow.class, "FrozenSnowArrowRain").stream().allMatch(Arrow::isCritical));
		assertTrue(play.world.takeHappenings().containsKey("explosion power 1.0"));

		Chicken target = play.world.spawn(new Location(play.world, 0.5, 110, 20.5), Chicken.class);
		target.setGravity(false);
		Arrow homing = play.world.spawnArrow(new Location(play.world, 0.5, 100, 0.5), new Vector(0, 0, 1), 1, 0);
		// Homing arrow with an impact time of 10, whose target is moved away at once; by tick 25
		// its speed must be under 4.
		SpecialArrows.parabolicHomingArrow(homing, target, 10, null);
		target.teleport(new Location(play.world, 50.5, 110, 50.5));
		play.line("tick 25");
		assertTrue(homing.getVelocity().length() < 4, "a missing homing arrow is no longer sped up after its impact time");
	}

	@Test
	void bloodMoonSetsNightHardAndDropsMobs() throws Exception {
		Play play = Play.started(dir);
		play.line("/disaster BloodMoon");
		// By tick 81: time 16000, difficulty HARD, the portal sound, two zombies and two skeletons
		// with fixed effects, and one of each still above y 88.
		play.line("tick 81");
		String status = play.line("status");
		assertTrue(status.startsWith("time 16000, difficulty HARD") && status.contains("sound BLOCK_END_PORTAL_SPAWN to Player"), status);
		List<Zombie> zombies = play.named(Zombie.class, "§cBloodMoon_Zombie");
		List<Skeleton> skeletons = play.named(Skeleton.class, "§cBloodMoon_Skeleton");
		assertEquals(2, zombies.size());
		assertEquals(2, skeletons.size());
		assertTrue(zombies.stream().allMatch(z -> has(z, Map.of("ABSORPTION", 5, "DAMAGE_RESISTANCE", 0, "SPEED", 1, "SLOW_FALLING", 1))));
		assertTrue(skeletons.stream().allMatch(s -> has(s, Map.of("ABSORPTION", 7, "DAMAGE_RESISTANCE", 0, "SPEED", 0, "SLOW_FALLING", 1))));
		assertTrue(zombies.stream().anyMatch(z -> z.getLocation().getY() > 88) && skeletons.stream().anyMatch(s -> s.getLocation().getY() > 88));
	}

	@Test
	void frostChillsAPlayerOnSnow() throws Exception {
		Play play = Play.started(dir);
		// Snow under the player's feet at y 63; 40 ticks later all four FULL effects are on.
		play.line("/setblock 0 63 0 snow_block");
		assertTrue(play.line("/disaster Frost").contains("[chat] You feel a little cold"));
		play.line("tick 40");
		assertEquals(FULL, effects(play.player));
	}

	Map<String, Integer> frostSecond(Play play) {
		// Clears all effects and runs 20 ticks, so the result shows only what Frost gave in that
		// span.
		for (PotionEffect p : play.player.getActivePotionEffects()) {
			play.player.removePotionEffect(p.getType());
		}
		play.line("tick 20");
		return effects(play.player);
	}

	@Test
	void frostSparesWarmGroundRoofsLeatherAndCreative() throws Exception {
		Play play = Play.started(dir);
		// Ordinary ground gives nothing, ice gives FULL, and a stone roof at y 80 gives nothing
		// again.
		play.line("/disaster Frost");
		assertEquals(Map.of(), frostSecond(play));
		play.line("/setblock 0 63 0 ice");
		assertEquals(FULL, frostSecond(play));
		play.line("/setblock 0 80 0 stone");
		assertEquals(Map.of(), frostSecond(play));
		play.line("/setblock 0 80 0 air");
		// Leather on three slots with iron boots still gives FULL; full leather gives MILD, which
		// stays after the helmet is removed in creative and in spectator.
		EntityEquipment eq = play.player.getEquipment();
		eq.setHelmet(new ItemStack(Material.LEATHER_HELMET));
		eq.setChestplate(new ItemStack(Material.LEATHER_CHESTPLATE));
		eq.setLeggings(new ItemStack(Material.LEATHER_LEGGINGS));
		eq.setBoots(new ItemStack(Material.IRON_BOOTS));
		assertEquals(FULL, frostSecond(play));
		eq.setBoots(new ItemStack(Material.LEATHER_BOOTS));
		assertEquals(MILD, frostSecond(play));
		eq.setHelmet(null);
		play.line("/gamemode creative");
		assertEquals(MILD, frostSecond(play));
		play.line("/gamemode spectator");
		assertEquals(MILD, frostSecond(play));
	}

	@Test
	void creeperTempestDropsCreepers() throws Exception {
		Play play = Play.started(dir);
		play.line("/disaster CreeperTempest");
		// Three creepers after 10 ticks, within 100 blocks on x and z, y 64 to 164, with Slow
		// Falling II; three more 10 ticks later.
		play.line("tick 10");
		List<Creeper> creepers = play.all(Creeper.class);
		assertEquals(3, creepers.size());
		for (Creeper c : creepers) {
			Location l = c.getLocation();
			assertTrue(Math.abs(l.getX() - 0.5) <= 100 && Math.abs(l.getZ() - 0.5) <= 100 && l.getY() >= 64 && l.getY() < 164);
			assertTrue(has(c, Map.of("SLOW_FALLING", 1)));
		}
		play.line("tick 10");
		assertEquals(6, play.all(Creeper.class).size());
	}

	@Test
	void kfcIsAChickenCarryingABabyZombie() throws Exception {
		Play play = Play.started(dir);
		// One chicken from y 255 to 305 within 50 blocks, with a baby zombie as its only
		// passenger.
		play.line("/disaster KFC");
		List<Chicken> kfc = play.named(Chicken.class, KFC);
		assertEquals(1, kfc.size());
		Chicken c = kfc.get(0);
		assertTrue(c.getLocation().getY() >= 255 && c.getLocation().getY() < 305 && flat(c) < 50);
		assertEquals(1, c.getPassengers().size());
		assertTrue(c.getPassengers().get(0) instanceof Zombie && ((Zombie) c.getPassengers().get(0)).isBaby());
	}

	@Test
	void meteorStormDropsExplodingMeteors() throws Exception {
		Play play = Play.started(dir);
		// After 20 ticks there are 20 fireballs with yield 2 above y 200 within 170 blocks and no
		// arrows; a power 2 explosion follows by tick 260.
		play.line("/disaster MeteorStorm");
		play.line("tick 20");
		List<Fireball> meteors = play.named(Fireball.class, "FrozenSnowMeteor");
		assertEquals(20, meteors.size());
		for (Fireball f : meteors) {
			assertTrue(f.getYield() == 2 && f.getLocation().getY() > 200 && flat(f) < 170);
		}
		assertTrue(play.all(Arrow.class).isEmpty());
		play.line("tick 240");
		assertTrue(play.world.takeHappenings().containsKey("explosion power 2.0"));
	}

	@Test
	void phantomRealmSpawnsBlindingPhantoms() throws Exception {
		Play play = Play.started(dir);
		// Night (15000) and the swoop sound are set at once. One phantom by tick 2, two by tick
		// 22.
		play.line("/disaster PhantomRealm");
		String status = play.line("status");
		assertTrue(status.startsWith("time 15000") && status.contains("sound ENTITY_PHANTOM_SWOOP to Player"), status);
		play.line("tick 2");
		List<Phantom> phantoms = play.named(Phantom.class, "PhantomRealmPhantom");
		assertEquals(1, phantoms.size());
		Location l = phantoms.get(0).getLocation();
		assertTrue(Math.abs(l.getX() - 0.5) <= 40 && Math.abs(l.getZ() - 0.5) <= 40 && l.getY() > 63 && l.getY() < 144);
		double d = l.distance(play.player.getLocation());
		boolean blind = Integer.valueOf(1).equals(effects(play.player).get("BLINDNESS"));
		// Blindness at amplifier 1 must match being within 50 blocks of the player; 0.1 either
		// side of 50 goes unchecked.
		assertTrue(d < 49.9 ? blind : d > 50.1 ? !blind : true, d + " " + blind);
		play.line("tick 20");
		assertEquals(2, play.named(Phantom.class, "PhantomRealmPhantom").size());
	}

	@Test
	void fishFloodDropsFishThatVanish() throws Exception {
		Play play = Play.started(dir);
		// Twenty fish of the four kinds after 1 tick and forty after 11; the first batch is still
		// alive after 2400 ticks and gone after 2401.
		play.line("/disaster FishFlood");
		play.line("tick 1");
		List<LivingEntity> fish = play.named(LivingEntity.class, FISH);
		assertEquals(20, fish.size());
		for (LivingEntity f : fish) {
			assertTrue(Set.of("COD", "SALMON", "TROPICAL_FISH", "PUFFERFISH").contains(f.getType().name()));
			assertTrue(f.getLocation().getY() > 254 && flat(f) < 150 && has(f, Map.of("SLOW_FALLING", 1)));
		}
		play.line("tick 10");
		assertEquals(40, play.named(LivingEntity.class, FISH).size());
		play.line("tick 2389");
		assertTrue(fish.stream().noneMatch(Entity::isDead));
		play.line("tick 1");
		assertTrue(fish.stream().allMatch(Entity::isDead));
	}

	@Test
	void randomStartsExactlyOneDisaster() throws Exception {
		Play play = Play.started(dir);
		// Exactly one disaster must be running, whichever kind was drawn.
		play.line("/disaster Random");
		assertEquals(1, running(play));
	}

	@Test
	void apocalypseStartsADisasterAtOnceAndEvery4800Ticks() throws Exception {
		Play play = Play.started(dir);
		// With peace level 0 the fail weight is 0, so every roll yields a disaster: one at once
		// and one more at tick 4800. The count is read at 4799 since earlier disasters may have
		// ended by then.
		assertTrue(play.line("/disaster Apocalypse 0").contains("[chat] Apocalypse started"));
		play.line("tick 1");
		assertEquals(1, running(play));
		play.line("tick 4799");
		int before = running(play);
		play.line("tick 1");
		assertEquals(before + 1, running(play));
	}

	@Test
	void mistakesAreAnsweredAndStartNothing() throws Exception {
		// No name, an unknown name, and Apocalypse without a level each get an error and the list
		// or hint; 2 ticks later the world holds only the player.
		Play play = Play.started(dir);
		String list = "Disasters Available: ArrowRain, BloodMoon, Frost, MeteorStorm, CreeperTempest, KFC, PhantomRealm, FishFlood, Random, Apocalypse";
		String said = play.line("/disaster");
		assertTrue(said.contains("[chat] §cYou need to choose a disaster!\n") && said.contains(list), said);
		said = play.line("/disaster Foo");
		assertTrue(said.contains("[chat] §cIncorrect Disaster\n") && said.contains(list), said);
		said = play.line("/disaster Apocalypse");
		assertTrue(said.contains("[chat] §cneed a peace level\n") && said.contains(" if = 0, there will be a disaster every minute. recommended: 36"), said);
		play.line("tick 2");
		assertEquals(List.of(play.player), play.world.getEntities());
	}

	@Test
	void disasterStopEndsAllAndTheApocalypse() throws Exception {
		Play play = Play.started(dir);
		for (String kind : KINDS) {
			play.line("/disaster " + kind);
		}
		play.line("/disaster Apocalypse 0");
		// Stop comes right after every kind and the apocalypse start; 80 ticks lets each leave its
		// list on its timer's next run. Frost is checked on its own since running() leaves it out.
		String said = play.line("/disasterstop");
		assertTrue(said.contains("[chat] Stopping all Disasters\n") && said.contains("[chat] All Disasters have been stopped!\n"), said);
		play.line("tick 81");
		assertEquals(0, running(play));
		assertTrue(Frost.all.isEmpty());
	}

	@Test
	void disasterStopWithANameEndsThatKind() throws Exception {
		Play play = Play.started(dir);
		for (String kind : KINDS) {
			play.line("/disaster " + kind);
		}
		// Stopped one kind at a time: after each stop and 80 ticks, that kind and those before it
		// are empty while the rest each hold one.
		for (int i = 0; i < KINDS.length; i++) {
			String said = play.line("/disasterstop " + KINDS[i]);
			assertTrue(said.contains("[chat] All " + KINDS[i].toLowerCase() + " Disasters have been stopped!\n"), said);
			play.line("tick 80");
			for (int j = 0; j < KINDS.length; j++) {
				assertEquals(j <= i ? 0 : 1, lists()[j].size(), KINDS[i] + " stopped, " + KINDS[j]);
			}
		}
		assertTrue(play.line("/disasterstop Foo").contains("[chat] §cNo disaster with such name : Foo\n"));
	}

	@Test
	void tabCompletion() throws Exception {
		Play play = Play.started(dir);
		// Completions for names, the 36 hint after apocalypse, names starting with f for the stop
		// command, and the mob types and variants of disasterspawn.
		assertEquals("completions: [ArrowRain, BloodMoon, Frost, CreeperTempest, KFC, MeteorStorm, PhantomRealm, FishFlood, Random, Apocalypse]\n",
				play.line("tab /disaster "));
		assertEquals("completions: [36]\n", play.line("tab /disaster apocalypse "));
		assertEquals("completions: [Frost, FishFlood]\n", play.line("tab /disasterstop f"));
		assertEquals("completions: [Creeper, Zombie, Skeleton, WitherSkeleton, Slime, Spider, CaveSpider, Pufferfish]\n", play.line("tab /disasterspawn "));
		Map<String, String> variants = Map.of("Creeper", "[Boss, Tanky, Captain, Sneaky, Speedy]", "Zombie", "[Boss, Tanky, Captain, Mighty, Runner, Tiny]",
				"Skeleton", "[Boss, Tanky, Captain, Speedy, Sneaky]", "Spider", "[Trap, Mother]", "CaveSpider", "[Trap]", "Slime", "[Duplico]",
				"Pufferfish", "[King]", "WitherSkeleton", "[Magma]");
		variants.forEach((type, names) -> assertEquals("completions: " + names + "\n", play.line("tab /disasterspawn " + type + " ")));
	}

	static String draw(Disaster d) {
		// Class name of the drawn disaster, or "nothing" for null.
		return d == null ? "nothing" : d.getClass().getSimpleName();
	}

	@Test
	void drawHonoursFailWeightKfcCapAndEmptyWorlds() throws Exception {
		// A world without players draws null. With two KFC chickens (the unnamed one doesn't
		// count) and weight 0, 300 rounds over all three overloads must show all seven kinds and
		// never null.
		Play play = Play.started(dir);
		Location at = play.player.getLocation();
		assertNull(DisasterHandler.RandomDisaster(play.launcher.server.createWorld("empty"), 0));
		play.world.spawn(at, Chicken.class);
		for (int i = 0; i < 2; i++) {
			play.world.spawn(at, Chicken.class).setCustomName(KFC);
		}
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < 300; i++) {
			seen.add(draw(DisasterHandler.RandomDisaster(at, 0)));
			seen.add(draw(DisasterHandler.RandomDisaster(play.player, 0)));
			seen.add(draw(DisasterHandler.RandomDisaster(play.world, 0)));
		}
		assertEquals(Set.of("ArrowRain", "MeteorStorm", "BloodMoon", "CreeperTempest", "PhantomRealm", "FishFlood", "KFC"), seen);
		// A third KFC chicken stops KFC from being offered, so the cap is 3; weight 6 now lets
		// null appear.
		play.world.spawn(at, Chicken.class).setCustomName(KFC);
		seen.clear();
		for (int i = 0; i < 300; i++) {
			seen.add(draw(DisasterHandler.RandomDisaster(at, 6)));
			seen.add(draw(DisasterHandler.RandomDisaster(play.player, 6)));
		}
		assertEquals(Set.of("ArrowRain", "MeteorStorm", "BloodMoon", "CreeperTempest", "PhantomRealm", "FishFlood", "nothing"), seen);
	}

	@Test
	void secondStartOfARunningDisasterDoesNothing() throws Exception {
		// Each disaster is started twice; after 2 ticks there is one chill message, one entry per
		// list, and the counts of one run: 6 arrows, 1 zombie, 3 creepers, 20 fish, 2 meteors, 1
		// phantom.
		Play play = Play.started(dir);
		Location at = play.player.getLocation();
		Disaster[] running = { new ArrowRain(at), new BloodMoon(at), new CreeperTempest(at), new FishFlood(null, at), new Frost(play.world),
				new MeteorStorm(at), new PhantomRealm(at) };
		for (Disaster d : running) {
			d.start();
			d.start();
		}
		String said = play.line("tick 2");
		assertEquals(1, said.split("You feel a little cold", -1).length - 1, said);
		assertTrue(Stream.of(lists()).allMatch(l -> l.size() == 1));
		assertEquals(List.of(6, 1, 3, 20, 2, 1), List.of(play.named(Arrow.class, "FrozenSnowArrowRain").size(), play.named(Zombie.class, "§cBloodMoon_Zombie").size(),
				play.all(Creeper.class).size(), play.named(LivingEntity.class, FISH).size(), play.named(Fireball.class, "FrozenSnowMeteor").size(),
				play.named(Phantom.class, "PhantomRealmPhantom").size()));
	}
}
