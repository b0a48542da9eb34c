// Stand-in for the Minecraft server's host part: makes the server and the world "world", loads and enables the
// plug-in jar, joins one player, then plays the lines read from standard input as that player at the keyboard.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.ShulkerBullet;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class Launcher {
	public final Server server;
	public final World world;
	public final Player player = new Player();
	public JavaPlugin plugin;

	/** The server, keeping plug-in data under root/plugins, and its world "world". */
	public Launcher(File root) {
		server = new Server(root);
		world = server.createWorld("world");
	}

	/** Loads and enables the plug-in, then joins the player in survival at (0.5, 64, 0.5) looking along +z. */
	public void start(File jar) throws Exception {
		plugin = server.loadPlugin(jar);
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			System.err.println("Error occurred while enabling " + plugin.getName() + ": " + e);
			e.printStackTrace();
		}
		player.join("Player", new Location(world, 0.5, 64, 0.5, 0, 0));
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar stubs.jar <plug-in jar>");
			System.exit(2);
		}
		Launcher launcher = new Launcher(new File("."));
		launcher.start(new File(args[0]));
		System.out.println("Server started: world \"world\", plug-in " + launcher.plugin.getName() + ", player " + launcher.player.getName());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.isBlank()) {
				System.out.println("> " + line);
				System.out.print(launcher.line(line));
				System.out.flush();
			}
		}
		launcher.plugin.onDisable();
		System.out.println("Server stopped");
	}

	/** Plays one line and returns what it shows, then the chat the player received. */
	public String line(String line) {
		StringBuilder out = new StringBuilder();
		String[] words = line.trim().split(" +");
		String arg = words.length > 1 ? words[1] : null;
		try {
			if (line.startsWith("/")) {
				server.dispatchCommand(player, line);
			} else if (words[0].equals("tab")) {
				out.append("completions: ").append(server.tabComplete(player, line.substring(line.indexOf("tab") + 4))).append('\n');
			} else if (words[0].equals("tick")) {
				for (int i = arg == null ? 1 : Integer.parseInt(arg); i > 0; i--) {
					server.tick();
				}
			} else if (words[0].equals("status")) {
				out.append(status());
			} else if (words[0].equals("click")) {
				out.append(click(Integer.parseInt(arg)));
			} else if (words[0].equals("swap")) {
				// The hands are swapped with no event, while a real server first fires
				// PlayerSwapHandItemsEvent and keeps the hands as they are if it is cancelled.
				ItemStack main = player.getInventory().getItemInMainHand();
				player.getInventory().setItemInMainHand(player.getInventory().getItemInOffHand());
				player.getInventory().setItemInOffHand(main);
			} else if (words[0].equals("shoot")) {
				out.append(shoot());
			} else if (words[0].equals("hit") || words[0].equals("hurt")) {
				out.append(strike(words[0].equals("hit"), arg));
			} else if (words[0].equals("place")) {
				out.append(place());
			} else if (words[0].equals("use")) {
				ItemStack hand = player.getInventory().getItemInMainHand();
				out.append(call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, hand.getType().isAir() ? null : hand), "right click with " + hand));
			} else if (words[0].equals("unload")) {
				world.unloadChunk(player.getLocation().getBlockX() >> 4, player.getLocation().getBlockZ() >> 4);
			} else if (words[0].equals("load")) {
				world.loadChunk(player.getLocation().getBlockX() >> 4, player.getLocation().getBlockZ() >> 4);
			} else {
				out.append("unknown line: ").append(line).append('\n');
			}
		} catch (RuntimeException e) {
			out.append("error: ").append(e).append('\n');
		}
		for (String chat : player.takeChat()) {
			out.append("[chat] ").append(chat).append('\n');
		}
		return out.toString();
	}

	private String call(Event event, String what) {
		server.getPluginManager().callEvent(event);
		return what + (((Cancellable) event).isCancelled() ? ": cancelled" : "") + "\n";
	}

	private String click(int slot) {
		Inventory inv = player.getOpenInventory();
		if (inv == null) {
			return "no inventory is open\n";
		}
		ItemStack item = inv.getItem(slot);
		InventoryClickEvent event = new InventoryClickEvent(player, inv, item);
		String shown = call(event, "click " + slot + " in \"" + inv.getTitle() + "\" on " + item);
		// When the click goes through, the item moves into the main hand, while a real server
		// picks it up onto the cursor.
		if (!event.isCancelled() && item != null) {
			inv.setItem(slot, null);
			player.getInventory().setItemInMainHand(item);
		}
		return shown;
	}

	private String shoot() {
		ItemStack bow = player.getInventory().getItemInMainHand();
		if (bow.getType() != Material.BOW) {
			return "no bow in hand\n";
		}
		Arrow arrow = player.launchProjectile(Arrow.class);
		// Every arrow is made critical, while a real server does that only when the bow is fully
		// drawn.
		arrow.setCritical(true);
		// Whether the event is cancelled is not read here, so the arrow stays in the world, while
		// a real server drops the shot when the event is cancelled.
		server.getPluginManager().callEvent(new EntityShootBowEvent(player, bow, arrow));
		return "shot " + bow + "\n";
	}

	private String strike(boolean hit, String type) {
		LivingEntity nearest = null;
		for (LivingEntity e : world.getLivingEntities()) {
			if (e != player && (type == null || e.getType().name().equalsIgnoreCase(type))
					&& (nearest == null || e.getLocation().distance(player.getLocation()) < nearest.getLocation().distance(player.getLocation()))) {
				nearest = e;
			}
		}
		if (nearest == null) {
			return "no " + (type == null ? "living entity" : type) + " to strike\n";
		}
		if (hit) {
			// A hit deals 1 whatever is held, while on a real server the held weapon sets the
			// damage.
			nearest.damage(1, player);
			return "you hit " + describe(nearest) + "\n";
		}
		player.damage(2, nearest);
		return describe(nearest) + " hurts you\n";
	}

	private String place() {
		ItemStack hand = player.getInventory().getItemInMainHand();
		if (hand.getType().isAir()) {
			return "nothing in hand\n";
		}
		Vector dir = player.getLocation().getDirection();
		Location at = player.getLocation().add(Math.round(dir.getX()), 0, Math.round(dir.getZ()));
		Block block = at.getBlock();
		BlockPlaceEvent event = new BlockPlaceEvent(block, hand, player);
		String shown = call(event, "place " + hand + " at " + block.getLocation());
		if (!event.isCancelled()) {
			// The block is set but the stack in hand stays whole, while in survival a real server
			// uses up one item for each block placed.
			block.setType(hand.getType());
		}
		return shown;
	}

	private String status() {
		StringBuilder out = new StringBuilder();
		out.append("time ").append(world.getTime()).append(", difficulty ").append(world.getDifficulty()).append('\n');
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Entity e : world.getEntities()) {
			if (e != player) {
				counts.merge(e.getType() + (e.getCustomName() == null ? "" : " \"" + e.getCustomName() + "\""), 1, Integer::sum);
			}
		}
		out.append("entities:").append(counts.isEmpty() ? " none" : "").append('\n');
		counts.forEach((k, n) -> out.append("  ").append(n).append(' ').append(k).append('\n'));
		List<Entity> near = new ArrayList<Entity>(world.getEntities());
		near.remove(player);
		near.sort(Comparator.comparingDouble(e -> e.getLocation().distance(player.getLocation())));
		out.append("nearest:\n");
		for (Entity e : near.subList(0, Math.min(10, near.size()))) {
			out.append("  ").append(describe(e)).append('\n');
		}
		out.append("player: ").append(describe(player)).append(", ").append(player.getGameMode()).append('\n');
		EntityEquipment eq = player.getEquipment();
		out.append("  hands: ").append(eq.getItemInMainHand()).append(" | ").append(eq.getItemInOffHand()).append('\n');
		if (player.getOpenInventory() != null) {
			Inventory inv = player.getOpenInventory();
			out.append("  open inventory \"").append(inv.getTitle()).append("\":");
			for (int i = 0; i < inv.getSize(); i++) {
				if (inv.getItem(i) != null) {
					out.append(' ').append(i).append('=').append(inv.getItem(i)).append(';');
				}
			}
			out.append('\n');
		}
		if (!world.getSetBlocks().isEmpty()) {
			out.append("blocks set:");
			world.getSetBlocks().forEach((at, type) -> out.append(" (").append(at).append(")=").append(type));
			out.append('\n');
		}
		out.append("since last status:");
		Map<String, Integer> happened = world.takeHappenings();
		happened.forEach((what, n) -> out.append(' ').append(what).append(n > 1 ? " x" + n : "").append(';'));
		return out.append(happened.isEmpty() ? " nothing\n" : "\n").toString();
	}

	private String describe(Entity e) {
		StringBuilder s = new StringBuilder(e.getType().toString());
		if (e.getCustomName() != null) {
			s.append(" \"").append(e.getCustomName()).append('"');
		}
		Location l = e.getLocation();
		s.append(String.format(Locale.ROOT, " at (%.1f, %.1f, %.1f) facing %.0f/%.0f", l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch()));
		if (e instanceof LivingEntity) {
			LivingEntity le = (LivingEntity) e;
			s.append(String.format(Locale.ROOT, " health %.1f/%.1f", le.getHealth(), le.getMaxHealth()));
			for (PotionEffect effect : le.getActivePotionEffects()) {
				s.append(' ').append(effect.getType()).append(':').append(effect.getAmplifier());
			}
			EntityEquipment eq = le.getEquipment();
			if (!(e instanceof Player) && !eq.getItemInMainHand().getType().isAir()) {
				s.append(", holding ").append(eq.getItemInMainHand());
			}
			for (ItemStack armour : new ItemStack[] { eq.getHelmet(), eq.getChestplate(), eq.getLeggings(), eq.getBoots() }) {
				if (armour != null) {
					s.append(", wearing ").append(armour);
				}
			}
			if (!le.hasAI()) {
				s.append(", no AI");
			}
		}
		if (e instanceof Mob && ((Mob) e).getTarget() != null) {
			s.append(", target ").append(((Mob) e).getTarget().getName());
		}
		if (e.isGlowing()) {
			s.append(", glowing");
		}
		if (e.isInvulnerable()) {
			s.append(", invulnerable");
		}
		if (!e.hasGravity()) {
			s.append(", no gravity");
		}
		if (e instanceof Zombie && ((Zombie) e).isBaby()) {
			s.append(", baby");
		}
		if (e instanceof Creeper && ((Creeper) e).isPowered()) {
			s.append(", powered");
		}
		if (e instanceof Slime) {
			s.append(", size ").append(((Slime) e).getSize());
		}
		if (e instanceof Arrow && ((Arrow) e).isCritical()) {
			s.append(", critical");
		}
		if (e instanceof ShulkerBullet && ((ShulkerBullet) e).getTarget() != null) {
			s.append(", target ").append(((ShulkerBullet) e).getTarget().getType());
		}
		if (e instanceof FallingBlock) {
			s.append(", ").append(((FallingBlock) e).getMaterial());
		}
		if (e instanceof Item) {
			s.append(", ").append(((Item) e).getItemStack());
		}
		for (Entity rider : e.getPassengers()) {
			s.append(", carrying ").append(rider.getType());
		}
		return s.toString();
	}
}
