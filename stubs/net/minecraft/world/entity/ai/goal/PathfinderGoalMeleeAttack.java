// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.EntityCreature;

public class PathfinderGoalMeleeAttack extends PathfinderGoal {

	public final EntityCreature mob;
	public final double speed;
	public final boolean followUnseen;

	public PathfinderGoalMeleeAttack(EntityCreature mob, double speed, boolean followUnseen) {
		this.mob = mob;
		this.speed = speed;
		this.followUnseen = followUnseen;
	}

}
