// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

	List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);

}
