// Stand-in for the Bukkit API: how a ray treats fluids (the stand-in world has none).
package org.bukkit;

public enum FluidCollisionMode {
	NEVER
}
