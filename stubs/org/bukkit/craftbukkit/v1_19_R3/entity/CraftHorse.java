// Minecraft server stand-in (CraftBukkit): a plain server that lets CrashMob run, not the real one.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.inventory.AbstractHorseInventory;

public class CraftHorse extends CraftMob implements Horse {

	private final AbstractHorseInventory inventory = new AbstractHorseInventory();
	private boolean adult = true, tamed;

	public CraftHorse(Location location, EntityType type) {
		super(location, type);
	}

	@Override
	public void setBaby() {
		adult = false;
	}

	@Override
	public boolean isAdult() {
		return adult;
	}

	@Override
	public void setTamed(boolean tamed) {
		this.tamed = tamed;
	}

	@Override
	public boolean isTamed() {
		return tamed;
	}

	@Override
	public AbstractHorseInventory getInventory() {
		return inventory;
	}

}
