// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityInsentient;

import org.bukkit.craftbukkit.v1_19_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftHorse;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftMob;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {

	private final List<Entity> entities = new ArrayList<>();

	// The entities still in the world; removed ones leave it here
	public List<Entity> getEntities() {
		entities.removeIf(Entity::isDead);
		return new ArrayList<>(entities);
	}

	public Entity spawnEntity(Location location, EntityType type) {
		final Location at = location.clone();
		final CraftEntity entity = switch (type) {
		case HORSE -> new CraftHorse(at, type);
		case ZOMBIE -> new CraftMob(at, type);
		case PLAYER -> new CraftPlayer(at, type);
		case ARMOR_STAND -> new CraftLivingEntity(at, type);
		default -> new CraftEntity(at, type);
		};
		entities.add(entity);
		return entity;
	}

	// A server tick of the world: each mob's AI
	public void tick() {
		for (Entity entity : getEntities()) {
			if (entity instanceof CraftLivingEntity living && living.getHandle() instanceof EntityInsentient mob) mob.tick();
		}
	}

}
