/*
 * Drives the plug-in's mobs through a Play session: the /disasterspawn variants, the rolls applied
 * to mobs from /summon, the timed loop that adds mobs near bosses up to a cap, the on-hit
 * reactions of special mobs, and the enabled-worlds setting. Custom names are compared as raw
 * strings with their § colour codes, and a mob with no name is written "null". Most tests start a
 * fresh session from a temporary directory. Two write a config first so the test world is left
 * out, and one fills the world before the plug-in starts.
 */
package fr.calmeto.frozen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.calmeto.frozen.items.Weapons;
import fr.calmeto.frozen.mobs.Mobs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.WitherSkeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobsTest {
	/**
	 * JUnit gives each test a fresh directory, so a config written by one test never reaches
	 * another.
	 */
	@TempDir
	Path dir;

	/**
	 * Writes each effect as TYPE:amplifier, the form the variant table uses, so one set lookup
	 * checks a type and its level together.
	 */
	static Set<String> effects(LivingEntity e) {
		Set<String> set = new HashSet<String>();
		for (PotionEffect p : e.getActivePotionEffects()) {
			set.add(p.getType() + ":" + p.getAmplifier());
		}
		return set;
	}

	/** The first entity the line adds: the commanded mob, before the escorts its roll may bring. */
	static LivingEntity spawned(Play play, String line) {
		// Relies on getEntities listing entities in spawn order: index n is the first entity added
		// by the line.
		int n = play.world.getEntities().size();
		play.line(line);
		return (LivingEntity) play.world.getEntities().get(n);
	}

	static Set<String> names(List<? extends Entity> list) {
		Set<String> set = new HashSet<String>();
		// String.valueOf turns a missing name into "null", which is why the expected name sets
		// list "null" for plain mobs.
		list.forEach(e -> set.add(String.valueOf(e.getCustomName())));
		return set;
	}

	static long count(List<? extends Entity> list, String name) {
		// name.equals is false for a null custom name, so unnamed mobs are never counted.
		return list.stream().filter(e -> name.equals(e.getCustomName())).count();
	}

	static long cobwebs(Play play) {
		// Counts only cobwebs still in flight as falling blocks, not ones already placed.
		return play.all(FallingBlock.class).stream().filter(b -> b.getMaterial() == Material.COBWEB).count();
	}

	static Play startedWithoutWorld(Path dir) throws Exception {
		// The config must exist before start, so the plug-in reads an enabled-worlds list that
		// holds only "other" and leaves the test world out.
		Files.createDirectories(dir.resolve("plugins/Frozen"));
		Files.writeString(dir.resolve("plugins/Frozen/config.yml"), "enabled-worlds:\n- other\n");
		return Play.started(dir);
	}

	@Test
	void disasterspawnMakesEachVariant() throws Exception {
		Play play = Play.started(dir);
		Zombie boss = (Zombie) spawned(play, "/disasterspawn Zombie Boss");
		String status = play.line("status");
		// With (?s), "." can cross lines, while each [^\n]* keeps the name, held item, every
		// armour piece and the glow on the zombie's single status line.
		assertTrue(status.matches("(?s).*ZOMBIE \"§6Boss_ZOMBIE\" [^\n]*, holding [^\n]*, wearing GOLDEN_HELMET x1 \"§6Crown of the zombie king\"[^\n]*"
				+ "wearing DIAMOND_CHESTPLATE[^\n]*wearing IRON_LEGGINGS[^\n]*wearing IRON_BOOTS[^\n]*, glowing.*"), status);
		// Swords are compared by display name, since the boss holds one of the three swords.
		assertTrue(Set.of(Weapons.TitaniumSword(), Weapons.LastStandSword(), Weapons.MagmaSword()).stream()
				.anyMatch(w -> w.getItemMeta().getDisplayName().equals(boss.getEquipment().getItemInMainHand().getItemMeta().getDisplayName())));

		// Columns are the command arguments, the expected name ("null" for none), an effect that
		// must be present (null skips the check), and the maximum health, which the current health
		// must equal.
		String[][] variants = { { "Zombie Captain", "§6Captain_ZOMBIE", "HEALTH_BOOST:7", "20" },
				{ "Zombie Tanky", "§2Tankyy_ZOMBIE", "HEALTH_BOOST:5", "20" }, { "Zombie Tiny", "§4Tiny_ZOMBIE", "REGENERATION:50", "20" },
				{ "Zombie Mighty", "§7Mighty_ZOMBIE", "INCREASE_DAMAGE:0", "20" }, { "Zombie Runner", "§bRunner_ZOMBIE", "SPEED:3", "20" },
				{ "Skeleton Boss", "§6Boss_SKELETON", "HEALTH_BOOST:7", "20" }, { "Skeleton Tanky", "§2Tankyy_SKELETON", "DAMAGE_RESISTANCE:3", "20" },
				{ "Skeleton Captain", "§6Captain_SKELETON", "INVISIBILITY:0", "20" }, { "Skeleton Sneaky", "§7Sneaky_SKELETON", "INVISIBILITY:0", "20" },
				{ "Skeleton Speedy", "§bSpeedy_SKELETON", "SPEED:3", "20" }, { "Creeper Boss", "§6Boss_CREEPER", "SLOW_DIGGING:1", "20" },
				{ "Creeper Tanky", "§2Tankyy_CREEPER", "HEALTH_BOOST:5", "20" }, { "Creeper Captain", "§6Captain_CREEPER", "SPEED:1", "20" },
				{ "Creeper Sneaky", "§7Sneaky_CREEPER", "INVISIBILITY:0", "20" }, { "Creeper Speedy", "§bSpeedy_CREEPER", "SPEED:4", "20" },
				{ "Spider Trap", "§9Trapper_SPIDER", "SLOW:1", "35" }, { "Spider Mother", "§6Mother_SPIDER", "SLOW:2", "150" },
				{ "CaveSpider Trap", "§9Trapper_CAVE_SPIDER", "SLOW:1", "35" }, { "Pufferfish King", "§6King_Fish", "HEALTH_BOOST:10", "3" },
				{ "WitherSkeleton Magma", "null", null, "60" }, { "Endermen <<0>\\I", "§0The Slenderman", null, "50" } };
		for (String[] v : variants) {
			LivingEntity e = spawned(play, "/disasterspawn " + v[0]);
			assertEquals(v[1], String.valueOf(e.getCustomName()), v[0]);
			assertTrue(v[2] == null || effects(e).contains(v[2]), v[0] + " " + effects(e));
			assertEquals(Double.parseDouble(v[3]), e.getMaxHealth(), v[0]);
			assertEquals(e.getMaxHealth(), e.getHealth(), v[0]);
			// The "§6Captain_C" prefix selects only the creeper captain. Bosses and that captain
			// must glow, or be powered if they are creepers.
			if (v[1].startsWith("§6Boss") || v[1].startsWith("§6Captain_C")) {
				assertTrue(e instanceof Creeper ? ((Creeper) e).isPowered() : e.isGlowing(), v[0]);
			}
		}
		assertTrue(play.named(Zombie.class, "§4Tiny_ZOMBIE").get(0).isBaby());
		assertEquals(Material.BOW, play.named(Skeleton.class, "§6Boss_SKELETON").get(0).getEquipment().getItemInMainHand().getType());
		WitherSkeleton magma = play.all(WitherSkeleton.class).get(0);
		assertEquals(Material.MAGMA_BLOCK, magma.getEquipment().getHelmet().getType());
		assertEquals("§2Magma Sword", magma.getEquipment().getItemInMainHand().getItemMeta().getDisplayName());
		Enderman slender = play.named(Enderman.class, "§0The Slenderman").get(0);
		assertFalse(slender.hasAI());
		assertTrue(main.i.getSlender(slender).isActive());
	}

	@Test
	void disasterspawnRefusesMissingOrUnknownTypesAndWrongSlenderCode() throws Exception {
		Play play = Play.started(dir);
		for (String line : new String[] { "/disasterspawn", "/disasterspawn Zombie", "/disasterspawn Ghast Boss" }) {
			// No type, a type with no variant, and an unknown type each get the same red reply and
			// spawn nothing, leaving the player as the only entity.
			assertTrue(play.line(line).contains("[chat] §cYou need to specify a mob to spawn"), line);
		}
		assertEquals(1, play.world.getEntities().size());
		// With a different code argument, only a plain unnamed enderman appears and nothing is
		// registered.
		play.line("/disasterspawn Endermen <<>\\I");
		assertEquals(1, play.named(Enderman.class, null).size());
		assertTrue(main.i.getSlenders().isEmpty());
	}

	@Test
	void summonedZombiesBecomeVariantsByTheRoll() throws Exception {
		Play play = Play.started(dir);
		for (int i = 0; i < 20; i++) {
			play.line("/summon zombie");
		}
		List<Zombie> zombies = play.all(Zombie.class);
		assertTrue(Set.of("null", "§bRunner_ZOMBIE", "§7Mighty_ZOMBIE", "§6Captain_ZOMBIE", "§2Tankyy_ZOMBIE", "§4Tiny_ZOMBIE", "§6Boss_ZOMBIE")
				.containsAll(names(zombies)), names(zombies).toString());
		// Each Captain brings 5 more zombies and each Boss 20. For example, one Captain and no
		// Boss among the 20 rolls gives 25 zombies.
		assertEquals(20 + 5 * count(zombies, "§6Captain_ZOMBIE") + 20 * count(zombies, "§6Boss_ZOMBIE"), zombies.size());
	}

	@Test
	void spawnRollsOfEachKindStayWithinTheirBranches() throws Exception {
		Play play = Play.started(dir);
		for (String type : new String[] { "zombie", "skeleton", "creeper", "spider", "cave_spider", "wither_skeleton", "slime", "enderman" }) {
			// Two hundred of each type make every common branch likely to appear, so the tests
			// check both which names may appear and which must.
			for (int i = 0; i < 200; i++) {
				play.line("/summon " + type);
			}
		}
		List<Zombie> zombies = play.all(Zombie.class);
		assertTrue(names(zombies).containsAll(Set.of("null", "§bRunner_ZOMBIE", "§7Mighty_ZOMBIE", "§2Tankyy_ZOMBIE")));
		List<Skeleton> skeletons = play.all(Skeleton.class);
		// Wither skeletons are also Skeletons in Bukkit, so they are removed before the skeleton
		// names are checked.
		skeletons.removeAll(play.all(WitherSkeleton.class));
		assertTrue(Set.of("null", "§bSpeedy_SKELETON", "§7Sneaky_SKELETON", "§6Captain_SKELETON", "§2Tankyy_SKELETON", "§6Boss_SKELETON")
				.containsAll(names(skeletons)), names(skeletons).toString());
		assertTrue(names(skeletons).containsAll(Set.of("null", "§7Sneaky_SKELETON", "§2Tankyy_SKELETON")));
		assertEquals(200 + 5 * count(skeletons, "§6Captain_SKELETON") + 20 * count(skeletons, "§6Boss_SKELETON"), skeletons.size());
		List<Creeper> creepers = play.all(Creeper.class);
		// Exactly 200 creepers means no creeper variant brings escorts.
		assertEquals(200, creepers.size());
		assertTrue(Set.of("null", "§bSpeedy_CREEPER", "§7Sneaky_CREEPER", "§6Captain_CREEPER", "§2Tankyy_CREEPER", "§6Boss_CREEPER")
				.containsAll(names(creepers)), names(creepers).toString());
		assertTrue(names(creepers).containsAll(Set.of("null", "§bSpeedy_CREEPER", "§7Sneaky_CREEPER", "§2Tankyy_CREEPER")));
		List<Spider> spiders = play.all(Spider.class);
		spiders.removeAll(play.all(CaveSpider.class));
		assertTrue(Set.of("null", "§9Trapper_SPIDER", "§6Mother_SPIDER").containsAll(names(spiders)), names(spiders).toString());
		assertTrue(names(spiders).containsAll(Set.of("null", "§9Trapper_SPIDER")));
		assertTrue(Set.of("null", "§9Trapper_CAVE_SPIDER", "§6Mother_CAVE_SPIDER").containsAll(names(play.all(CaveSpider.class))));
		List<WitherSkeleton> withers = play.all(WitherSkeleton.class);
		assertEquals(Set.of("null"), names(withers));
		long magma = withers.stream().filter(w -> w.getMaxHealth() == 60 && w.getEquipment().getHelmet().getType() == Material.MAGMA_BLOCK).count();
		long plain = withers.stream().filter(w -> w.getMaxHealth() == 20 && w.getEquipment().getHelmet() == null).count();
		// No wither skeleton is named. Each one is either a magma variant, with 60 health and a
		// magma helmet, or plain, with 20 health and no helmet, and both kinds must appear.
		assertTrue(magma > 0 && plain > 0 && magma + plain == 200, magma + " " + plain);
		assertTrue(play.all(Slime.class).isEmpty());
		assertEquals(Set.of("null"), names(play.all(Enderman.class)));
	}

	@Test
	void motherSpiderAddsASpiderEveryElevenSeconds() throws Exception {
		Play play = Play.started(dir);
		play.line("/disasterspawn Spider Mother");
		// At 20 ticks per second, 240 ticks covers one 11-second period (220 ticks) but not two,
		// so exactly one spider is added.
		play.line("tick 240");
		assertEquals(2, play.all(Spider.class).size());
	}

	@Test
	void loopAddsNothingOnceTheCapIsReachedWithinTheRadius() throws Exception {
		// The world is filled before the plug-in starts, so the loop's first run already sees the
		// full crowd.
		Play play = new Play(dir);
		Class<?>[] kinds = { Zombie.class, Skeleton.class, Chicken.class };
		String[] bosses = { "§6Boss_ZOMBIE", "§6Boss_SKELETON", "§6Le Saint KFC" };
		Entity[] spare = new Entity[3];
		for (int k = 0; k < 3; k++) {
			// Each kind gets its own spot, 100 blocks apart: 15 mobs at the spot, 15 more 25
			// blocks away, and a boss, 31 in all.
			Location near = new Location(play.world, 100 * (k + 1), 64, 0);
			for (int i = 0; i < 15; i++) {
				spare[k] = play.world.spawn(near, kinds[k].asSubclass(Entity.class));
				play.world.spawn(near.clone().add(0, 0, 25), kinds[k].asSubclass(Entity.class));
			}
			play.world.spawn(near, kinds[k].asSubclass(Entity.class)).setCustomName(bosses[k]);
		}
		play.start();
		play.line("tick 320");
		// With the cap reached, 320 ticks add nothing to any kind.
		assertEquals(31, play.all(Zombie.class).size());
		assertEquals(31, play.all(Skeleton.class).size());
		assertEquals(31, play.all(Chicken.class).size());
		// One mob at each spot is removed.
		for (Entity e : spare) {
			e.remove();
		}
		play.line("tick 320");
		// Zombie and skeleton bosses then add mobs again, while chickens return to exactly 31, one
		// refilled.
		assertTrue(play.all(Zombie.class).size() > 30);
		assertTrue(play.all(Skeleton.class).size() > 30);
		assertEquals(31, play.all(Chicken.class).size());
	}

	@Test
	void hittingTheKfcChickenBringsAnotherChicken() throws Exception {
		Play play = Play.started(dir);
		play.line("/disaster KFC");
		Chicken kfc = play.named(Chicken.class, "§6Le Saint KFC").get(0);
		// The chicken is given 200 ticks to land before the player stands two blocks from it and
		// hits it.
		play.line("tick 200");
		assertTrue(kfc.isOnGround());
		play.player.teleport(kfc.getLocation().add(0, 0, 2));
		play.line("hit chicken");
		play.line("tick 12");
		assertEquals(2, play.all(Chicken.class).size());
		// One hit brings a second chicken and 6 eggs, and gives the boss chicken invisibility 20
		// and speed 4.
		assertTrue(effects(kfc).containsAll(Set.of("INVISIBILITY:20", "SPEED:4")), effects(kfc).toString());
		assertEquals(6, play.all(Item.class).stream().filter(i -> i.getItemStack().getType() == Material.EGG).count());
	}

	@Test
	void kfcHitDropsEggsOnlyNearPlayersAndAddsNoChickenAtTheCap() throws Exception {
		Play play = Play.started(dir);
		Chicken[] kfc = new Chicken[3];
		double[] xs = { 3.5, 60.5, -60.5 };
		for (int k = 0; k < 3; k++) {
			kfc[k] = play.world.spawn(new Location(play.world, xs[k], 64, 0.5), Chicken.class);
			kfc[k].setCustomName("§6Le Saint KFC");
		}
		for (int i = 0; i < 15; i++) {
			play.world.spawn(kfc[2].getLocation(), Chicken.class);
		}
		// The count starts at 3 bosses plus 15 chickens, 18 in all. The near boss adds one (19),
		// the far boss at x 60.5 adds one (20), and the third, with 15 chickens at its spot, adds
		// none.
		int[] chickens = { 19, 20, 20 };
		// Only the boss near the player drops eggs, so the egg count stays at 6.
		long[] eggs = { 6, 6, 6 };
		for (int k = 0; k < 3; k++) {
			kfc[k].damage(1, play.player);
			play.line("tick 12");
			assertEquals(chickens[k], play.all(Chicken.class).size(), "kfc " + k);
			assertEquals(eggs[k], play.all(Item.class).size(), "kfc " + k);
		}
		assertTrue(effects(kfc[2]).isEmpty());
	}

	@Test
	void hittingADuplicoSlimeBringsASmallerOne() throws Exception {
		Play play = startedWithoutWorld(dir);
		play.line("/disasterspawn Slime Duplico");
		Slime duplico = play.named(Slime.class, "§6Duplico_SLIME").get(0);
		// The Duplico split still works with the world disabled: a hit spawns one unnamed slime
		// one size smaller, at 1 health.
		assertEquals(50, duplico.getMaxHealth());
		play.line("hit slime");
		List<Slime> small = play.named(Slime.class, null);
		assertEquals(1, small.size());
		assertEquals(duplico.getSize() - 1, small.get(0).getSize());
		assertEquals(1, small.get(0).getHealth());
	}

	@Test
	void outsideEnabledWorldsNothingRollsLoopsOrReactsButDuplicoStillSplits() throws Exception {
		Play play = startedWithoutWorld(dir);
		for (int i = 0; i < 30; i++) {
			play.line("/summon zombie");
		}
		// With the world disabled, summoned zombies get no rolls, the mother spider adds no
		// spider, and the boss chicken's hit brings neither a chicken nor eggs.
		assertEquals(30, play.named(Zombie.class, null).size());
		play.line("/disasterspawn Spider Mother");
		Chicken kfc = play.world.spawn(play.player.getLocation(), Chicken.class);
		kfc.setCustomName("§6Le Saint KFC");
		play.line("hit chicken");
		play.line("tick 320");
		assertEquals(1, play.all(Spider.class).size());
		assertEquals(1, play.all(Chicken.class).size());
		assertTrue(play.all(Item.class).isEmpty());

		Slime tiny = (Slime) spawned(play, "/summon slime");
		tiny.setSize(1);
		Mobs.DuplicoSlime(tiny);
		play.line("hit slime");
		Slime split = play.named(Slime.class, null).get(0);
		// A slime of size 1 still splits into one of size 1, not a smaller one.
		assertEquals(1, split.getSize());
		split.damage(1, play.player);
		// A name that differs only in letter case is not a Duplico, so after these hits the
		// original slime is the only slime left.
		tiny.setCustomName("§6duplico_SLIME");
		tiny.damage(1, play.player);
		assertEquals(List.of(tiny), play.all(Slime.class));
	}

	@Test
	void hittingATrapperSpiderThrowsACobweb() throws Exception {
		Play play = Play.started(dir);
		play.line("/disasterspawn Spider Trap");
		play.line("hit spider");
		// One hit throws one cobweb; 100 ticks later a cobweb block has been set in the world.
		assertEquals(1, cobwebs(play));
		play.line("tick 100");
		assertTrue(play.world.getSetBlocks().containsValue(Material.COBWEB));
	}

	@Test
	void motherSpiderWebsBreedsPoisonsAndDropsAScytheWhileNamesMustMatchTheType() throws Exception {
		Play play = Play.started(dir);
		Spider mother = (Spider) spawned(play, "/disasterspawn Spider Mother");
		play.line("hurt spider");
		// When the mother hurts the player, the player gets poison at amplifier 0.
		assertTrue(effects(play.player).contains("POISON:0"));
		play.line("hit spider");
		// One hit throws 3 cobwebs and adds a spider.
		assertEquals(3, cobwebs(play));
		assertEquals(2, play.all(Spider.class).size());
		// At 0.5 health the 1-damage hit kills her; she drops a Poison Scythe and throws 3 more
		// cobwebs, 6 in all.
		mother.setHealth(0.5);
		mother.damage(1, play.player);
		assertTrue(mother.isDead());
		Item drop = play.all(Item.class).get(0);
		assertEquals(Material.STONE_HOE, drop.getItemStack().getType());
		assertTrue(drop.getItemStack().getItemMeta().getDisplayName().endsWith("Poison Scythe"));
		assertEquals(6, cobwebs(play));

		play.line("/disasterspawn CaveSpider Trap");
		play.line("hit cave_spider");
		assertEquals(7, cobwebs(play));
		Spider wrong = (Spider) spawned(play, "/summon spider");
		// A plain spider given the cave spider trapper's name throws no cobweb, so the name must
		// match the mob's type.
		wrong.setCustomName("§9Trapper_CAVE_SPIDER");
		wrong.damage(1, play.player);
		assertEquals(7, cobwebs(play));
	}
}
