// Stand-in for the Bukkit API: an arrow's base potion, which arrows copy from one another.
package org.bukkit.potion;

public final class PotionData {
}
