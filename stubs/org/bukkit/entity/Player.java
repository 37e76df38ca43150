// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
}
