// Stand-in for the Bukkit API: an axis-aligned box, with a real ray test (the slab method).
package org.bukkit.util;

public class BoundingBox {
	private final double minX, minY, minZ, maxX, maxY, maxZ;

	public BoundingBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
	}

	public double getHeight() {
		return maxY - minY;
	}

	public boolean overlaps(BoundingBox o) {
		return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
	}

	/** The first point where the ray from start along direction meets this box within maxDistance, or null. */
	public RayTraceResult rayTrace(Vector start, Vector direction, double maxDistance) {
		if (getHeight() <= 0) {
			return null;
		}
		Vector dir = direction.clone().normalize();
		double[] o = { start.getX(), start.getY(), start.getZ() };
		double[] d = { dir.getX(), dir.getY(), dir.getZ() };
		double[] min = { minX, minY, minZ };
		double[] max = { maxX, maxY, maxZ };
		double tMin = 0;
		double tMax = maxDistance;
		for (int i = 0; i < 3; i++) {
			if (Math.abs(d[i]) < 1e-12) {
				if (o[i] < min[i] || o[i] > max[i]) {
					return null;
				}
				continue;
			}
			double t1 = (min[i] - o[i]) / d[i];
			double t2 = (max[i] - o[i]) / d[i];
			tMin = Math.max(tMin, Math.min(t1, t2));
			tMax = Math.min(tMax, Math.max(t1, t2));
			if (tMin > tMax) {
				return null;
			}
		}
		return new RayTraceResult(start.clone().add(dir.multiply(tMin)));
	}
}
