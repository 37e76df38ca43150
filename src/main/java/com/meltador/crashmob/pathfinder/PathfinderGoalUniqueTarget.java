/*
 * Goal that pins the mob's target to a fixed owner: a sets it whenever the owner is non-null and
 * valid, and b holds only while the target is that same object.
 */
package com.meltador.crashmob.pathfinder;

import net.minecraft.world.entity.ai.goal.PathfinderGoal;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class PathfinderGoalUniqueTarget extends PathfinderGoal {
	private final Mob mob;
	private final LivingEntity owner;

	public PathfinderGoalUniqueTarget(Mob mob, LivingEntity owner) {
		this.mob = mob;
		this.owner = owner;
	}

	@Override
	public boolean a() {
		if (this.owner == null) {
			return false;
		}
		if (!this.owner.isValid()) {
			return false;
		}

		this.mob.setTarget(this.owner);
		return true;
	}

	@Override
	public void c() {

	}

	@Override
	public boolean b() {
		if (this.mob.getTarget() == this.owner) {
			return true;
		}

		return false;
	}

	@Override
	public void d() {

	}

}
