// Stand-in for the Bukkit API: a slime, whose health follows its size.
package org.bukkit.entity;

public class Slime extends Mob {
	private int size = 4;

	public int getSize() {
		return size;
	}

	/** As the game does, the maximum health becomes the size squared, and the slime is healed to it. */
	@SuppressWarnings("deprecation")
	public void setSize(int size) {
		this.size = size;
		setMaxHealth(size * size);
		setHealth(size * size);
	}
}
