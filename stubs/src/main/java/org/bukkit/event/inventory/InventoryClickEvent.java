// Stand-in for the Bukkit API: a player clicks a slot of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, it holds no slot, click type or cursor item.
 */
public class InventoryClickEvent extends CancellableEvent {
	private final Player whoClicked;
	private final Inventory clickedInventory;
	private final ItemStack currentItem;

	public InventoryClickEvent(Player whoClicked, Inventory clickedInventory, ItemStack currentItem) {
		this.whoClicked = whoClicked;
		this.clickedInventory = clickedInventory;
		this.currentItem = currentItem;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}
}
