// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, tick + delay, period));
	}

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		runTaskTimer(plugin, task, delay, 0);
	}

	// A server tick: runs the tasks that are due, then sets each timer to its next run
	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.next > tick) continue;
			task.runnable.run();
			if (task.period > 0) task.next = tick + task.period;
			else tasks.remove(task);
		}
	}

}
