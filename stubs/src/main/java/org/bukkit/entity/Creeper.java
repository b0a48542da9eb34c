// Stand-in for the Bukkit API: a creeper, plain or powered.
package org.bukkit.entity;

public class Creeper extends Mob {
	private boolean powered;

	public boolean isPowered() {
		return powered;
	}

	public void setPowered(boolean powered) {
		this.powered = powered;
	}
}
