// Minecraft server stand-in (CraftBukkit): a plain server that lets CrashMob run, not the real one.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import java.util.EnumMap;

import net.minecraft.world.entity.EntityCreature;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.player.EntityHuman;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;

/**
 * getAttribute makes any attribute on its first request, with base value 0, where CraftBukkit
 * gives null for an attribute the entity lacks.
 */
public class CraftLivingEntity extends CraftEntity implements LivingEntity {

	private final EnumMap<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
	private final EntityLiving handle;
	private boolean invisible;

	public CraftLivingEntity(Location location, EntityType type) {
		super(location, type);
		handle = this instanceof Mob ? new EntityCreature(this) : this instanceof Player ? new EntityHuman(this) : new EntityLiving(this);
	}

	// The server's own entity (NMS) behind this one
	public EntityLiving getHandle() {
		return handle;
	}

	@Override
	public AttributeInstance getAttribute(Attribute attribute) {
		return attributes.computeIfAbsent(attribute, a -> new AttributeInstance());
	}

	@Override
	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	@Override
	public boolean isInvisible() {
		return invisible;
	}

}
