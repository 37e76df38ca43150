// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.event;

public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);

}
