// Stand-in for the Bukkit API: the potion effects that the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
	ABSORPTION, BLINDNESS, DAMAGE_RESISTANCE, GLOWING, HEALTH_BOOST, INCREASE_DAMAGE, INVISIBILITY, JUMP, POISON,
	REGENERATION, SLOW, SLOW_DIGGING, SLOW_FALLING, SPEED, WITHER
}
