// Stand-in for the Bukkit API and the server itself: loads a plug-in jar as a server does, holds the worlds,
// recipes and scheduled tasks, runs the tick, and dispatches typed commands (the plug-in's and the server's own).
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File root;
	private final PluginManager pluginManager = new PluginManager();
	private final List<World> worlds = new ArrayList<World>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<NamespacedKey, ShapedRecipe>();
	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private long currentTick;

	/** A server whose plug-ins keep their data under root/plugins. */
	public Server(File root) {
		this.root = root;
		// Replaces any earlier server each time a Server is made, whereas Bukkit's own setter
		// refuses a second server with an exception.
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World createWorld(String name) {
		World world = new World(this, name);
		worlds.add(world);
		return world;
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds);
	}

	public World getWorld(UUID uid) {
		for (World w : worlds) {
			if (w.getUID().equals(uid)) {
				return w;
			}
		}
		return null;
	}

	public Collection<Player> getOnlinePlayers() {
		List<Player> players = new ArrayList<Player>();
		for (World w : worlds) {
			players.addAll(w.getPlayers());
		}
		return players;
	}

	public Inventory createInventory(InventoryHolder holder, int size, String title) {
		return new Inventory(holder, size, title);
	}

	/** To every player and the console. */
	public int broadcastMessage(String message) {
		for (Player p : getOnlinePlayers()) {
			p.sendMessage(message);
		}
		System.out.println("[Server] " + message);
		return getOnlinePlayers().size();
	}

	// Recipes

	public boolean removeRecipe(NamespacedKey key) {
		return recipes.remove(key) != null;
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		// A duplicate key keeps the first recipe and returns false, where the real server throws
		// an IllegalStateException for a duplicate recipe.
		return recipes.putIfAbsent(recipe.getKey(), recipe) == null;
	}

	public ShapedRecipe getRecipe(NamespacedKey key) {
		return recipes.get(key);
	}

	// Scheduler and tick

	/** A delay of 0 or 1 runs on the next tick. */
	public BukkitTask schedule(Runnable runnable, long delay, long period) {
		BukkitTask task = new BukkitTask(runnable, currentTick + Math.max(1, delay), period);
		tasks.add(task);
		return task;
	}

	/** One tick: the due tasks in order, then every world's entities move. */
	public void tick() {
		currentTick++;
		for (BukkitTask task : new ArrayList<BukkitTask>(tasks)) {
			task.runIfDue(currentTick);
		}
		tasks.removeIf(BukkitTask::isCancelled);
		for (World w : getWorlds()) {
			w.tick();
		}
	}

	// Plug-ins

	/** Reads plugin.yml from the jar (or class folder), makes the main class and gives it its data folder. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File jar) throws IOException, ReflectiveOperationException {
		// Only name, main and each command's usage are read from plugin.yml; aliases, permissions,
		// descriptions and dependencies are ignored, unlike a real server's loader.
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		URL yml = loader.findResource("plugin.yml");
		if (yml == null) {
			throw new IOException(jar + " holds no plugin.yml");
		}
		Map<String, Object> description;
		try (InputStream in = yml.openStream()) {
			description = new Yaml().load(in);
		}
		String name = String.valueOf(description.get("name"));
		List<PluginCommand> commands = new ArrayList<PluginCommand>();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			declared.forEach((cmd, info) -> commands.add(new PluginCommand(cmd, info == null ? "" : String.valueOf(info.getOrDefault("usage", "")))));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(root, "plugins/" + name), loader, commands);
		plugins.add(plugin);
		return plugin;
	}

	// Commands

	private PluginCommand findCommand(String label) {
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null) {
				return command;
			}
		}
		return null;
	}

	/** Runs a typed line such as "/disaster ArrowRain": a plug-in's command, else one of the server's own. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		// A leading slash is stripped here, while the real dispatchCommand expects the line
		// without it.
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		String label = words[0];
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		PluginCommand command = findCommand(label);
		if (command != null) {
			return command.execute(sender, label, args);
		}
		try {
			return serverCommand(sender, label.toLowerCase(Locale.ROOT), args);
		} catch (RuntimeException e) {
			sender.sendMessage("Incorrect argument for command: " + line);
			return false;
		}
	}

	/**
	 * Knows only time set, setblock, gamemode and summon with these argument counts, and the
	 * console acts in the first world. A bad number or name, or a one-word summon from the console
	 * (no player location), throws, and dispatchCommand turns that into the incorrect-argument
	 * reply.
	 */
	private boolean serverCommand(CommandSender sender, String label, String[] args) {
		Player player = sender instanceof Player ? (Player) sender : null;
		World world = player != null ? player.getWorld() : worlds.get(0);
		if (label.equals("time") && args.length == 2 && args[0].equals("set")) {
			world.setTime(Long.parseLong(args[1]));
			sender.sendMessage("Set the time to " + world.getTime());
		} else if (label.equals("setblock") && args.length == 4) {
			Material type = Material.valueOf(args[3].toUpperCase(Locale.ROOT));
			world.getBlockAt(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2])).setType(type);
			sender.sendMessage("Changed the block at " + args[0] + ", " + args[1] + ", " + args[2]);
		} else if (label.equals("gamemode") && args.length == 1 && player != null) {
			player.setGameMode(GameMode.valueOf(args[0].toUpperCase(Locale.ROOT)));
			sender.sendMessage("Set own game mode to " + player.getGameMode());
		} else if (label.equals("summon") && (args.length == 1 || args.length == 4)) {
			EntityType type = EntityType.valueOf(args[0].replace("minecraft:", "").toUpperCase(Locale.ROOT));
			Location loc = args.length == 4 ? new Location(world, Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]))
					: player.getLocation();
			world.spawnEntity(loc, type);
			sender.sendMessage("Summoned new " + type);
		} else {
			sender.sendMessage("Unknown or incomplete command: /" + label);
			return false;
		}
		return true;
	}

	/** The completions for a typed line; with no completer (or none given), the matching player names. */
	public List<String> tabComplete(CommandSender sender, String line) {
		String[] words = line.trim().isEmpty() ? new String[] { "" } : line.replaceFirst("^\\s*/", "").split(" ", -1);
		List<String> list = new ArrayList<String>();
		if (words.length == 1) {
			for (JavaPlugin plugin : plugins) {
				for (PluginCommand command : plugin.getCommands()) {
					if (command.getName().startsWith(words[0].toLowerCase(Locale.ROOT))) {
						list.add(command.getName());
					}
				}
			}
			return list;
		}
		PluginCommand command = findCommand(words[0]);
		List<String> given = command == null ? null : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		if (given != null) {
			return given;
		}
		for (Player p : getOnlinePlayers()) {
			if (p.getName().toLowerCase(Locale.ROOT).startsWith(words[words.length - 1].toLowerCase(Locale.ROOT))) {
				list.add(p.getName());
			}
		}
		return list;
	}
}
