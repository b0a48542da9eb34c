package fr.calmeto.frozen.items;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Item factories. Several of them roll random names or levels, so two calls can return different
 * items, and equality checks against them are unreliable.
 */
public class Weapons {
	
	//Bows
	
	
	static ItemStack bowMultishot(ItemStack its) {
		//Get it's meta
		ItemMeta itms = its.getItemMeta();
		
		//Add name
		itms.setDisplayName(ChatColor.DARK_PURPLE + "Multishot Enchanted Bow");
		
		//Add mending
		itms.addEnchant(Enchantment.MENDING, 1, true);
		
		//Save meta
		its.setItemMeta(itms);
		
		//Return the item
		return its;
	}
	
	/**
	 * Builds the item on a plain bow.
	 */
	static ItemStack bowMultishot() {
		ItemStack its = new ItemStack(Material.BOW);
		return bowMultishot(its);
	}
	
	static ItemStack bowTracking(ItemStack its) {
		//Get it's meta
		ItemMeta itms = its.getItemMeta();
		
		// Values run from 0 to 99: 0 to 49 is plain (50%), 50 to 79 is triple (30%), and 80 to 99
		// is quintuple (20%).
		int level = new Random() .nextInt(100);
		
		if(level < 50)
			//Add name
			itms.setDisplayName(ChatColor.DARK_PURPLE + "Tracking Enchanted Bow");
		else if(level < 80)
			//Add name
			itms.setDisplayName(ChatColor.DARK_PURPLE + "Triple Tracking Enchanted Bow");
		else
			//Add name
			itms.setDisplayName(ChatColor.DARK_PURPLE + "Quintuple Tracking Enchanted Bow");
		
		
		
		
		//Add mending
		itms.addEnchant(Enchantment.MENDING, 1, true);
		
		//Save meta
		its.setItemMeta(itms);
		
		//Return the item
		return its;
		
	}
	
	static ItemStack bowTracking() {
		ItemStack its = new ItemStack(Material.BOW);
		return bowTracking(its);
	}
	
	static ItemStack bowExploding(ItemStack its) {
		//Get it's meta
		ItemMeta itms = its.getItemMeta();
		
		//Add name
		itms.setDisplayName(ChatColor.DARK_RED + "Exploding Enchanted Bow");
		
		//Add mending
		itms.addEnchant(Enchantment.MENDING, 1, true);
		
		//Save meta
		its.setItemMeta(itms);
		
		//Return the item
		return its;
	}
	
	static ItemStack bowExploding() {
		ItemStack its = new ItemStack(Material.BOW);
		return bowExploding(its);
	}
	
	static ItemStack bowTempest(ItemStack its) {
		//Get it's meta
		ItemMeta itms = its.getItemMeta();
		
		//Add name
		itms.setDisplayName(ChatColor.DARK_AQUA + "Tempest Enchanted Bow");
		
		//Add mending
		itms.addEnchant(Enchantment.MENDING, 1, true);
		
		//Save meta
		its.setItemMeta(itms);
		
		//Return the item
		return its;
	}
	
	static ItemStack bowTempest() {
		ItemStack its = new ItemStack(Material.BOW);
		return bowTempest(its);
	}
	
	//Return a complete list of enchanted bows
	public static List<ItemStack> getBows(){
		
		// Each call builds new items, so bowTracking rolls its name again.
		List<ItemStack> bows = new ArrayList<ItemStack>();
		
		bows.add(bowMultishot());
		bows.add(bowTracking());
		bows.add(bowExploding());
		bows.add(bowTempest());
		
		return bows;
		
	}
	
	public static ItemStack randomBow(ItemStack bow) {
		// Each of the four bows is equally likely. getBows is built twice, so the tracking bow
		// returned comes from the second build's roll.
		int r = new Random().nextInt(getBows().size());
		return getBows().get(r);
	}
	
	public static ItemStack randomBow() {

		//Create the empty item
		ItemStack its = new ItemStack(Material.BOW);
		
		//Return a complete bow
		return randomBow(its);
		
	}
	
	//MELEE
	
