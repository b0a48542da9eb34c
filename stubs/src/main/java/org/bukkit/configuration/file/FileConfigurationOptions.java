// Stand-in for the Bukkit API: whether saving writes the defaults into the file too.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private boolean copyDefaults;

	public FileConfigurationOptions copyDefaults(boolean copy) {
		this.copyDefaults = copy;
		return this;
	}

	public boolean copyDefaults() {
		return copyDefaults;
	}
}
