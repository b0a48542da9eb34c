// Stand-in for the Bukkit API and the server's scheduler: a task that runs at a tick, and again every period ticks
// when it repeats, until cancelled.
package org.bukkit.scheduler;

public class BukkitTask {
	private final Runnable runnable;
	private final long period;
	private long nextRun;
	private boolean cancelled;

	public BukkitTask(Runnable runnable, long firstRun, long period) {
		this.runnable = runnable;
		this.nextRun = firstRun;
		this.period = period;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/** Runs the task if it is due at this tick; a task that throws is reported and the server goes on. */
	public void runIfDue(long tick) {
		if (cancelled || nextRun > tick) {
			return;
		}
		if (period > 0) {
			nextRun = tick + period;
		} else {
			cancelled = true;
		}
		try {
			runnable.run();
		} catch (RuntimeException e) {
			System.err.println("Task " + runnable.getClass().getName() + " generated an exception: " + e);
			e.printStackTrace();
		}
	}
}
