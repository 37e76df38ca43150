// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

public class PathfinderGoalSelector {

	private final Set<PathfinderGoalWrapped> d = new LinkedHashSet<>();

	public void a(int priority, PathfinderGoal goal) {
		d.add(new PathfinderGoalWrapped(priority, goal));
	}

	public Set<PathfinderGoalWrapped> getAvailableGoals() {
		return d;
	}

	// In priority order: a running goal stops when it can't go on, another starts when it can
	public void tick() {
		for (PathfinderGoalWrapped wrapped : d.stream().sorted(Comparator.comparingInt(w -> w.priority)).toList()) {
			if (wrapped.running) {
				if (!wrapped.goal.b()) {
					wrapped.goal.d();
					wrapped.running = false;
				}
			} else if (wrapped.goal.a()) {
				wrapped.goal.c();
				wrapped.running = true;
			}
		}
	}

}
