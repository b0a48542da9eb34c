// Stand-in for the Bukkit API: a zombie, grown or baby.
package org.bukkit.entity;

public class Zombie extends Mob {
	private boolean baby;

	public boolean isBaby() {
		return baby;
	}

	public void setBaby(boolean baby) {
		this.baby = baby;
	}
}
