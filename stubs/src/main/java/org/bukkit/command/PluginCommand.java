// Stand-in for the Bukkit API: a plug-in's command with its executor and completer; a false result shows the usage.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public TabCompleter getTabCompleter() {
		return completer;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor == null) {
			return false;
		}
		boolean done = executor.onCommand(sender, this, label, args);
		if (!done && getUsage() != null && !getUsage().isEmpty()) {
			sender.sendMessage(getUsage().replace("<command>", label));
		}
		return done;
	}

	/** The completer's words, or null when there is none or it gives none. */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return completer == null ? null : completer.onTabComplete(sender, this, alias, args);
	}
}
