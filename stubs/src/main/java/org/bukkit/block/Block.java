// Stand-in for the Bukkit API: one block of a stand-in world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.util.BoundingBox;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return world.getType(x, y, z);
	}

	public void setType(Material type) {
		world.setType(x, y, z, type);
	}

	public Biome getBiome() {
		return world.getBiome();
	}

	/** 15 where no block stands above, else 0. */
	public byte getLightFromSky() {
		for (int above = y + 1; above < World.HEIGHT; above++) {
			if (!world.getType(x, above, z).isAir()) {
				return 0;
			}
		}
		return 15;
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	/** Air is empty; every other block is a full cube. */
	public BoundingBox getBoundingBox() {
		if (getType().isAir()) {
			return new BoundingBox(x, y, z, x, y, z);
		}
		return new BoundingBox(x, y, z, x + 1, y + 1, z + 1);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}
