// Stand-in for the server: the class of every creeper the stand-in spawns.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import org.bukkit.entity.Creeper;

public class CraftCreeper extends Creeper {
}
