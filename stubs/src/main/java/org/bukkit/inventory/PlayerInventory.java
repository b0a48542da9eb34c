// Stand-in for the Bukkit API: a player's inventory; its hands and armour are the player's equipment.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private final EntityEquipment equipment;

	public PlayerInventory(InventoryHolder holder, EntityEquipment equipment) {
		// These 41 slots are kept apart from the equipment, while in Bukkit slots 36 to 40 are the
		// armour and the off hand.
		super(holder, 41, "Inventory");
		this.equipment = equipment;
	}

	public ItemStack getItemInMainHand() {
		return equipment.getItemInMainHand();
	}

	public void setItemInMainHand(ItemStack item) {
		equipment.setItemInMainHand(item);
	}

	public ItemStack getItemInOffHand() {
		return equipment.getItemInOffHand();
	}

	public void setItemInOffHand(ItemStack item) {
		equipment.setItemInOffHand(item);
	}

	public ItemStack getHelmet() {
		return equipment.getHelmet();
	}

	public ItemStack getChestplate() {
		return equipment.getChestplate();
	}

	public ItemStack getLeggings() {
		return equipment.getLeggings();
	}

	public ItemStack getBoots() {
		return equipment.getBoots();
	}
}
