/*
 * Target-selection goal. a sets the mob's target to the first nearby living entity of the given
 * type that passes the optional filter, and b keeps the goal while a target exists within range.
 */
package com.meltador.crashmob.pathfinder;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.ai.goal.PathfinderGoal;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class PathfinderGoalNearTargets extends PathfinderGoal {
	private final Mob mob;
	private final double range;
	private final EntityType type;
	private Predicate<Entity> filter;

	public PathfinderGoalNearTargets(Mob mob, EntityType type, double distance, Predicate<Entity> filter) {
		this.mob = mob;
		this.type = type;
		this.range = distance;
		this.filter = filter;
	}

	/**
	 * Without a filter the field stays null, and every entity of the type qualifies.
	 */
	public PathfinderGoalNearTargets(Mob mob, EntityType type, double distance) {
		this.mob = mob;
		this.type = type;
		this.range = distance;
	}

	@Override
	public boolean a() {
		// The search box reaches range blocks along each axis, but b measures Manhattan distance.
		// With range 10, a target offset by 6, 6, 0 is found here yet b rejects it at 12.
		List<Entity> list = this.mob.getNearbyEntities(this.range, this.range, this.range);
		for (Entity entity : list) {
			if (entity.getType() != this.type) {
				continue;
			}
			if (!(entity instanceof LivingEntity)) {
				continue;
			}
			if (this.filter != null && !this.filter.test(entity)) {
				continue;
			}

			this.mob.setTarget((LivingEntity) entity);
			return true;
		}

		return false;
	}

	@Override
	public void c() {

	}

	@Override
	public boolean b() {
		if (this.mob.getTarget() != null && distance() < this.range) {
			return true;
		}

		return false;
	}

	@Override
	public void d() {

	}

	public double distance() {
		Location mobLoc = this.mob.getLocation();
		Location targetLoc = this.mob.getTarget().getLocation();
		return Math.abs(targetLoc.getX() - mobLoc.getX()) + Math.abs(targetLoc.getY() - mobLoc.getY())
				+ Math.abs(targetLoc.getZ() - mobLoc.getZ());
	}

}
