// Minecraft server stand-in (CraftBukkit): the start of a plain server that loads CrashCore's replacement and CrashMob.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.netty.channel.embedded.EmbeddedChannel;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_19_R3.CraftServer;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike CraftBukkit's Main, which parses options and starts a real server, main here ignores its
 * arguments and feeds standard-input lines to the panel channel or the command dispatcher, running
 * 20 ticks after each.
 */
public class Main {

	// A world, CrashCore then CrashMob (each onLoad, then each onEnable), and one player at the spawn point
	public static CraftServer start(File folder) throws Exception {
		final CraftServer server = new CraftServer(folder);
		final World world = new World();
		server.worlds.add(world);
		server.loadPlugin(Map.of("name", "CrashCore", "main", "com.meltador.crashcore.Main"));
		server.loadPlugin(new Yaml().load(Main.class.getResourceAsStream("/plugin.yml")));
		server.plugins.forEach(JavaPlugin::onEnable);
		final CraftPlayer player = (CraftPlayer) world.spawnEntity(new Location(world, 0, 64, 0), EntityType.PLAYER);
		player.permissions.add("crashmob.command.crashmob");
		server.players.add(player);
		return server;
	}

	// Each line: a panel packet ({...}) or the player's command, then 20 ticks
	public static void main(String[] args) throws Exception {
		final CraftServer server = start(Files.createTempDirectory("crashmob").toFile());
		final CraftPlayer player = (CraftPlayer) server.players.get(0);
		final EmbeddedChannel panel = com.meltador.crashcore.Main.panel;
		final Set<Entity> seen = new HashSet<>();
		int told = 0;
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line = null;
		do {
			if (line != null) {
				try {
					if (line.startsWith("{")) panel.writeInbound(line);
					else server.dispatchCommand(player, line);
					for (int i = 0; i < 20; i++) server.tick();
				} catch (RuntimeException e) {
					System.out.println("error: " + e);
				}
			}
			for (Object packet; (packet = panel.readOutbound()) != null;) {
				System.out.println("panel <- " + packet);
			}
			for (; told < player.messages.size(); told++) {
				System.out.println("player <- " + player.messages.get(told).replaceAll("§.", ""));
			}
			for (Entity entity : server.worlds.get(0).getEntities()) {
				final Location at = entity.getLocation();
				if (seen.add(entity)) System.out.printf("spawned %s %s at %.1f %.1f %.1f%n", entity.getType(), entity.getUniqueId(), at.getX(), at.getY(), at.getZ());
			}
		} while ((line = in.readLine()) != null);
	}

}
