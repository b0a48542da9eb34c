// Stand-in for the Bukkit API: a pufferfish.
package org.bukkit.entity;

public class PufferFish extends Fish {
}
