// Stand-in for the Bukkit API and the server's world: flat ground topped at y 63, its entities, set blocks, time
// and difficulty, and a record of the sounds, particles, explosions and lightning since the last look.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class World {
	public static final int HEIGHT = 256;
	public static final int GROUND = 63;

	public enum Environment {
		NORMAL
	}

	private final Server server;
	private final String name;
	private final UUID uid = UUID.randomUUID();
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, Material> blocks = new LinkedHashMap<String, Material>();
	private final Set<String> unloadedChunks = new HashSet<String>();
	private final Map<String, Integer> happenings = new LinkedHashMap<String, Integer>();
	private final Random random = new Random();
	private long time = 1000;
	private Difficulty difficulty = Difficulty.NORMAL;

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUID() {
		return uid;
	}

	public Environment getEnvironment() {
		return Environment.NORMAL;
	}

	public Biome getBiome() {
		return Biome.PLAINS;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = ((time % 24000) + 24000) % 24000;
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public List<LivingEntity> getLivingEntities() {
		List<LivingEntity> list = new ArrayList<LivingEntity>();
		for (Entity e : entities) {
			if (e instanceof LivingEntity) {
				list.add((LivingEntity) e);
			}
		}
		return list;
	}

	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<Player>();
		for (Entity e : entities) {
			if (e instanceof Player) {
				list.add((Player) e);
			}
		}
		return list;
	}

	// Blocks

	public Material getType(int x, int y, int z) {
		Material set = blocks.get(x + "," + y + "," + z);
		if (set != null) {
			return set;
		}
		// A fixed flat world instead of generated terrain: unless a block was set, y 63 is grass,
		// 60 to 62 dirt, 0 to 59 stone, and everything above 63 or below 0 is air.
		if (y < 0 || y > GROUND) {
			return Material.AIR;
		}
		return y == GROUND ? Material.GRASS_BLOCK : y > GROUND - 4 ? Material.DIRT : Material.STONE;
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, type);
	}

	/** The blocks set since the world was made (by commands, placing or landing falling blocks). */
	public Map<String, Material> getSetBlocks() {
		return blocks;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public int getHighestBlockYAt(Location loc) {
		for (int y = HEIGHT - 1; y > 0; y--) {
			if (!getType(loc.getBlockX(), y, loc.getBlockZ()).isAir()) {
				return y;
			}
		}
		return 0;
	}

	// Chunks

	public boolean isChunkLoaded(int cx, int cz) {
		return !unloadedChunks.contains(cx + "," + cz);
	}

	/** Fires ChunkUnloadEvent while the chunk still holds its entities, then unloads it. */
	public void unloadChunk(int cx, int cz) {
		server.getPluginManager().callEvent(new ChunkUnloadEvent(new Chunk(this, cx, cz)));
		// The chunk's entities stay in this world's list and are only left out of ticks, while a
		// real server takes them out of the loaded world.
		unloadedChunks.add(cx + "," + cz);
	}

	public void loadChunk(int cx, int cz) {
		unloadedChunks.remove(cx + "," + cz);
		server.getPluginManager().callEvent(new ChunkLoadEvent(new Chunk(this, cx, cz)));
	}

	// Spawning

	public <T extends Entity> T spawn(Location loc, Class<T> clazz) {
		for (EntityType type : EntityType.values()) {
			if (clazz.isAssignableFrom(type.getEntityClass())) {
				return clazz.cast(spawnEntity(loc, type));
			}
		}
		throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		return addEntity(type.create(), loc);
	}

	/** Puts the entity into this world at loc; a mob fires CreatureSpawnEvent. */
	public Entity addEntity(Entity e, Location loc) {
		e.place(this, loc);
		entities.add(e);
		if (e instanceof Mob) {
			// The event comes after the entity is already in the world, and cancelling it is not
			// checked, so a cancelled spawn still stays; on a real server cancelling prevents the
			// spawn.
			server.getPluginManager().callEvent(new CreatureSpawnEvent((Mob) e));
		}
		return e;
	}

	/** An arrow along direction at speed, scattered by spread as the game does. */
	public Arrow spawnArrow(Location loc, Vector direction, float speed, float spread) {
		Arrow arrow = spawn(loc, Arrow.class);
		Vector v = direction.clone().normalize();
		v.add(new Vector(random.nextGaussian(), random.nextGaussian(), random.nextGaussian()).multiply(0.0075 * spread));
		arrow.setVelocity(v.multiply(speed));
		return arrow;
	}

	@SuppressWarnings("deprecation")
	public FallingBlock spawnFallingBlock(Location loc, Material material, byte data) {
		FallingBlock block = spawn(loc, FallingBlock.class);
		// The data byte is ignored here, unlike Bukkit's deprecated form, which passes it on as
		// the block's data.
		block.setMaterial(material);
		return block;
	}

	public Item dropItem(Location loc, ItemStack item) {
		Item drop = spawn(loc, Item.class);
		drop.setItemStack(item);
		return drop;
	}

	public void removeEntity(Entity e) {
		entities.remove(e);
	}

	/** Takes in an entity that a teleport brings from another world. */
	public void moveIn(Entity e) {
		entities.add(e);
	}

	// What players see and hear, recorded for the launcher

	public void record(String what) {
		happenings.merge(what, 1, Integer::sum);
	}

	/** What happened since the last call, each with how many times. */
	public Map<String, Integer> takeHappenings() {
		Map<String, Integer> copy = new LinkedHashMap<String, Integer>(happenings);
		happenings.clear();
		return copy;
	}

	public void strikeLightning(Location loc) {
		// Only recorded: no lightning entity, fire or damage, and nothing is returned where Bukkit
		// gives back the strike.
		record("lightning");
	}

	public void strikeLightningEffect(Location loc) {
		record("lightning effect");
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		// Only recorded and always true: no block breaks and nothing burns or is hurt, whatever
		// setFire and breakBlocks say, while the real call returns false when the explosion is
		// cancelled.
		record("explosion power " + power);
		return true;
	}

	public void spawnParticle(Particle particle, Location loc, int count) {
		record("particle " + particle);
	}

	public void spawnParticle(Particle particle, Location loc, int count, double dx, double dy, double dz, double extra) {
		record("particle " + particle);
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		record("sound " + sound);
	}

	// The tick

	public void tick() {
		for (Entity e : getEntities()) {
			if (!e.isDead() && isChunkLoaded(e.getLocation().getBlockX() >> 4, e.getLocation().getBlockZ() >> 4)) {
				e.tick();
			}
		}
	}

	public Random getRandom() {
		return random;
	}

	public Server getServer() {
		return server;
	}
}
