// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.EntityInsentient;

public class PathfinderGoalLookAtPlayer extends PathfinderGoal {

	public final EntityInsentient mob;
	public final Class<?> lookAt;
	public final float distance;

	public PathfinderGoalLookAtPlayer(EntityInsentient mob, Class<?> lookAt, float distance) {
		this.mob = mob;
		this.lookAt = lookAt;
		this.distance = distance;
	}

}
