/*
 * Registers five shaped recipes that make the boss-skeleton items, and watches for attempts to
 * place or use those items. The summoner recipe takes the other four crafted items as exact
 * matches. The handlers cancel placing the skull, arm and leg, and right-clicking with the core,
 * so those parts are never placed or used. Placing the summoner instead spawns a skeleton at that
 * block and passes it to Mobs.BossSkeleton.
 */
package fr.calmeto.frozen.listeners;

import fr.calmeto.frozen.items.Items;
import fr.calmeto.frozen.main;
import fr.calmeto.frozen.mobs.Mobs;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

public class CraftsListener implements Listener{

	public static void registerCrafts() {
		// Removing these keys first drops earlier registrations of them, so calling this again does
		// not add the same recipes twice. Recipes that anything else has added stay.
		for(String key : new String[] {"BossSkeletonCore", "BossSkeletonSkull", "BossSkeletonLeg", "BossSkeletonArm", "BossSkeletonSummoner"}) {
			main.i.getServer().removeRecipe(new NamespacedKey(main.i, key));
		}
		main.i.getServer().addRecipe(BossSkeletonCoreRecipe());
		main.i.getServer().addRecipe(BossSkeletonSkullRecipe());
		main.i.getServer().addRecipe(BossSkeletonLegRecipe());
		main.i.getServer().addRecipe(BossSkeletonArmRecipe());
		main.i.getServer().addRecipe(BossSkeletonSummonerRecipe());
	}

	private static ShapedRecipe BossSkeletonSkullRecipe() {
		NamespacedKey key = new NamespacedKey(main.i, "BossSkeletonSkull");
		ShapedRecipe craft = new ShapedRecipe(key, Items.BossSkeletonSkull());
		// Five iron ingots, a vanilla skull in the centre, two nether warts and a bone block.
		craft.shape("fff","fsf","nbn");

		craft.setIngredient('f', Material.IRON_INGOT);
		craft.setIngredient('s', Material.SKELETON_SKULL);
		craft.setIngredient('n', Material.NETHER_WART);
		craft.setIngredient('b', Material.BONE_BLOCK);

		return craft;
	}

	private static ShapedRecipe BossSkeletonCoreRecipe() {
		NamespacedKey key = new NamespacedKey(main.i, "BossSkeletonCore");
		ShapedRecipe craft = new ShapedRecipe(key, Items.BossSkeletonCore());
		// Four golden apples, two ghast tears, a bowl in the centre and two glistering melon
		// slices.
		craft.shape("igi" ,"gbg","mgm");

		craft.setIngredient('g', Material.GOLDEN_APPLE);
		craft.setIngredient('i', Material.GHAST_TEAR);
		craft.setIngredient('b', Material.BOWL);
		craft.setIngredient('m', Material.GLISTERING_MELON_SLICE);

		return craft;
	}

	private static ShapedRecipe BossSkeletonLegRecipe() {
		NamespacedKey key = new NamespacedKey(main.i, "BossSkeletonLeg");
		ShapedRecipe craft = new ShapedRecipe(key, Items.BossSkeletonLeg());
		craft.shape("bgb","bgb","bgb");

		craft.setIngredient('g', Material.GOLD_INGOT);
		craft.setIngredient('b', Material.BONE);

		return craft;
	}

	private static ShapedRecipe BossSkeletonArmRecipe() {
		NamespacedKey key = new NamespacedKey(main.i, "BossSkeletonArm");
		ShapedRecipe craft = new ShapedRecipe(key, Items.BossSkeletonArm());
		// Six bones down the sides, with a diamond, red dye and a gold ingot in the middle column.
		craft.shape("bdb","brb","bgb");

		craft.setIngredient('g', Material.GOLD_INGOT);
		craft.setIngredient('b', Material.BONE);
		craft.setIngredient('d', Material.DIAMOND);
		craft.setIngredient('r', Material.RED_DYE);

		return craft;
	}

	private static ShapedRecipe BossSkeletonSummonerRecipe() {
		NamespacedKey key = new NamespacedKey(main.i, "BossSkeletonSummoner");
		ShapedRecipe craft = new ShapedRecipe(key, Items.BossSkeletonSummoner());
		// The spaces leave the bottom-middle slot empty. The grid takes two emeralds, the skull,
		// two arms, the core and two legs.
		craft.shape("ese", "aca", "l l");

		craft.setIngredient('e', Material.EMERALD);
		// ExactChoice matches the whole stack, name and enchantment included, so a vanilla skull
		// or bone block cannot stand in for a crafted part.
		craft.setIngredient('s', new RecipeChoice.ExactChoice(Items.BossSkeletonSkull()));
		craft.setIngredient('a', new RecipeChoice.ExactChoice(Items.BossSkeletonArm()));
		craft.setIngredient('c', new RecipeChoice.ExactChoice(Items.BossSkeletonCore()));
		craft.setIngredient('l', new RecipeChoice.ExactChoice(Items.BossSkeletonLeg()));

		return craft;
	}

	@EventHandler
	public void preventLoss(BlockPlaceEvent e) {
		// isSimilar ignores the amount, so a stack of any size is caught.
		if(e.getItemInHand().isSimilar(Items.BossSkeletonSkull())) {
			e.setCancelled(true);
		}
		if(e.getItemInHand().isSimilar(Items.BossSkeletonArm())) {
			e.setCancelled(true);
		}
		if(e.getItemInHand().isSimilar(Items.BossSkeletonLeg())) {
			e.setCancelled(true);
		}
		// Comparing the meta tells the summoner apart from the crafted skull, which is also a
		// skeleton skull. Cancelling afterwards stops the block from being placed, while the
		// skeleton still spawns.
		if(e.getItemInHand().getItemMeta().equals(Items.BossSkeletonSummoner().getItemMeta())) {
			//Spawn the boss
			Mobs.BossSkeleton((Skeleton) e.getPlayer().getWorld().spawnEntity(e.getBlock().getLocation(), EntityType.SKELETON));
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void preventLoss(PlayerInteractEvent e) {

		// The core is an end crystal, which is placed by right-clicking rather than as a block, so
		// this handler blocks it. getItem is null when the hand is empty.
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(e.getItem() != null && e.getItem().isSimilar(Items.BossSkeletonCore())) {
				e.setCancelled(true);
			}
		}

	}




}
