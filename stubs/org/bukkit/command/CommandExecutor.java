// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);

}
