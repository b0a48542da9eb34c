// Stand-in for the Bukkit API: where a ray met a box.
package org.bukkit.util;

public class RayTraceResult {
	private final Vector hitPosition;

	public RayTraceResult(Vector hitPosition) {
		this.hitPosition = hitPosition;
	}
}
