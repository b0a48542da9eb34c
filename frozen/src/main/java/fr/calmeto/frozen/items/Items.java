/*
 * Builds the five boss-skeleton crafting items, each a new stack with a light purple display name
 * and Unbreaking at level 10. getCraftingItems gathers them for the craftables menu. Recipes and
 * listeners recognise these items by comparing against new copies from these methods, so any
 * change to a material, name or enchantment here also changes what those checks accept.
 */
package fr.calmeto.frozen.items;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Items {

	/**
	 * This order is the order in which the items fill the craftables menu: arm, core, leg, skull,
	 * summoner.
	 */
	public static List<ItemStack> getCraftingItems(){
		List<ItemStack> list = new ArrayList<ItemStack>();
		
		//Boss skeleton items
		list.add(BossSkeletonArm());
		list.add(BossSkeletonCore());
		list.add(BossSkeletonLeg());
		list.add(BossSkeletonSkull());
		list.add(BossSkeletonSummoner());
		
		
		
		return list;
	}

	//Boss skeleton items

	//Skeleton skull
	public static ItemStack BossSkeletonSkull() {
		ItemStack its = new ItemStack(Material.SKELETON_SKULL);
		ItemMeta itms = its.getItemMeta();
		itms.setDisplayName(ChatColor.LIGHT_PURPLE + "Boss Skeleton Skull");
		its.setItemMeta(itms);
		// The unsafe call is needed because level 10 is above Unbreaking's normal cap. It runs
		// after setItemMeta because the meta edited above is a copy taken earlier, and saving that
		// copy later would drop the enchantment.
		its.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		return its;
	}

	//Skeleton Core
	public static ItemStack BossSkeletonCore() {
		ItemStack its = new ItemStack(Material.END_CRYSTAL);
		ItemMeta itms = its.getItemMeta();
		itms.setDisplayName(ChatColor.LIGHT_PURPLE + "Boss Skeleton Core");
		its.setItemMeta(itms);
		its.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		return its;
	}

	//Skeleton legs
	public static ItemStack BossSkeletonLeg() {
		ItemStack its = new ItemStack(Material.END_ROD);
		ItemMeta itms = its.getItemMeta();
		itms.setDisplayName(ChatColor.LIGHT_PURPLE + "Boss Skeleton Leg");
		its.setItemMeta(itms);
		its.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		return its;
	}
	
	//Skeleton arms
	public static ItemStack BossSkeletonArm() {
		ItemStack its = new ItemStack(Material.BONE_BLOCK);
		ItemMeta itms = its.getItemMeta();
		itms.setDisplayName(ChatColor.LIGHT_PURPLE + "Boss Skeleton Arm");
		its.setItemMeta(itms);
		its.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		return its;
	}
	
	//Skeleton summoner
	public static ItemStack BossSkeletonSummoner() {
		// This item shares its material with the skull above, so only the display name tells the
		// two apart, and the summoner placement check compares that exact text.
		ItemStack its = new ItemStack(Material.SKELETON_SKULL);
		ItemMeta itms = its.getItemMeta();
		itms.setDisplayName(ChatColor.LIGHT_PURPLE + "Boss Skeleton Summonner");
		its.setItemMeta(itms);
		its.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		return its;
	}
	
}
