// Minecraft server stand-in (Bukkit API): only what CrashMob calls, not the real server.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {

	PersistentDataType<String, String> STRING = () -> String.class;
	PersistentDataType<Float, Float> FLOAT = () -> Float.class;
	PersistentDataType<Integer, Integer> INTEGER = () -> Integer.class;

	Class<Z> getComplexType();

}
