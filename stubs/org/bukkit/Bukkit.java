// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_19_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Holds one server that setServer may replace at any time, unlike Bukkit, which refuses to set a
 * second server.
 */
public final class Bukkit {

	private static CraftServer server;

	public static void setServer(CraftServer server) {
		Bukkit.server = server;
	}

	public static CraftServer getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static List<World> getWorlds() {
		return server.worlds;
	}

	public static Entity getEntity(UUID uuid) {
		for (World world : server.worlds) {
			for (Entity entity : world.getEntities()) {
				if (entity.getUniqueId().equals(uuid)) return entity;
			}
		}
		return null;
	}

}
