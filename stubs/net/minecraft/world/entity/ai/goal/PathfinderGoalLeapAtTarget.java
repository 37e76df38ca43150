// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.EntityInsentient;

public class PathfinderGoalLeapAtTarget extends PathfinderGoal {

	public final EntityInsentient mob;
	public final float yd;

	public PathfinderGoalLeapAtTarget(EntityInsentient mob, float yd) {
		this.mob = mob;
		this.yd = yd;
	}

}
