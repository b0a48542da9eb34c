package fr.calmeto.frozen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.calmeto.frozen.items.Items;
import fr.calmeto.frozen.listeners.CraftsListener;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Salmon;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class StartTest {
	@TempDir
	Path dir;

	@Test
	void enableWritesConfigRegistersRecipesAndCommandsStartsTheLoopAndRescansTheWorld() throws Exception {
		Play play = new Play(dir);
		Location spot = new Location(play.world, 5, 64, 5);
		// The named Enderman, a second Enderman with another name and a Salmon without gravity are
		// spawned before start. The checks further down then see what start-up does to creatures
		// already present: the first is kept and active, the other two are dead.
		Enderman slender = play.world.spawn(spot, Enderman.class);
		slender.setCustomName(ChatColor.BLACK + "The Slenderman");
		Enderman clone = play.world.spawn(spot, Enderman.class);
		clone.setCustomName(ChatColor.BLACK + "Clone");
		Salmon flying = play.world.spawn(spot, Salmon.class);
		flying.setGravity(false);
		play.start();

		Map<String, Object> config = new Yaml().load(Files.readString(dir.resolve("plugins/Frozen/config.yml")));
		assertEquals(List.of("world"), config.get("enabled-worlds"));
		for (String key : new String[] { "entities.zombie.boss.radius", "entities.zombie.boss.cap", "entities.skeleton.boss.radius",
				"entities.skeleton.boss.cap", "disasters.KFC.radius", "disasters.KFC.cap", "disasters.KFC.maxPerWorld",
				"disasters.ArrowRain.types.tracking", "disasters.ArrowRain.types.burst", "disasters.ArrowRain.types.exploding",
				"disasters.ArrowRain.types.thunder", "disasters.ArrowRain.duration.min", "disasters.ArrowRain.duration.max" }) {
			// Walks the dotted key one map at a time. A missing last part leaves null and fails
			// the assertion with the key as message, while a missing earlier part throws a
			// NullPointerException on the null map.
			Object node = config;
			for (String part : key.split("\\.")) {
				node = ((Map<?, ?>) node).get(part);
			}
			assertInstanceOf(Number.class, node, key);
		}

		Map<String, ItemStack> recipes = Map.of("BossSkeletonSkull", Items.BossSkeletonSkull(), "BossSkeletonCore", Items.BossSkeletonCore(),
				"BossSkeletonLeg", Items.BossSkeletonLeg(), "BossSkeletonArm", Items.BossSkeletonArm(), "BossSkeletonSummoner", Items.BossSkeletonSummoner());
		// The stub NamespacedKey lower-cases both namespace and key, so these mixed-case names
		// match however their case was written when the recipes were added.
		recipes.forEach((key, result) -> assertEquals(result, play.launcher.server.getRecipe(new NamespacedKey(main.i, key)).getResult(), key));
		// Adds an unrelated recipe and registers the crafts a second time. That must neither drop
		// the unrelated recipe nor lose the plug-in's own; the stub server's addRecipe keeps the
		// first recipe on a duplicate key.
		NamespacedKey other = new NamespacedKey(main.i, "Other");
		play.launcher.server.addRecipe(new ShapedRecipe(other, new ItemStack(Material.BONE)));
		CraftsListener.registerCrafts();
		assertNotNull(play.launcher.server.getRecipe(other), "another recipe stays");
		assertNotNull(play.launcher.server.getRecipe(new NamespacedKey(main.i, "BossSkeletonCore")));

		for (String name : new String[] { "disaster", "disasterspawn", "disasteritems", "disasterstop", "godforge", "random" }) {
			assertInstanceOf(Commands.class, main.i.getCommand(name).getExecutor(), name);
		}
		for (String name : new String[] { "disaster", "disasterspawn", "disasterstop" }) {
			assertInstanceOf(TabCompleter.class, main.i.getCommand(name).getTabCompleter(), name);
		}

		assertNotNull(main.i.getSlender(slender));
		assertTrue(main.i.getSlender(slender).isActive());
		assertTrue(clone.isDead());
		assertTrue(flying.isDead());

		// A zombie with this gold name appears after start; 320 ticks later the world must hold
		// more zombies than it did just after this one was spawned.
		Zombie boss = play.world.spawn(spot, Zombie.class);
		boss.setCustomName(ChatColor.GOLD + "Boss_ZOMBIE");
		int zombies = play.all(Zombie.class).size();
		play.line("tick 320");
		assertTrue(play.all(Zombie.class).size() > zombies);
	}

	@Test
	void theStartAnswersTypedLines() throws Exception {
		Play play = Play.started(dir);
		String said = play.line("/disaster");
		assertTrue(said.contains("You need to choose a disaster!"), said);
		assertTrue(said.contains("Disasters Available: ArrowRain, BloodMoon"), said);
		// The reply is compared whole, trailing newline included, so the completions must come in
		// exactly this order.
		assertEquals("completions: [ArrowRain, Apocalypse]\n", play.line("tab /disaster A"));
		assertTrue(play.line("status").contains("player: PLAYER at (0.5, 64.0, 0.5)"));
		assertFalse(main.i.getConfig().getStringList("enabled-worlds").isEmpty());
	}
}
