// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.EntityCreature;
import net.minecraft.world.entity.ai.goal.PathfinderGoal;

public class PathfinderGoalHurtByTarget extends PathfinderGoal {

	public final EntityCreature mob;
	public final Class<?>[] ignoreDamageFrom;

	public PathfinderGoalHurtByTarget(EntityCreature mob, Class<?>... ignoreDamageFrom) {
		this.mob = mob;
		this.ignoreDamageFrom = ignoreDamageFrom;
	}

}
