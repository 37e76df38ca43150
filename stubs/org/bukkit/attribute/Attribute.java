// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.attribute;

public enum Attribute {
	GENERIC_MAX_HEALTH, GENERIC_MOVEMENT_SPEED, HORSE_JUMP_STRENGTH
}
