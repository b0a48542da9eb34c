/*
 * Drives the plug-in's items through a Play session: each test starts its own server in a JUnit
 * temporary directory and feeds it text lines such as commands, clicks, place, use, shoot and
 * tick. It then inspects the open inventory, the player's hands, the world's entities and the
 * recorded happenings. A line whose output ends in ": cancelled" means the plug-in cancelled the
 * event that line raised. The helpers build named items, hold them, place a floating chicken
 * target and fire bows by raising EntityShootBowEvent directly, so any living entity can be the
 * shooter.
 */
package fr.calmeto.frozen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.calmeto.frozen.items.DisasterItemsMenu;
import fr.calmeto.frozen.items.Items;
import fr.calmeto.frozen.items.Weapons;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.ShulkerBullet;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Trident;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemsTest {
	/**
	 * JUnit injects a new directory for each test, and Play uses it as the server folder, so one
	 * test's files never reach another.
	 */
	@TempDir
	Path dir;

	/**
	 * Builds one item whose display name is set through its meta, so tests can check whether a
	 * name alone triggers an item's behaviour.
	 */
	static ItemStack named(Material type, String name) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		// getItemMeta hands back a copy, so the name only sticks once the meta is set back on the
		// item.
		item.setItemMeta(meta);
		return item;
	}

	/** The effect of that type on e, or null. */
	static PotionEffect effect(LivingEntity e, PotionEffectType type) {
		for (PotionEffect effect : e.getActivePotionEffects()) {
			if (effect.getType() == type) {
				return effect;
			}
		}
		return null;
	}

	/**
	 * Spawns a chicken at (0.5, y, 5.5) with gravity off, so it stays at the chosen height. Its
	 * maximum health is raised to 100 so that damage can be read off as 100 minus the remaining
	 * health without the chicken dying.
	 */
	static Chicken target(Play play, double y) {
		Chicken c = play.world.spawn(new Location(play.world, 0.5, y, 5.5), Chicken.class);
		c.setGravity(false);
		// The maximum must be raised before the health, because Bukkit rejects a health above the
		// current maximum.
		c.setMaxHealth(100);
		c.setHealth(100);
		return c;
	}

	static void hold(Play play, ItemStack item) {
		play.player.getInventory().setItemInMainHand(item);
	}

	/**
	 * Copies type and meta into an amount of 2, so tests can check that cancelling a boss part
	 * does not depend on a stack of exactly one.
	 */
	static ItemStack stackOfTwo(ItemStack item) {
		ItemStack two = new ItemStack(item.getType(), 2);
		two.setItemMeta(item.getItemMeta());
		return two;
	}

	/**
	 * Launches a real arrow and then fires the bow event by hand with the given bow. The plug-in's
	 * shoot handler therefore runs for that item whatever the shooter holds, which lets a chicken
	 * shoot too.
	 */
	static Arrow shoot(Play play, LivingEntity shooter, ItemStack bow) {
		Arrow arrow = shooter.launchProjectile(Arrow.class);
		play.launcher.server.getPluginManager().callEvent(new EntityShootBowEvent(shooter, bow, arrow));
		return arrow;
	}

	/**
	 * Removes every arrow and discards the happenings recorded so far, so the next section of a
	 * test counts only its own arrows, particles and explosions.
	 */
	static void clearArrows(Play play) {
		play.all(Arrow.class).forEach(Entity::remove);
		play.world.takeHappenings();
	}

	@Test
	void disasterItemsOpensTheMenusAndAWeaponCanBeTaken() throws Exception {
		Play play = Play.started(dir);
		play.line("/disasteritems");
		Inventory menu = play.player.getOpenInventory();
		assertEquals("Main menu", menu.getTitle());
		assertEquals(DisasterItemsMenu.CraftablesSelector(), menu.getItem(2));
		assertEquals(DisasterItemsMenu.WeaponsSelector(), menu.getItem(6));
		// Slot 6 of the main menu holds the weapons selector; clicking it is cancelled and opens
		// the Weapons menu instead.
		assertTrue(play.line("click 6").endsWith(": cancelled\n"));
		Inventory weapons = play.player.getOpenInventory();
		assertEquals("Weapons", weapons.getTitle());
		List<Material> types = new ArrayList<Material>();
		// Each of the first eight slots must hold an item, otherwise getType would fail on an
		// empty slot.
		for (int i = 0; i < 8; i++) {
			types.add(weapons.getItem(i).getType());
		}
		assertEquals(List.of(Material.BOW, Material.BOW, Material.BOW, Material.BOW, Material.STONE_HOE, Material.IRON_SWORD,
				Material.STONE_SWORD, Material.IRON_SWORD), types);
		// A weapon click is not cancelled, so the bow moves into the player's main hand and slot 0
		// is left empty.
		assertFalse(play.line("click 0").contains("cancelled"));
		assertEquals(ChatColor.DARK_PURPLE + "Multishot Enchanted Bow", play.player.getInventory().getItemInMainHand().getItemMeta().getDisplayName());
		assertNull(weapons.getItem(0));
	}

	@Test
	void menuClicksAreCancelledOnlyOnSelectorsOfHolderlessMenus() throws Exception {
		Play play = Play.started(dir);
		play.line("/disasteritems");
		// Slot 0 of the main menu holds no selector, so the click goes through and the menu stays
		// open.
		assertFalse(play.line("click 0").contains("cancelled"));
		assertEquals("Main menu", play.player.getOpenInventory().getTitle());
		assertTrue(play.line("click 2").endsWith(": cancelled\n"));
		Inventory craftables = play.player.getOpenInventory();
		assertEquals("Craftables", craftables.getTitle());
		for (int i = 0; i < 5; i++) {
			// The first five Craftables slots must show the crafting items in list order; slot 3
			// is the boss skeleton skull taken below.
			assertEquals(Items.getCraftingItems().get(i), craftables.getItem(i));
		}
		assertFalse(play.line("click 3").contains("cancelled"));
		assertEquals(Items.BossSkeletonSkull(), play.player.getInventory().getItemInMainHand());

		// The chest's holder is the player, so even the real weapons selector is not cancelled
		// there.
		Inventory chest = Bukkit.createInventory(play.player, 9, "Chest");
		chest.setItem(0, DisasterItemsMenu.WeaponsSelector());
		play.player.openInventory(chest);
		assertFalse(play.line("click 0").contains("cancelled"));
		assertSame(chest, play.player.getOpenInventory());
		// This menu has no holder and the main menu's title, but its slot 2 item only shares the
		// selector's name, so the click is not cancelled.
		Inventory lookalike = Bukkit.createInventory(null, 9, "Main menu");
		lookalike.setItem(2, named(Material.CRAFTING_TABLE, "Craftables"));
		play.player.openInventory(lookalike);
		assertFalse(play.line("click 2").contains("cancelled"));
		assertSame(lookalike, play.player.getOpenInventory());
	}

	@Test
	void placedSummonerLeavesABossSkeletonAndNoSkull() throws Exception {
		Play play = Play.started(dir);
		play.line("/disasteritems");
		play.line("click 2");
		// Slot 4 of Craftables is the summoner; placing it is cancelled, no block appears at (0,
		// 64, 1), and a boss skeleton stands in that block.
		play.line("click 4");
		assertEquals(Items.BossSkeletonSummoner(), play.player.getInventory().getItemInMainHand());
		assertTrue(play.line("place").endsWith(": cancelled\n"));
		assertEquals(Material.AIR, play.world.getBlockAt(0, 64, 1).getType());
		assertTrue(play.named(Skeleton.class, ChatColor.GOLD + "Boss_SKELETON").stream()
				.anyMatch(s -> s.getLocation().getBlockX() == 0 && s.getLocation().getBlockY() == 64 && s.getLocation().getBlockZ() == 1));
	}

	@Test
	void bossPartsStayInHandButPlainSkullsPlace() throws Exception {
		Play play = Play.started(dir);
		// Each boss part is tried as a single item and as a stack of two; both placings must be
		// cancelled and leave air.
		for (ItemStack part : List.of(Items.BossSkeletonSkull(), Items.BossSkeletonArm(), Items.BossSkeletonLeg())) {
			hold(play, part);
			assertTrue(play.line("place").endsWith(": cancelled\n"), part.toString());
			hold(play, stackOfTwo(part));
			assertTrue(play.line("place").endsWith(": cancelled\n"), part.toString());
			assertEquals(Material.AIR, play.world.getBlockAt(0, 64, 1).getType());
		}
		assertTrue(play.all(Skeleton.class).isEmpty());
		hold(play, Items.BossSkeletonCore());
		assertTrue(play.line("use").endsWith(": cancelled\n"));
		hold(play, stackOfTwo(Items.BossSkeletonCore()));
		assertTrue(play.line("use").endsWith(": cancelled\n"));
		// An empty hand is the edge case: using it must not be cancelled.
		hold(play, new ItemStack(Material.AIR));
		assertFalse(play.line("use").contains("cancelled"));
		// A plain skeleton skull, with no custom name, still places normally.
		hold(play, new ItemStack(Material.SKELETON_SKULL));
		assertFalse(play.line("place").contains("cancelled"));
		assertEquals(Material.SKELETON_SKULL, play.world.getBlockAt(0, 64, 1).getType());
	}

	@Test
	void theFourBowsFromTheMenuShootTheirEffects() throws Exception {
		Play play = Play.started(dir);
		// Pitch -20 aims the shots upward, giving the arrows time in the air before the checks.
		play.player.setRotation(0, -20);
		play.line("/disasteritems");
		play.line("click 6");
		play.line("click 0");
		play.line("shoot");
		play.line("tick 5");
		// One shot from the menu's multishot bow leaves 16 arrows named FrozenSnow after 5 ticks,
		// along with an explosion particle.
		assertEquals(16, play.named(Arrow.class, "FrozenSnow").size());
		assertTrue(play.world.takeHappenings().containsKey("particle EXPLOSION_NORMAL"));

		clearArrows(play);
		play.line("/disasteritems");
		play.line("click 6");
		play.line("click 1");
		String name = play.player.getInventory().getItemInMainHand().getItemMeta().getDisplayName();
		play.line("shoot");
		play.line("tick 1");
		// The slot 1 bow's name decides how many plain arrows come with the tracking arrow:
		// Quintuple gives 4, Triple gives 2, any other name 0. That makes 5, 3 or 1 arrows in all,
		// none of them with gravity.
		int extra = name.contains("Quintuple") ? 4 : name.contains("Triple") ? 2 : 0;
		assertEquals(1, play.named(Arrow.class, "TrackingArrow").size(), name);
		assertEquals(extra, play.named(Arrow.class, null).size(), name);
		assertTrue(play.all(Arrow.class).stream().noneMatch(Entity::hasGravity));

		clearArrows(play);
		play.line("/disasteritems");
		play.line("click 6");
		play.line("click 2");
		play.line("shoot");
		play.line("tick 20");
		Map<String, Integer> seen = play.world.takeHappenings();
		// Within 20 ticks the exploding bow's shot must cause six explosions of power 1.0 and one
		// of power 2.0.
		assertEquals(6, seen.get("explosion power 1.0"));
		assertEquals(1, seen.get("explosion power 2.0"));

		clearArrows(play);
		play.line("/disasteritems");
		play.line("click 6");
		play.line("click 3");
		play.line("shoot");
		Arrow tempest = play.named(Arrow.class, "TempestArrow").get(0);
		// The wait is capped at 200 ticks, so an arrow that never lands fails the next assertion
		// instead of hanging the test.
		for (int i = 0; i < 200 && !tempest.isOnGround(); i++) {
			play.line("tick");
		}
		assertTrue(tempest.isOnGround());
		// An identity set counts each rain arrow once, even though named() returns it again on
		// every later tick. Its height is checked only when it is first seen, just after spawning.
		Set<Arrow> rain = Collections.newSetFromMap(new IdentityHashMap<Arrow, Boolean>());
		for (int i = 0; i < 80; i++) {
			play.line("tick");
			for (Arrow a : play.named(Arrow.class, "FrozenSnow")) {
				if (rain.add(a)) {
					assertTrue(a.getLocation().getY() > tempest.getLocation().getY() + 25, a.getLocation().toString());
				}
			}
		}
		// The landed tempest arrow must bring exactly 20 FrozenSnow arrows within 80 ticks, each
		// first seen more than 25 blocks above it.
		assertEquals(20, rain.size());
	}

	@Test
	void eachBowNameDecidesTheShot() throws Exception {
		Play play = Play.started(dir);
		String[] kinds = { "", "Triple ", "Quintuple " };
		for (int i = 0; i < 3; i++) {
			clearArrows(play);
			hold(play, named(Material.BOW, ChatColor.DARK_PURPLE + kinds[i] + "Tracking Enchanted Bow"));
			play.line("shoot");
			play.line("tick 1");
			assertEquals(1, play.named(Arrow.class, "TrackingArrow").size());
			// The i-th prefix must give 1 + 2i arrows: 1, 3 and 5 for no prefix, Triple and
			// Quintuple.
			assertEquals(1 + 2 * i, play.all(Arrow.class).size(), kinds[i]);
		}
		clearArrows(play);
		hold(play, named(Material.BOW, ChatColor.DARK_PURPLE + "Tracking Enchanted Bow"));
		play.line("shoot");
		Arrow tracked = play.named(Arrow.class, "TrackingArrow").get(0);
		// Yaw 90 turns the player toward negative x. Twenty ticks later the tracked arrow's
		// velocity must point mostly along negative x, so the arrow follows where the shooter
		// looks.
		play.player.setRotation(90, 0);
		play.line("tick 20");
		assertTrue(tracked.getVelocity().getX() < -Math.abs(tracked.getVelocity().getZ()), tracked.getVelocity().toString());

		clearArrows(play);
		hold(play, new ItemStack(Material.BOW));
		play.line("shoot");
		play.line("tick 5");
		assertEquals(1, play.named(Arrow.class, null).size());

		clearArrows(play);
		play.player.setRotation(0, -20);
		// These bows share only the menu bows' names. Shot by the player, their arrows are still
		// tagged, but they bring no extra arrows, no rain and no explosion.
		Arrow multi = shoot(play, play.player, named(Material.BOW, ChatColor.DARK_PURPLE + "Multishot Enchanted Bow"));
		Arrow boom = shoot(play, play.player, named(Material.BOW, ChatColor.DARK_RED + "Exploding Enchanted Bow"));
		Arrow storm = shoot(play, play.player, named(Material.BOW, ChatColor.DARK_AQUA + "Tempest Enchanted Bow"));
		play.line("tick 5");
		assertEquals("FrozenSnow", multi.getCustomName());
		assertEquals(1, play.named(Arrow.class, "FrozenSnow").size());
		assertEquals("ExplodingArrow", boom.getCustomName());
		assertNull(storm.getCustomName());
		play.line("tick 100");
		assertTrue(storm.isOnGround());
		assertTrue(play.named(Arrow.class, "FrozenSnow").isEmpty());
		assertTrue(play.world.takeHappenings().keySet().stream().noneMatch(k -> k.startsWith("explosion")));

		// Fired by a chicken 100 blocks up, the same named bows produce the full 16 FrozenSnow
		// arrows and the power-2.0 explosion.
		Chicken archer = target(play, 100);
		shoot(play, archer, named(Material.BOW, ChatColor.DARK_PURPLE + "Multishot Enchanted Bow"));
		shoot(play, archer, named(Material.BOW, ChatColor.DARK_RED + "Exploding Enchanted Bow"));
		play.line("tick 20");
		assertEquals(16, play.named(Arrow.class, "FrozenSnow").size());
		assertEquals(1, play.world.takeHappenings().get("explosion power 2.0"));
	}

	@Test
	void aPoisonScytheFromTheMenuPoisonsASummonedZombie() throws Exception {
		Play play = Play.started(dir);
		// The zombie is summoned within reach of the player. The menu's slot 4 weapon is the
		// scythe, and hitting with it leaves the zombie poisoned.
		play.line("/summon zombie 0.5 64 3.5");
		play.line("/disasteritems");
		play.line("click 6");
		play.line("click 4");
		assertTrue(play.line("hit zombie").startsWith("you hit ZOMBIE"));
		assertTrue(play.all(Zombie.class).stream().anyMatch(z -> effect(z, PotionEffectType.POISON) != null));
	}

	@Test
	void scytheLevelsSetPoisonAndWither() throws Exception {
		Play play = Play.started(dir);
		Chicken c = target(play, 64);
		String scythe = ChatColor.DARK_GREEN + " Poison Scythe";
		String[] names = { ChatColor.DARK_GREEN + "Poison Scythe", ChatColor.DARK_GREEN + "Great Poison Scythe",
				ChatColor.LIGHT_PURPLE + "Demonic" + scythe, ChatColor.DARK_PURPLE + "Withering" + scythe };
		// Each row is {poison amplifier, wither amplifier}, where -1 means no wither: plain gives
		// 0 and none, Great 1 and none, Demonic 1 and 1, Withering 1 and 3.
		int[][] levels = { { 0, -1 }, { 1, -1 }, { 1, 1 }, { 1, 3 } };
		for (int i = 0; i < names.length; i++) {
			// Both effects are cleared before each hit, so every row is judged on its own hit
			// alone.
			c.removePotionEffect(PotionEffectType.POISON);
			c.removePotionEffect(PotionEffectType.WITHER);
			hold(play, named(Material.STONE_HOE, names[i]));
			c.damage(1, play.player);
			assertEquals(levels[i][0], effect(c, PotionEffectType.POISON).getAmplifier(), names[i]);
			// Poison lasts 140 ticks at every level, and wither, when present, lasts 60.
			assertEquals(140, effect(c, PotionEffectType.POISON).getDuration());
			PotionEffect wither = effect(c, PotionEffectType.WITHER);
			assertEquals(levels[i][1], wither == null ? -1 : wither.getAmplifier(), names[i]);
			if (wither != null) {
				assertEquals(60, wither.getDuration());
			}
		}
	}

	@Test
	void lastStandDealsTheHealthItsHolderIsMissing() throws Exception {
		Play play = Play.started(dir);
		Chicken c = target(play, 64);
		hold(play, Weapons.LastStandSword());
		play.player.setHealth(6);
		c.damage(1, play.player);
		// At 6 of 20 health the holder is missing 14, so the chicken drops from 100 to 86. At full
		// health the hit takes nothing more.
		assertEquals(86, c.getHealth(), 1e-9);
		play.player.setHealth(20);
		c.damage(1, play.player);
		assertEquals(86, c.getHealth(), 1e-9);
		hold(play, named(Material.STONE_SWORD, "Last Stand"));
		play.player.setHealth(6);
		c.damage(1, play.player);
		// A stone sword that is only named "Last Stand" deals just the raw 1 damage, taking the
		// chicken from 86 to 85.
		assertEquals(85, c.getHealth(), 1e-9);
	}

	@Test
	void godforgeAddsTheOffHandEnchantmentsToTheMainHand() throws Exception {
		Play play = Play.started(dir);
		play.line("/disasteritems");
		play.line("click 6");
		play.line("click 5");
		// The slot 5 sword is swapped to the off hand, then Craftables slot 1 is taken into the
		// main hand.
		play.line("swap");
		play.line("/disasteritems");
		play.line("click 2");
		play.line("click 1");
		Map<Enchantment, Integer> magma = play.player.getInventory().getItemInOffHand().getEnchantments();
		play.line("/godforge");
		Map<Enchantment, Integer> forged = play.player.getInventory().getItemInMainHand().getEnchantments();
		// After /godforge the main-hand item keeps its type and reaches these levels; its
		// sharpness equals the off-hand sword's.
		assertEquals(4, forged.get(Enchantment.FIRE_ASPECT));
		assertEquals(magma.get(Enchantment.DAMAGE_ALL), forged.get(Enchantment.DAMAGE_ALL));
		assertEquals(1, forged.get(Enchantment.MENDING));
		assertEquals(10, forged.get(Enchantment.DURABILITY));
		assertEquals(Material.END_CRYSTAL, play.player.getInventory().getItemInMainHand().getType());
	}

	@Test
	void randomThrowsSlimeBlocksAHomingBulletAndTridents() throws Exception {
		Play play = Play.started(dir);
		play.line("/random slime");
		// "/random slime" must throw exactly 20 falling slime blocks.
		assertEquals(20, play.all(FallingBlock.class).stream().filter(b -> b.getMaterial() == Material.SLIME_BLOCK).count());

		Chicken near = target(play, 64);
		play.world.spawn(new Location(play.world, 0.5, 64, 20.5), Chicken.class);
		play.line("/random homing");
		assertEquals(1, play.all(ShulkerBullet.class).size());
		// The second chicken is at z 20.5 and the target at z 5.5, so the single shulker bullet
		// must aim at the nearer one.
		assertSame(near, play.all(ShulkerBullet.class).get(0).getTarget());

		play.line("/random trident 3");
		assertEquals(3, play.all(Trident.class).size());
		assertTrue(play.all(Arrow.class).isEmpty());
		// A count that is not a number still throws one more trident, taking the total from 3 to
		// 4.
		play.line("/random trident x");
		assertEquals(4, play.all(Trident.class).size());
	}
}
