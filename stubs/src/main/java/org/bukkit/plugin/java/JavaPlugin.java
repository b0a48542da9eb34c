// Stand-in for the Bukkit API: the base of a plug-in's main class, with its config and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private String name;
	private File dataFolder;
	private URLClassLoader loader;
	private List<PluginCommand> commands;
	private FileConfiguration config;

	/** What the server gives the plug-in when it loads it. */
	public final void init(Server server, String name, File dataFolder, URLClassLoader loader, List<PluginCommand> commands) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
		this.loader = loader;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Server getServer() {
		return server;
	}

	/** The data folder's config.yml over the jar's config.yml as defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			try {
				URL defaults = loader.findResource("config.yml");
				config = new FileConfiguration(new File(dataFolder, "config.yml"), defaults == null ? null : defaults.openStream());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.err.println("Could not save config to " + dataFolder + ": " + e);
		}
	}

	/** The command whatever the case of the name given, or null. */
	public PluginCommand getCommand(String name) {
		for (PluginCommand command : commands) {
			if (command.getName().equalsIgnoreCase(name)) {
				return command;
			}
		}
		return null;
	}

	public List<PluginCommand> getCommands() {
		return commands;
	}
}
