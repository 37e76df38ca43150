/*
 * Goal that sends the mob toward fixed coordinates: a always accepts, c passes the coordinates and
 * speed to the navigation's a, and b returns the navigation's m result.
 */
package com.meltador.crashmob.pathfinder;

import net.minecraft.world.entity.ai.goal.PathfinderGoal;

import org.bukkit.entity.Mob;

public class PathfinderGoalMoveToPosition extends PathfinderGoal {
	private final Mob mob;
	private final double speed;
	private final double xTo, yTo, zTo;

	public PathfinderGoalMoveToPosition(Mob mob, double speed, double xTo, double yTo, double zTo) {
		this.mob = mob;
		this.speed = speed;
		this.xTo = xTo;
		this.yTo = yTo;
		this.zTo = zTo;
	}

	@Override
	public boolean a() {
		return true;
	}

	@Override
	public void c() {
		PathfinderSetup.getNavigation(mob).a(xTo, yTo, zTo, speed);
	}

	@Override
	public boolean b() {
		return PathfinderSetup.getNavigation(mob).m();
	}

	@Override
	public void d() {

	}

}
