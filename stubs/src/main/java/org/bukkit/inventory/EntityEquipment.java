// Stand-in for the Bukkit API: what a living entity holds and wears, with the chance of each piece dropping.
// An empty hand holds an AIR stack; an empty armour slot is null.
package org.bukkit.inventory;

import org.bukkit.Material;

public class EntityEquipment {
	private ItemStack mainHand = new ItemStack(Material.AIR);
	private ItemStack offHand = new ItemStack(Material.AIR);
	private ItemStack helmet;
	private ItemStack chestplate;
	private ItemStack leggings;
	private ItemStack boots;
	/**
	 * Drop chances are only stored here and nothing reads them back, while Bukkit uses them to
	 * decide what a mob drops when it dies.
	 */
	private float mainHandDropChance;
	private float offHandDropChance;
	private float helmetDropChance;
	private float chestplateDropChance;
	private float leggingsDropChance;
	private float bootsDropChance;

	private static ItemStack orAir(ItemStack item) {
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public ItemStack getItemInMainHand() {
		return mainHand;
	}

	public void setItemInMainHand(ItemStack item) {
		mainHand = orAir(item);
	}

	public ItemStack getItemInOffHand() {
		return offHand;
	}

	public void setItemInOffHand(ItemStack item) {
		offHand = orAir(item);
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public void setLeggings(ItemStack item) {
		leggings = item;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack item) {
		boots = item;
	}

	public void setItemInMainHandDropChance(float chance) {
		mainHandDropChance = chance;
	}

	public void setItemInOffHandDropChance(float chance) {
		offHandDropChance = chance;
	}

	public void setHelmetDropChance(float chance) {
		helmetDropChance = chance;
	}

	public void setChestplateDropChance(float chance) {
		chestplateDropChance = chance;
	}

	public void setLeggingsDropChance(float chance) {
		leggingsDropChance = chance;
	}

	public void setBootsDropChance(float chance) {
		bootsDropChance = chance;
	}
}
