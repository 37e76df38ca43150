/*
 * Navigation goal that chases the mob's current target while the target stays within a distance
 * band. a accepts a valid target whose squared distance lies between minDistance² and maxDistance²
 * and caches its position, which c passes to the navigation along with speed. b keeps the goal
 * only while that cached point still lies near the target.
 */
package com.meltador.crashmob.pathfinder;

import net.minecraft.world.entity.ai.goal.PathfinderGoal;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class PathfinderGoalFollow extends PathfinderGoal {
	private final Mob mob;
	private final double speed;
	private final double minDistance;
	private final double maxDistance;
	private double xTo, yTo, zTo;

	public PathfinderGoalFollow(Mob mob, double speed, float minDistance, float maxDistance) {
		this.mob = mob;
		this.speed = speed;
		this.minDistance = minDistance;
		this.maxDistance = maxDistance;
	}

	@Override
	public boolean a() {
		LivingEntity target = this.mob.getTarget();
		if (target == null) {
			return false;
		}
		if (!target.isValid()) {
			return false;
		}
		double dist = this.distance(target);
		// distance is squared, so the limits are squared as well: with min 2 and max 10, a target
		// 5 blocks away gives 25, which is inside 4 to 100.
		if (dist < this.minDistance * this.minDistance) {
			return false;
		}
		if ((dist > this.maxDistance * this.maxDistance)) {
			return false;
		}

		Location loc = target.getLocation();
		this.xTo = loc.getX();
		this.yTo = loc.getY();
		this.zTo = loc.getZ();

		return true;
	}

	@Override
	public void c() {
		PathfinderSetup.getNavigation(mob).a(xTo, yTo, zTo, speed);
	}

	@Override
	public boolean b() {
		if (this.mob.getTarget() == null) {
			return false;
		}
		double dist = this.distance(this.mob.getTarget());
		double destinationDist = this.distanceToDestination(this.mob.getTarget());
		// Once the mob is closer than minDistance, the navigation's a is given the mob's own
		// position and the goal ends.
		if (dist < this.minDistance * this.minDistance) {
			Location loc = this.mob.getLocation();
			PathfinderSetup.getNavigation(mob).a(loc.getX(), loc.getY(), loc.getZ(), speed);
			return false;
		}
		// The cached destination allows a squared drift of minDistance² + 0.5; with min 2 that is
		// 4.5, about 2.12 blocks, and beyond it b returns false.
		if (this.mob.getTarget() != null
				&& !PathfinderSetup.getNavigation(mob).m()
				&& dist < this.maxDistance * this.maxDistance && destinationDist < this.minDistance * this.minDistance + 0.5) {
			return true;
		}

		return false;
	}

	@Override
	public void d() {
	}

	public double distance(LivingEntity target) {
		Location targetLoc = target.getLocation();
		Location mobLoc = mob.getLocation();
		return Math.pow(mobLoc.getX() - targetLoc.getX(), 2) + Math.pow(mobLoc.getY() - targetLoc.getY(), 2)
				+ Math.pow(mobLoc.getZ() - targetLoc.getZ(), 2);
	}

	public double distanceToDestination(LivingEntity target) {
		Location targetLoc = target.getLocation();
		return Math.pow(this.xTo - targetLoc.getX(), 2) + Math.pow(this.yTo - targetLoc.getY(), 2)
				+ Math.pow(this.zTo - targetLoc.getZ(), 2);
	}

}
