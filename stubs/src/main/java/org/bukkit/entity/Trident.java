// Stand-in for the Bukkit API: a thrown trident.
package org.bukkit.entity;

public class Trident extends AbstractArrow {
}
