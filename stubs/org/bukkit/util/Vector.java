// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.util;

public class Vector {

	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public double dot(Vector other) {
		return x * other.x + y * other.y + z * other.z;
	}

	@Override
	public Vector clone() {
		return new Vector(x, y, z);
	}

}
