// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.EntityInsentient;

public class PathfinderGoalFloat extends PathfinderGoal {

	public final EntityInsentient mob;

	public PathfinderGoalFloat(EntityInsentient mob) {
		this.mob = mob;
	}

}
