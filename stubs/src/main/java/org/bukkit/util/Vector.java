// Stand-in for the Bukkit API: a 3D vector; the maths is done for real, and the changing methods change this vector.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Equality here is identity, unlike Bukkit, whose vectors compare their coordinates within a small
 * epsilon.
 */
public class Vector implements Cloneable {
	private double x;
	private double y;
	private double z;

	public Vector() {
	}

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public Vector add(Vector v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	public Vector subtract(Vector v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double dot(Vector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public double length() {
		return Math.sqrt(dot(this));
	}

	public Vector normalize() {
		return multiply(1 / length());
	}

	public float angle(Vector v) {
		double cos = Math.max(-1, Math.min(1, dot(v) / (length() * v.length())));
		return (float) Math.acos(cos);
	}

	/** Turns this vector by angle radians about axis, by Rodrigues' formula. */
	public Vector rotateAroundAxis(Vector axis, double angle) {
		Vector k = axis.clone().normalize();
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		double dot = dot(k);
		double nx = x * cos + (k.y * z - k.z * y) * sin + k.x * dot * (1 - cos);
		double ny = y * cos + (k.z * x - k.x * z) * sin + k.y * dot * (1 - cos);
		double nz = z * cos + (k.x * y - k.y * x) * sin + k.z * dot * (1 - cos);
		x = nx;
		y = ny;
		z = nz;
		return this;
	}

	public Location toLocation(World world) {
		return new Location(world, x, y, z);
	}

	@Override
	public Vector clone() {
		return new Vector(x, y, z);
	}

	@Override
	public String toString() {
		// Bukkit instead gives the bare coordinates joined by commas.
		return String.format("(%.2f, %.2f, %.2f)", x, y, z);
	}
}
