// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityLiving;

import org.bukkit.craftbukkit.v1_19_R3.entity.CraftLivingEntity;

public class EntityHuman extends EntityLiving {

	public EntityHuman(CraftLivingEntity bukkitEntity) {
		super(bukkitEntity);
	}

}
