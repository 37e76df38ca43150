// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.attribute;

public class AttributeInstance {

	private double baseValue;

	public double getBaseValue() {
		return baseValue;
	}

	public void setBaseValue(double value) {
		baseValue = value;
	}

}
