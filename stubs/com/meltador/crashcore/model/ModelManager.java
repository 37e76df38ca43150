// CrashCore model editor stand-in: the armour-stand renderer of custom models is not rebuilt.
package com.meltador.crashcore.model;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

public class ModelManager {

	// One armour stand a part of the pose, at the origin
	public static ModelEntity spawn(CustomModel model, CustomModelData.Pose pose, Location origin) {
		final ModelEntity entity = new ModelEntity();
		entity.data.customModel = model.data.uuid;
		entity.data.origin = new float[] { (float) origin.getX(), (float) origin.getY(), (float) origin.getZ() };
		entity.data.rotation = new float[] { origin.getYaw(), origin.getPitch() };
		for (String part : pose.transformations.keySet()) {
			entity.data.uuids.put(part, origin.getWorld().spawnEntity(origin, EntityType.ARMOR_STAND).getUniqueId());
		}
		ModelEditor.entities.put(entity.data.uuid, entity);
		return entity;
	}

	// Records the pose; moving the parts into it is the renderer's work
	public static void setPose(ModelEntity entity, String pose) {
		entity.pose = pose;
	}

}