	//Scythe
	public static ItemStack PoisonScythe() {
		//Get the item
		ItemStack its = new ItemStack(Material.STONE_HOE);
		//Get the meta
		ItemMeta itms = its.getItemMeta();
		
		// Roll split: Poison 50%, Great 25%, Demonic 20%, Withering 5%.
		int level = new Random().nextInt(100);
		
		if(level<50)
			itms.setDisplayName(ChatColor.DARK_GREEN + "Poison Scythe");
		else if(level < 75)
			itms.setDisplayName(ChatColor.DARK_GREEN + "Great Poison Scythe");
		else if(level < 95)
			itms.setDisplayName(ChatColor.LIGHT_PURPLE + "Demonic" + ChatColor.DARK_GREEN + " Poison Scythe");
		else
			itms.setDisplayName(ChatColor.DARK_PURPLE + "Withering" + ChatColor.DARK_GREEN + " Poison Scythe");
		
		
		// Sharpness from 0 to 15. Levels above the normal maximum need the ignore-restriction flag
		// set to true.
		int sharpness = new Random().nextInt(16);
		itms.addEnchant(Enchantment.DAMAGE_ALL, sharpness, true);
		
		
		//Add mending
		itms.addEnchant(Enchantment.MENDING, 1, true);
		
		//Save meta
		its.setItemMeta(itms);
		
		//Return the item
		return its;
	}
	
	public static ItemStack MagmaSword() {
		//Get the item
		ItemStack its = new ItemStack(Material.IRON_SWORD);
		//Get the meta
		ItemMeta itms = its.getItemMeta();
		
		itms.setDisplayName(ChatColor.DARK_GREEN + "Magma Sword");
		
		
		
		// The true flag lets these levels and fire aspect 4 be applied without level checks.
		int sharpness = new Random().nextInt(3) + 3;//3-5
		itms.addEnchant(Enchantment.DAMAGE_ALL, sharpness, true);
		
		
		//Add mending
		itms.addEnchant(Enchantment.MENDING, 1, true);
		
		//Add fire aspect
		itms.addEnchant(Enchantment.FIRE_ASPECT, 4, true);
		
		//Save meta
		its.setItemMeta(itms);
		
		//Return the item
		return its;
	}
	
	public static ItemStack LastStandSword() {
		//Get the item
		ItemStack its = new ItemStack(Material.STONE_SWORD);
		//Get the meta
		ItemMeta itms = its.getItemMeta();
		
		itms.setDisplayName(ChatColor.RED + "Last Stand");
		
		List<String> lore = new ArrayList<String>();
		lore.add("This weapon shall give power to the hopeless");
		lore.add("as well as dissapoint the powerful");
		itms.setLore(lore);
		
		
		
		//Save meta
		its.setItemMeta(itms);
		
		//Return the item
		return its;
	}
	
	public static ItemStack TitaniumSword() {
		//Get the item
		ItemStack its = new ItemStack(Material.IRON_SWORD);
		//Get the meta
		ItemMeta itms = its.getItemMeta();
		
		itms.setDisplayName(ChatColor.RED + "Titanium Sword");
		
		List<String> lore = new ArrayList<String>();
		lore.add("The blade that never weakens");
		
		// Unbreakable means durability is never lost.
		itms.setUnbreakable(true); 
		itms.setLore(lore);
		
		//Save meta
		its.setItemMeta(itms);
		
		//Return the item
		return its;
	}
	
	/**
	 * Every call rolls a new scythe name and sharpness and a new magma sword sharpness.
	 */
	public static List<ItemStack> getMelees(){
		List<ItemStack> swords = new ArrayList<ItemStack>();
		swords.add(PoisonScythe());
		swords.add(MagmaSword());
		swords.add(LastStandSword());
		swords.add(TitaniumSword());
		return swords;
	}
	
	public static ItemStack randomMelee() {
		// Each melee is equally likely. Like randomBow, the returned item comes from a second,
		// freshly rolled list.
		int r = new Random().nextInt(getMelees().size());
		return getMelees().get(r);
	}
	
	//TOTAL
	public static List<ItemStack> getAll(){
		// Four bows and then four melees make 8 items. The weapons menu shows them in this order.
		List<ItemStack> list = new ArrayList<ItemStack>();
		
		list.addAll(getBows());
		list.addAll(getMelees());
		
		return list;
		
	}
	
}
