/*
 * Builds a nine-slot main menu with two selector icons, plus submenus that list the custom
 * crafting items and the weapons. The click handler spots a selector by comparing the clicked
 * stack with a newly built copy, so each icon's material and name must match in both places.
 */
package fr.calmeto.frozen.items;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DisasterItemsMenu implements Listener{
	
	public static ItemStack CraftablesSelector() {
		ItemStack craftables = new ItemStack(Material.CRAFTING_TABLE);
		ItemMeta craftablesmeta = craftables.getItemMeta();
		craftablesmeta.setDisplayName(ChatColor.GOLD + "Craftables");
		craftables.setItemMeta(craftablesmeta);
		return craftables;
	}
	
	public static ItemStack WeaponsSelector() {
		ItemStack weapons = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta weaponsmeta = weapons.getItemMeta();
		weaponsmeta.setDisplayName(ChatColor.DARK_RED + "Weapons");
		weapons.setItemMeta(weaponsmeta);
		return weapons;
	}
	
	public static Inventory MainMenu() {
		// Every menu here has a null holder, which is what the click handler tests to tell it from
		// a block's or entity's inventory.
		Inventory menu = Bukkit.createInventory(null, 9, "Main menu");
		
		//Craftables
		menu.setItem(2, CraftablesSelector());
		//Weapons
		menu.setItem(6, WeaponsSelector());
		
		return menu;
	}
	
	public Inventory CraftablesMenu() {
		Inventory menu = Bukkit.createInventory(null, 18, "Craftables");
		// addItem fills the first free slots, so the five crafting items take slots 0 to 4.
		for(ItemStack it : Items.getCraftingItems()) {
			menu.addItem(it);
		}
		return menu;
	}
	
	public Inventory WeaponsMenu() {
		Inventory menu = Bukkit.createInventory(null, 9, "Weapons");
		// getAll yields four bows and four melee weapons, eight in all, so they fit the nine
		// slots; their random rolls happen again each time this menu opens.
		for(ItemStack it : Weapons.getAll()) {
			menu.addItem(it);
		}
		return menu;
		
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		
		ItemStack clicked = e.getCurrentItem();
		
		Inventory inv = e.getClickedInventory();
		if(inv == null) return;
		if(inv.getHolder() == null) {
			if(clicked== null) return;
			if(clicked.equals( CraftablesSelector() )) {
				// Cancelling keeps the icon from being taken out before the submenu replaces the
				// view.
				e.setCancelled(true);
				p.closeInventory();
				p.openInventory(CraftablesMenu());
			}
			if(clicked.equals( WeaponsSelector() )) {
				e.setCancelled(true);
				p.closeInventory();
				p.openInventory(WeaponsMenu());
			}
		}
	}
	

}
