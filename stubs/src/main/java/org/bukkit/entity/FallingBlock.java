// Stand-in for the Bukkit API and the server: a falling block, which becomes that block where it lands.
package org.bukkit.entity;

import org.bukkit.Material;

public class FallingBlock extends Entity {
	private Material material;

	@Deprecated
	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	@Override
	double gravityPerTick() {
		return 0.04;
	}

	@Override
	void land() {
		world.getBlockAt(getLocation().getBlockX(), getLocation().getBlockY(), getLocation().getBlockZ()).setType(material);
		remove();
	}
}
