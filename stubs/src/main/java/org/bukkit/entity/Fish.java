// Stand-in for the Bukkit API: a fish (cod and tropical fish are plain fish).
package org.bukkit.entity;

public class Fish extends Mob {
}
