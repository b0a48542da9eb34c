// Stand-in for the Bukkit API: a 16 by 16 column of a world.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

/**
 * Picks the world's entities whose block x and z, shifted right by four, match.
 */
public class Chunk {
	private final World world;
	private final int x;
	private final int z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public Entity[] getEntities() {
		List<Entity> list = new ArrayList<Entity>();
		for (Entity e : world.getEntities()) {
			if (e.getLocation().getBlockX() >> 4 == x && e.getLocation().getBlockZ() >> 4 == z) {
				list.add(e);
			}
		}
		return list.toArray(new Entity[0]);
	}
}
