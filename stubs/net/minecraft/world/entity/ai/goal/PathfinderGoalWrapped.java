// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity.ai.goal;

public class PathfinderGoalWrapped {

	public final int priority;
	public final PathfinderGoal goal;
	boolean running;

	PathfinderGoalWrapped(int priority, PathfinderGoal goal) {
		this.priority = priority;
		this.goal = goal;
	}

}
