// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.persistence;

import java.util.HashMap;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {

	private final HashMap<NamespacedKey, Object> values = new HashMap<>();

	public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
		return type.getComplexType().isInstance(values.get(key));
	}

	public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
		return has(key, type) ? type.getComplexType().cast(values.get(key)) : null;
	}

	public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
		values.put(key, value);
	}

}
