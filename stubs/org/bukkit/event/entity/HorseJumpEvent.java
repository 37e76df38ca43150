// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Horse;

public class HorseJumpEvent extends EntityEvent {

	private final float power;

	public HorseJumpEvent(Horse horse, float power) {
		super(horse);
		this.power = power;
	}

	public float getPower() {
		return power;
	}

}
