// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity.ai.goal;

// a() can start, b() can go on, c() start, d() stop
public abstract class PathfinderGoal {

	public boolean a() {
		return false;
	}

	public boolean b() {
		return a();
	}

	public void c() {
	}

	public void d() {
	}

}
