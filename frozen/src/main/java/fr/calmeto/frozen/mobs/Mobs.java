/*
 * Turns mobs that already exist into named variants by changing them in place. Each static method
 * takes one entity and adds long potion effects, a colored custom name and in some cases new
 * health, attributes or equipment. This class keeps no state of its own. Slender and KingFish hand
 * the entity to objects of those types and start them, and Slender also stores the object and the
 * enderman in two lists reached through main.i. CaptainZombie and BossZombie use a new Random for
 * each roll, and the bosses take their weapons from Weapons.
 */
package fr.calmeto.frozen.mobs;

import fr.calmeto.frozen.items.Weapons;
import fr.calmeto.frozen.main;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.PufferFish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.WitherSkeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holder for static methods only; callers pass in the entity to change and get nothing back.
 */
public class Mobs{
	
	/**
	 * Potion durations are in server ticks, so 100000 is about 83 minutes at 20 ticks per second.
	 * Amplifiers start at 0, so amplifier 3 gives Speed IV. The name uses the entity type's enum
	 * name, so a husk passed in as a Zombie becomes "Runner_HUSK".
	 */
	public static void runnerZombie(Zombie z) {
		z.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 3));
		z.setCustomName(ChatColor.AQUA + "Runner_" + z.getType().name());
		z.setSilent(true);
	}
	
	public static void MightyZombie(Zombie z) {
		z.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 100000, 0));
		z.setCustomName(ChatColor.GRAY + "Mighty_" + z.getType().name());
	}
	
	/**
	 * Gives Speed II, Strength I, Resistance III and Health Boost VIII. Health Boost adds 4 max
	 * health per level, so amplifier 7 adds 32. Then equips a random stack of named ender eyes in
	 * the main hand and obsidian in the off hand.
	 */
	public static void CaptainZombie(Zombie z) {
		
		z.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 1));
		z.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 100000, 0));
		z.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 2));
		z.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 100000, 7));
		z.setSilent(true);
		z.setCustomName(ChatColor.GOLD + "Captain_"+ z.getType().name());
		
		// nextInt(3) returns 0 to 2, so the stack holds at most two eyes and can be empty; the
		// obsidian roll below ranges from 0 to 4.
		ItemStack eyes = new ItemStack(Material.ENDER_EYE,new Random().nextInt(3));
		ItemMeta eyesmeta = eyes.getItemMeta();
		eyesmeta.setDisplayName(ChatColor.AQUA + "Seeker");
		eyes.setItemMeta(eyesmeta);
		z.getEquipment().setItemInMainHand(eyes);
		
		ItemStack obsidian = new ItemStack(Material.OBSIDIAN,new Random().nextInt(5));
		z.getEquipment().setItemInOffHand(obsidian);
		
		// Drop chances are odds applied on each death: 10% for the eyes and 20% for the obsidian.
		z.getEquipment().setItemInMainHandDropChance(0.1F);
		z.getEquipment().setItemInOffHandDropChance(0.2F);
		
		
	}

	/**
	 * Health Boost amplifier 5 adds 24 max health, paired with a lasting Slowness I.
	 */
	public static void TankyZombie(Zombie z) {

		z.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 2));
		z.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 100000, 5));
		z.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100000, 0));
		z.setCustomName(ChatColor.DARK_GREEN + "Tankyy_"+ z.getType().name());

	}

	public static void TinyZombie(Zombie z) {

		z.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 1));
		z.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 1));
		// Amplifier 50 asks for Regeneration at level 51.
		z.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100000, 50));
		z.setCustomName(ChatColor.DARK_RED + "Tiny_"+ z.getType().name());
		z.setBaby(true);
		// Lets the baby zombie pick up items from the ground.
		z.setCanPickupItems(true);
		z.setCustomNameVisible(false);
		
	}

	/**
	 * Exactly one of three kits is applied, because nextInt(3) yields only 0, 1 or 2 and each
	 * value has a branch; every kit then gets the same enchanted armor set. For example, a roll of
	 * 1 gives LastStandSword with Speed IV and Health Boost VIII (+32 health) and no Resistance.
	 */
	public static void BossZombie(Zombie z) {
		
		z.setGlowing(true);
		z.setCustomName(ChatColor.GOLD + "Boss_"+ z.getType().name());
		int randomWeapon = new Random().nextInt(3);

		if(randomWeapon == 0) {
			z.getEquipment().setItemInMainHand(Weapons.TitaniumSword());
			z.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 1));
			z.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 2));
			z.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 100000, 15));
		}
		else if(randomWeapon == 1) {
			z.getEquipment().setItemInMainHand(Weapons.LastStandSword());
			z.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 3));
			z.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 100000, 7));
			z.setSilent(true);
		} 
		else if(randomWeapon == 2) {
			z.getEquipment().setItemInMainHand(Weapons.MagmaSword());
			z.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 3));
			z.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 1));
			z.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100000, 4));
			z.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 100000, 9));
			z.setSilent(true);
		}

		ItemStack ith = new ItemStack(Material.GOLDEN_HELMET);
		ItemMeta ithm = ith.getItemMeta();
		ithm.setDisplayName(ChatColor.GOLD + "Crown of the zombie king");
		ith.setItemMeta(ithm);
		// addUnsafeEnchantment skips the vanilla level cap, which is what allows Unbreaking 10 and
		// Protection 10; each armor piece also gets Curse of Binding.
		ith.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		ith.addUnsafeEnchantment(Enchantment.BINDING_CURSE, 1);
		ith.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 10);


		z.getEquipment().setHelmet(ith);
		
		ItemStack itc = new ItemStack(Material.DIAMOND_CHESTPLATE);
		ItemMeta itcm = itc.getItemMeta();
		itcm.setDisplayName(ChatColor.DARK_BLUE + "Diamond Protection");
		itc.setItemMeta(itcm);
		itc.addUnsafeEnchantment(Enchantment.BINDING_CURSE, 1);
		itc.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		itc.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 10);
		
		z.getEquipment().setChestplate(itc);
		
		ItemStack itl = new ItemStack(Material.IRON_LEGGINGS);
		ItemMeta itlm = itl.getItemMeta();
		itlm.setDisplayName(ChatColor.DARK_BLUE + "Steel Pants");
		itl.setItemMeta(itlm);
		itl.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		itl.addUnsafeEnchantment(Enchantment.BINDING_CURSE, 1);
		itl.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 10);
		
		z.getEquipment().setLeggings(itl);
		
		ItemStack itb = new ItemStack(Material.IRON_BOOTS);
		ItemMeta itbm = itb.getItemMeta();
		itbm.setDisplayName(ChatColor.DARK_BLUE + "Steel Frost Boots");
		itb.setItemMeta(itbm);
		itb.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		itb.addUnsafeEnchantment(Enchantment.BINDING_CURSE, 1);
		itb.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 10);
		itb.addUnsafeEnchantment(Enchantment.FROST_WALKER, 10);
		itb.addUnsafeEnchantment(Enchantment.PROTECTION_FALL, 10);
		
		z.getEquipment().setBoots(itb);
		
		// Only the main hand and the four armor slots get drop chances here; the off hand keeps
		// whatever chance it already had.
		z.getEquipment().setItemInMainHandDropChance(0.15F);
		
		z.getEquipment().setHelmetDropChance(0.2F);
		z.getEquipment().setChestplateDropChance(0.2F);
		z.getEquipment().setLeggingsDropChance(0.2F);
		z.getEquipment().setBootsDropChance(0.2F);

	}

	public static void SpeedySkeleton(Skeleton s) {
		
		s.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 3));
		s.setCustomName(ChatColor.AQUA + "Speedy_" + s.getType().name());
		
	}
	
	public static void SneakySkeleton(Skeleton s) {
		
		s.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100000, 0));
		s.setCustomName(ChatColor.GRAY + "Sneaky_" + s.getType().name());
		
	}
	
	
	public static void CaptainSkeleton(Skeleton s) {
		
		s.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 1));
		s.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100000, 0));
		s.setCustomName(ChatColor.GOLD + "Captain_"+ s.getType().name());
		
	}
	
	public static void TankySkeleton(Skeleton s) {
		
		s.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 3));
		s.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100000, 0));
		s.setCustomName(ChatColor.DARK_GREEN + "Tankyy_"+ s.getType().name());
		
	}
	
	
	/**
	 * Unlike BossZombie, the weapon here is built from the bow the skeleton already holds, not
	 * chosen from a fixed list.
	 */
	public static void BossSkeleton(Skeleton s) {

		s.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 3));
		s.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 2));
		s.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100000, 2));
		s.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 100000, 7));
		s.setGlowing(true);
		s.setCustomName(ChatColor.GOLD + "Boss_" + s.getType().name());
		s.setSilent(true);

		// The current main-hand item is read first and passed to Weapons.randomBow, and whatever
		// that returns replaces it.
		ItemStack bow = s.getEquipment().getItemInMainHand();
		s.getEquipment().setItemInMainHand(Weapons.randomBow(bow));
		
		
		ItemStack ith = new ItemStack(Material.IRON_HELMET);
		ItemMeta ithm = ith.getItemMeta();
		ithm.setDisplayName(ChatColor.BLUE + "Crown of the Bowmaster");
		ith.setItemMeta(ithm);
		// Each piece gets Mending, Unbreaking 10 and Projectile Protection 10, where the zombie
		// set has Binding and general Protection.
		ith.addUnsafeEnchantment(Enchantment.MENDING, 1);
		ith.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		ith.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 10);

		s.getEquipment().setHelmet(ith);
		
		ItemStack itc = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
		ItemMeta itcm = itc.getItemMeta();
		itcm.setDisplayName(ChatColor.BLUE + "Skelal Tunic");
		itc.setItemMeta(itcm);
		itc.addUnsafeEnchantment(Enchantment.MENDING, 1);
		itc.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		itc.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 10);

		s.getEquipment().setChestplate(itc);

		ItemStack itl = new ItemStack(Material.IRON_LEGGINGS);
		ItemMeta itlm = itl.getItemMeta();
		itlm.setDisplayName(ChatColor.BLUE + "Steel Pants");
		itl.setItemMeta(itlm);
		itl.addUnsafeEnchantment(Enchantment.MENDING, 1);
		itl.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		itl.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 10);

		s.getEquipment().setLeggings(itl);

		ItemStack itb = new ItemStack(Material.IRON_BOOTS);
		ItemMeta itbm = itb.getItemMeta();
		itbm.setDisplayName(ChatColor.BLUE + "Steel Frost Boots");
		itb.setItemMeta(itbm);
		itb.addUnsafeEnchantment(Enchantment.MENDING, 1);
		itb.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		itb.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 10);
		itb.addUnsafeEnchantment(Enchantment.FROST_WALKER, 10);
		itb.addUnsafeEnchantment(Enchantment.PROTECTION_FALL, 10);

		s.getEquipment().setBoots(itb);

		// Every equipment slot, the off hand included, gets a 50% drop chance.
		s.getEquipment().setItemInMainHandDropChance(0.50F);
		s.getEquipment().setItemInOffHandDropChance(0.50F);
		
		s.getEquipment().setHelmetDropChance(0.50F);
		s.getEquipment().setChestplateDropChance(0.50F);
		s.getEquipment().setLeggingsDropChance(0.50F);
		s.getEquipment().setBootsDropChance(0.50F);

	}
	
	/**
	 * Speed V, the highest speed amplifier in this file.
	 */
	public static void SpeedyCreeper(Creeper c) {
		
		c.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 4));
		c.setCustomName(ChatColor.AQUA + "Speedy_" + c.getType().name());
		c.setSilent(true);
		
	}
	
	public static void SneakyCreeper(Creeper c) {
		
		c.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100000, 0));
		c.setCustomName(ChatColor.GRAY + "Sneaky_" + c.getType().name());
		c.setSilent(true);
		
	}
	
	/**
	 * setPowered makes this a charged creeper, which has a larger explosion than a normal one.
	 */
	public static void CaptainCreeper(Creeper c) {
		
		c.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 1));
		c.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100000, 0));
		c.setCustomName(ChatColor.GOLD + "Captain_"+ c.getType().name());
		c.setPowered(true);
		c.setSilent(true);
		
	}
	
	public static void TankyCreeper(Creeper c) {
		
		c.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 2));
		c.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 100000, 5));
		c.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100000, 0));
		c.setCustomName(ChatColor.DARK_GREEN + "Tankyy_"+ c.getType().name());
		
	}
	
	/**
	 * These effects last 10000 ticks, about 8 minutes 20 seconds, which is a tenth of the 100000
	 * used elsewhere, so this creeper's effects run out long before the other variants' do.
	 */
	public static void BossCreeper(Creeper c) {
		
		c.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 10000, 1));
		c.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 10000, 0));
		c.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 10000, 1));
		c.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 10000, 1));
		c.setCustomName(ChatColor.GOLD + "Boss_"+ c.getType().name());
		c.setPowered(true);
		c.setSilent(true);
		
	}
	
	/**
	 * The max health must be raised before setHealth, because Bukkit rejects a health value above
	 * the current maximum. Here the max becomes 50 and the slime is then filled to 50.
	 */
	public static void DuplicoSlime(Slime s) {
		
		s.setCustomName(ChatColor.GOLD + "Duplico_" + s.getType().name());
		s.setMaxHealth(50);
		s.setHealth(s.getMaxHealth());
		
		s.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100000, 2));
		
	}
	
	/**
	 * Slowness II on the spider itself, with 35 max health filled in the same order as
	 * DuplicoSlime.
	 */
	public static void TrapSpider(Spider s) {
		
		s.setCustomName(ChatColor.BLUE + "Trapper_" + s.getType().name());
		s.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100000, 1));
		
		s.setMaxHealth(35);
		s.setHealth(s.getMaxHealth());
		
	}
	
	/**
	 * Makes the enderman a persistent, silent figure with 50 health and no AI. It then wraps the
	 * enderman in a Slender only if getEndermanSlenders does not already contain it, so a second
	 * call on the same enderman does not start another Slender.
	 */
	public static void Slender(Enderman e) {
		
		e.setCustomName(ChatColor.BLACK + "The Slenderman");
		e.setPersistent(true);
		e.setMaxHealth(50);
		e.setHealth(e.getMaxHealth());
		e.setAI(false);
		e.setSilent(true);
		if(!main.i.getEndermanSlenders().contains(e)) {
            Slender s = new Slender(e);
            // setDefaultValues runs before start, and both run before the Slender and its enderman
            // are added to the two lists.
            s.setDefaultValues();
            s.start();
            main.i.getSlenders().add(s);
            main.i.getEndermanSlenders().add(e);
		}

	}
	
	/**
	 * A decoy with 1 health that is removed after the given delay. The delay is in ticks, so a
	 * time of 40 removes it about two seconds later.
	 */
	public static void SlenderClone(Enderman e, int time) {
		
		e.setCustomName(ChatColor.BLACK + "Clone");
		e.setMaxHealth(1);
		e.setHealth(e.getMaxHealth());
		e.setAI(false);
		e.setSilent(true);
		
		// The anonymous task captures e and runs once through the Bukkit scheduler after the
		// delay; it removes the entity whether or not it is still alive.
		new BukkitRunnable() {
			@Override
			public void run() {
				e.remove();
			}
		}.runTaskLater(main.i, time);

	}
	
	/**
	 * Max health 150 is the highest set directly in this file. Glowing comes from a potion effect
	 * here rather than setGlowing, alongside Slowness III, Jump Boost III and Regeneration II.
	 */
	public static void MotherSpider(Spider s) {
		
		s.setCustomName(ChatColor.GOLD + "Mother_" + s.getType().name());
		s.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100000, 2));
		s.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 100000, 0));
		s.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 100000, 2));
		s.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100000, 1));
		
		s.setMaxHealth(150);
		s.setHealth(s.getMaxHealth());
		
	}
	
	/**
	 * Sets the effects and name first, then builds a KingFish around the fish and starts it;
	 * unlike Slender, nothing here checks whether the fish is already wrapped.
	 */
	public static void KingFish(PufferFish f) {
		
		f.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100000, 1));
		f.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 2));
		f.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100000, 5));
		f.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 100000, 10));
		f.setCustomName(ChatColor.GOLD + "King_Fish");
		f.setSilent(true);
		new KingFish(f).start();
		
	}
	
	/**
	 * Changes base attribute values instead of using potion effects, so these stats do not expire
	 * on a timer. The max-health base must be 60 before setHealth(60), or the setter would reject
	 * the value.
	 */
	public static void MagmaSkeleton(WitherSkeleton w) {
		
		w.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(60);
    	w.setHealth(60);
    	w.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.5);
    	w.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).setBaseValue(50);
    	w.getAttribute(Attribute.GENERIC_KNOCKBACK_RESISTANCE).setBaseValue(40);
    	// Puts a magma block in the helmet slot; a drop chance of 1 makes it drop on death, and
    	// the sword drops 40% of the time.
    	w.getEquipment().setHelmet(new ItemStack(Material.MAGMA_BLOCK));
    	w.getEquipment().setHelmetDropChance(1);
    	w.getEquipment().setItemInMainHand(Weapons.MagmaSword());
    	w.getEquipment().setItemInMainHandDropChance(0.4F);
		
	}
	
	/**
	 * Uses the same attribute approach as MagmaSkeleton: 50 max health, then full health, and a
	 * follow range of 50, while speed and equipment keep their defaults.
	 */
	public static void CactusZombie(Zombie z) {
		
		z.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(50);
    	z.setHealth(50);
    	z.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).setBaseValue(50);
    	z.getAttribute(Attribute.GENERIC_KNOCKBACK_RESISTANCE).setBaseValue(40);
		
	}

}
