// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.EntityCreature;

public class PathfinderGoalRandomStroll extends PathfinderGoal {

	public final EntityCreature mob;
	public final double speed;
	public final int interval;

	public PathfinderGoalRandomStroll(EntityCreature mob, double speed, int interval) {
		this.mob = mob;
		this.speed = speed;
		this.interval = interval;
	}

}
