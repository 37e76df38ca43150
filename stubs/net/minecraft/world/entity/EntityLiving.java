// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity;

import org.bukkit.craftbukkit.v1_19_R3.entity.CraftLivingEntity;

public class EntityLiving {

	private final CraftLivingEntity bukkitEntity;

	public EntityLiving(CraftLivingEntity bukkitEntity) {
		this.bukkitEntity = bukkitEntity;
	}

	public CraftLivingEntity getBukkitEntity() {
		return bukkitEntity;
	}

}
