// Stand-in for the Bukkit API: the cancelled flag that the cancellable events share.
package org.bukkit.event;

public abstract class CancellableEvent extends Event implements Cancellable {
	private boolean cancelled;

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
