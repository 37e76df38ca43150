// CrashCore model editor stand-in: the armour-stand renderer of custom models is not rebuilt.
package com.meltador.crashcore.model;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;

// A custom model shown in the world: one entity a part
public class ModelEntity {

	public Entity vehicle;
	public float offsetY;
	public String pose;
	public final Data data = new Data();

	public static class Data {
		public UUID uuid = UUID.randomUUID();
		public UUID customModel;
		public HashMap<String, UUID> uuids = new HashMap<>();
		public float[] origin = new float[3];
		public float[] rotation = new float[2];
	}

	public void remove() {
		for (UUID uuid : data.uuids.values()) {
			final Entity part = Bukkit.getEntity(uuid);
			if (part != null) part.remove();
		}
		ModelEditor.entities.remove(data.uuid);
	}

}
