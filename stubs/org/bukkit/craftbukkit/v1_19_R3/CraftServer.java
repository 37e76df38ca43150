// Minecraft server stand-in (CraftBukkit): a plain server that lets CrashMob run, not the real one.
package org.bukkit.craftbukkit.v1_19_R3;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer {

	public final List<World> worlds = new ArrayList<>();
	public final List<JavaPlugin> plugins = new ArrayList<>();
	public final List<Player> players = new ArrayList<>();
	public final BukkitScheduler scheduler = new BukkitScheduler();
	public final PluginManager pluginManager = new PluginManager();
	private final HashMap<String, PluginCommand> commands = new HashMap<>();
	private final File folder;

	public CraftServer(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	// Loads a plug-in as its plugin.yml describes it (name, main class, commands) and runs its onLoad
	public void loadPlugin(Map<String, Object> description) throws ReflectiveOperationException {
		final String name = (String) description.get("name");
		final JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins/" + name));
		for (Object command : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
			commands.put((String) command, new PluginCommand());
		}
		plugins.add(plugin);
		plugin.onLoad();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	// A command line as a sender types it, without the slash
	public boolean dispatchCommand(CommandSender sender, String line) {
		final String[] words = line.split(" ");
		// Bukkit lowercases the label before the lookup; here it must match as typed.
		final PluginCommand command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void tick() {
		scheduler.tick();
		worlds.forEach(World::tick);
	}

}
