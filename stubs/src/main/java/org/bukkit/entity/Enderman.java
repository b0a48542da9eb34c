// Stand-in for the Bukkit API: an enderman, which tries to teleport away when hurt.
package org.bukkit.entity;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityTeleportEvent;

public class Enderman extends Mob {
	@Override
	void hurt() {
		Location from = getLocation();
		Random random = world.getRandom();
		Location to = from.clone().add(random.nextInt(65) - 32, 0, random.nextInt(65) - 32);
		to.setY(world.getHighestBlockYAt(to) + 1);
		EntityTeleportEvent event = new EntityTeleportEvent(this, from, to);
		world.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			teleport(event.getTo());
		}
	}
}
