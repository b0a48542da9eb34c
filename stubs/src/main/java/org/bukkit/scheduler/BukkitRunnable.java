// Stand-in for the Bukkit API: a task a plug-in schedules on the server; cancel() stops its later runs.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		task = plugin.getServer().schedule(this, delay, period);
		return task;
	}

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		task = plugin.getServer().schedule(this, delay, 0);
		return task;
	}

	public void cancel() {
		if (task == null) {
			throw new IllegalStateException("Not scheduled yet");
		}
		task.cancel();
	}
}
