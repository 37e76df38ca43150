// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {

	/**
	 * Bukkit also lowercases and validates the key; this stub keeps it as given.
	 */
	public NamespacedKey(Plugin plugin, String key) {
		this(plugin.getName().toLowerCase(Locale.ROOT), key);
	}

}
