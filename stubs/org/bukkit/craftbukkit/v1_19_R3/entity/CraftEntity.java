// Minecraft server stand-in (CraftBukkit): a plain server that lets CrashMob run, not the real one.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {

	private final UUID uuid = UUID.randomUUID();
	private final EntityType type;
	private final PersistentDataContainer data = new PersistentDataContainer();
	private final List<Entity> passengers = new ArrayList<>();
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private CraftEntity vehicle;
	private boolean persistent, silent, invulnerable, dead;

	public CraftEntity(Location location, EntityType type) {
		this.location = location;
		this.type = type;
	}

	@Override
	public PersistentDataContainer getPersistentDataContainer() {
		return data;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public EntityType getType() {
		return type;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public boolean teleport(Location location) {
		// Always true, even for a dead entity or one with passengers, where Bukkit returns false.
		this.location = location.clone();
		return true;
	}

	@Override
	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	@Override
	public void setRotation(float yaw, float pitch) {
		location.setYaw(yaw);
		location.setPitch(pitch);
	}

	@Override
	public Vector getVelocity() {
		return velocity.clone();
	}

	@Override
	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	@Override
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		final List<Entity> nearby = new ArrayList<>();
		for (Entity entity : location.getWorld().getEntities()) {
			final Location at = entity.getLocation();
			// Compares positions only, while Bukkit tests bounding boxes.
			if (entity != this && Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
				nearby.add(entity);
			}
		}
		return nearby;
	}

	@Override
	public boolean addPassenger(Entity passenger) {
		// Always succeeds here, where Bukkit can refuse and return false.
		passengers.add(passenger);
		((CraftEntity) passenger).vehicle = this;
		return true;
	}

	@Override
	public List<Entity> getPassengers() {
		return new ArrayList<>(passengers);
	}

	@Override
	public Entity getVehicle() {
		return vehicle;
	}

	@Override
	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}

	@Override
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	@Override
	public boolean isSilent() {
		return silent;
	}

	@Override
	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	@Override
	public boolean isInvulnerable() {
		return invulnerable;
	}

	@Override
	public boolean isValid() {
		return !dead;
	}

	@Override
	public boolean isDead() {
		return dead;
	}

	@Override
	public void remove() {
		// Only sets the flag; Bukkit also takes the entity out of its world.
		dead = true;
	}

}
