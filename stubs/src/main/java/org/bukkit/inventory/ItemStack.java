// Stand-in for the Bukkit API: a stack of a material; equal stacks have the same type, amount and meta (which
// holds the enchantments). AIR has no meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
		this.meta = type.isAir() ? null : new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	/** A copy of the meta, or null for AIR. */
	public ItemMeta getItemMeta() {
		return meta == null ? null : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		if (this.meta == null) {
			return false;
		}
		this.meta = meta.clone();
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return meta == null ? new LinkedHashMap<Enchantment, Integer>() : meta.getEnchants();
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		meta.addEnchant(enchantment, level, true);
	}

	public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) {
		enchantments.forEach(this::addUnsafeEnchantment);
	}

	/** Equal but for the amount. */
	public boolean isSimilar(ItemStack s) {
		return s != null && type == s.type && Objects.equals(meta, s.meta);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack)) {
			return false;
		}
		ItemStack s = (ItemStack) o;
		return type == s.type && amount == s.amount && Objects.equals(meta, s.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, meta);
	}

	@Override
	public String toString() {
		if (meta == null) {
			return type.toString();
		}
		return type + " x" + amount + (meta.getDisplayName().isEmpty() ? "" : " \"" + meta.getDisplayName() + "\"")
				+ (meta.getEnchants().isEmpty() ? "" : " " + meta.getEnchants());
	}
}
