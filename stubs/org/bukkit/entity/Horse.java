// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.entity;

import org.bukkit.inventory.AbstractHorseInventory;

public interface Horse extends Mob, Vehicle {

	void setBaby();

	boolean isAdult();

	void setTamed(boolean tamed);

	boolean isTamed();

	AbstractHorseInventory getInventory();

}
