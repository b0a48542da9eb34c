// Stand-in for the Bukkit API: static access to the one running server.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	/** The server sets itself here when it is made. */
	static void setServer(Server s) {
		server = s;
	}

	public static Server getServer() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static World getWorld(UUID uid) {
		return server.getWorld(uid);
	}

	public static Inventory createInventory(InventoryHolder holder, int size, String title) {
		return server.createInventory(holder, size, title);
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}
}
