// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.command;

import java.util.List;

// A command of a plug-in's plugin.yml, handed to the executor and tab completer the plug-in sets
public class PluginCommand extends Command {

	private CommandExecutor executor;
	private TabCompleter completer;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return completer.onTabComplete(sender, this, alias, args);
	}

}
