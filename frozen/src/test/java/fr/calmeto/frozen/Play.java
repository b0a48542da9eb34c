package fr.calmeto.frozen;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import standin.Launcher;

/**
 * The stand-in server from the README's start, with the plug-in loaded from this module's build
 * output, played line by line as the launcher plays standard input.
 */
class Play {
	final Launcher launcher;
	final World world;
	final Player player;

	/** The server and its world, before the plug-in is loaded: a test may prepare the world here. */
	Play(Path dir) {
		launcher = new Launcher(dir.toFile());
		world = launcher.world;
		player = launcher.player;
	}

	/** A server with the plug-in enabled and the player joined. */
	static Play started(Path dir) throws Exception {
		return new Play(dir).start();
	}

	Play start() throws Exception {
		launcher.start(new File("target/classes"));
		return this;
	}

	/** What the line shows, the player's chat included. */
	String line(String line) {
		return launcher.line(line);
	}

	/** The entities of that class whose custom name is name (null for none). */
	<T extends Entity> List<T> named(Class<T> clazz, String name) {
		List<T> list = new ArrayList<T>();
		for (Entity e : world.getEntities()) {
			if (clazz.isInstance(e) && (name == null ? e.getCustomName() == null : name.equals(e.getCustomName()))) {
				list.add(clazz.cast(e));
			}
		}
		return list;
	}

	<T extends Entity> List<T> all(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		for (Entity e : world.getEntities()) {
			if (clazz.isInstance(e)) {
				list.add(clazz.cast(e));
			}
		}
		return list;
	}
}
