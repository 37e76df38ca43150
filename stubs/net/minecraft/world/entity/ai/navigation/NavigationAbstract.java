// Minecraft server stand-in (NMS AI): a plain AI that lets CrashMob run, not the real one.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.EntityInsentient;

import org.bukkit.Location;

// Moves the mob straight toward its point, a little each tick: no path-finding, no physics
public class NavigationAbstract {

	private static final double STEP = 0.25;

	private final EntityInsentient mob;
	private double x, y, z, speed;
	private boolean done = true;

	public NavigationAbstract(EntityInsentient mob) {
		this.mob = mob;
	}

	public boolean a(double x, double y, double z, double speed) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.speed = speed;
		done = false;
		return true;
	}

	// Done: there, or nowhere to go
	public boolean m() {
		return done;
	}

	public void tick() {
		if (done) return;
		final Location loc = mob.getBukkitEntity().getLocation();
		final double dx = x - loc.getX(), dy = y - loc.getY(), dz = z - loc.getZ();
		final double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
		final double part = distance <= speed * STEP ? 1 : speed * STEP / distance;
		if (distance > 0) loc.setYaw((float) Math.toDegrees(Math.atan2(-dx, dz)));
		mob.getBukkitEntity().teleport(loc.add(dx * part, dy * part, dz * part));
		done = part == 1;
	}

}
