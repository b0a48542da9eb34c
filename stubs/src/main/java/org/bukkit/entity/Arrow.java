// Stand-in for the Bukkit API: an arrow, which may carry a potion.
package org.bukkit.entity;

import org.bukkit.potion.PotionData;

public class Arrow extends AbstractArrow {
	private PotionData basePotionData;

	public PotionData getBasePotionData() {
		return basePotionData;
	}

	public void setBasePotionData(PotionData data) {
		this.basePotionData = data;
	}
}
