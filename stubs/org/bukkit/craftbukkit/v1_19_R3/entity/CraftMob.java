// Minecraft server stand-in (CraftBukkit): a plain server that lets CrashMob run, not the real one.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class CraftMob extends CraftLivingEntity implements Mob {

	private LivingEntity target;

	public CraftMob(Location location, EntityType type) {
		super(location, type);
	}

	@Override
	public LivingEntity getTarget() {
		return target;
	}

	@Override
	public void setTarget(LivingEntity target) {
		this.target = target;
	}

}
