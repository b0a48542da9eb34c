// Stand-in for the Bukkit API: the enchantments that the plug-in puts on items.
package org.bukkit.enchantments;

public enum Enchantment {
	BINDING_CURSE, DAMAGE_ALL, DURABILITY, FIRE_ASPECT, FROST_WALKER, MENDING, PROTECTION_ENVIRONMENTAL,
	PROTECTION_FALL, PROTECTION_PROJECTILE
}
