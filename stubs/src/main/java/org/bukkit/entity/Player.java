// Stand-in for the Bukkit API and the server's player: chat received, game mode, inventory, open inventory and
// sounds heard; a player who dies respawns where it joined, as on a server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender, InventoryHolder {
	private String name = "Player";
	private GameMode gameMode = GameMode.SURVIVAL;
	private final PlayerInventory inventory = new PlayerInventory(this, getEquipment());
	private final List<String> chat = new ArrayList<String>();
	private Inventory openInventory;
	private Location spawn;
	private boolean sneaking;

	public Player() {
		type = EntityType.PLAYER;
	}

	/** Puts this player, named name, into the world at loc. */
	public void join(String name, Location loc) {
		this.name = name;
		this.spawn = loc.clone();
		loc.getWorld().addEntity(this, loc);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		chat.add(message);
	}

	/** The chat received since the last call. */
	public List<String> takeChat() {
		List<String> copy = new ArrayList<String>(chat);
		chat.clear();
		return copy;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		this.gameMode = mode;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		world.record("sound " + sound + " to " + name);
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		this.openInventory = inventory;
	}

	public void closeInventory() {
		this.openInventory = null;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	/** The server sends the command list again; the stand-in has no client to send it to. */
	public void updateCommands() {
	}

	@Override
	double eyeHeight() {
		return 1.62;
	}

	@Override
	public void damage(double amount, Entity source) {
		if (gameMode == GameMode.SURVIVAL || gameMode == GameMode.ADVENTURE) {
			super.damage(amount, source);
		}
	}

	@Override
	void die() {
		sendMessage("You died!");
		getActivePotionEffects().forEach(effect -> removePotionEffect(effect.getType()));
		setHealth(getMaxHealth());
		teleport(spawn);
	}
}
