// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.PathfinderGoalSelector;
import net.minecraft.world.entity.ai.navigation.NavigationAbstract;

import org.bukkit.craftbukkit.v1_19_R3.entity.CraftLivingEntity;

public class EntityInsentient extends EntityLiving {

	public final PathfinderGoalSelector goalSelector = new PathfinderGoalSelector();
	public final PathfinderGoalSelector targetSelector = new PathfinderGoalSelector();
	protected final NavigationAbstract navigation = new NavigationAbstract(this);

	public EntityInsentient(CraftLivingEntity bukkitEntity) {
		super(bukkitEntity);
	}

	// A server tick of the mob's AI: its goals, then its navigation
	public void tick() {
		goalSelector.tick();
		targetSelector.tick();
		navigation.tick();
	}

}
