// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public interface Entity {

	PersistentDataContainer getPersistentDataContainer();

	UUID getUniqueId();

	EntityType getType();

	Location getLocation();

	boolean teleport(Location location);

	boolean teleport(Entity destination);

	void setRotation(float yaw, float pitch);

	Vector getVelocity();

	void setVelocity(Vector velocity);

	List<Entity> getNearbyEntities(double x, double y, double z);

	boolean addPassenger(Entity passenger);

	List<Entity> getPassengers();

	Entity getVehicle();

	void setPersistent(boolean persistent);

	void setSilent(boolean silent);

	boolean isSilent();

	void setInvulnerable(boolean invulnerable);

	boolean isInvulnerable();

	boolean isValid();

	boolean isDead();

	void remove();

}
