/*
 * Keeps the registry of animated mobs, keyed by mob UUID. load restores one MobModel per saved
 * file and starts a task that, after 40 ticks, ticks every registered model on each server tick;
 * setCustomModel adds new entries.
 */
package com.meltador.crashmob.models;

import com.meltador.crashcore.model.CustomModel;
import com.meltador.crashcore.model.CustomModelData;
import com.meltador.crashcore.model.ModelEntity;
import com.meltador.crashcore.model.ModelManager;
import com.meltador.crashcore.storage.SLAPI;
import com.meltador.crashmob.Main;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class MobModels {
	
	public static HashMap<UUID, MobModel> models = new HashMap<>();
	
	public static void load() {
		File folder = new File(Main.INSTANCE.getDataFolder(), "models");
		if(!folder.exists()) {
			folder.mkdirs();
		}
		
		for(File file : folder.listFiles()) {
			try {
				MobModelData data = SLAPI.load(file);
				models.put(data.mob, new MobModel(data));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		Bukkit.getScheduler().runTaskTimer(Main.INSTANCE, () -> {
			for(MobModel mobModel : models.values()) {
				mobModel.tick();
			}
		}, 40L, 1L);
	}
	
	/**
	 * Hides and silences the mob, spawns the model's base pose at its location and mounts every
	 * existing part on it as a passenger. The MobModel is saved at once but only enters the
	 * registry on the next tick, so its first tick comes after this method returns.
	 */
	public static ModelEntity setCustomModel(LivingEntity ent, CustomModel cm) {
		ent.setInvisible(true);
		ent.setSilent(true);
		
		CustomModelData.Pose pose = cm.data.poses.get("base");
		Location origin = ent.getLocation().clone();
		ModelEntity me = ModelManager.spawn(cm, pose, origin);
		MobModel mm = new MobModel(ent.getUniqueId(), me.data.uuid);
		
		Bukkit.getScheduler().runTaskLater(Main.INSTANCE, () -> {
			models.put(mm.data.mob, mm);
		}, 1);
		
		for(UUID uuid : me.data.uuids.values()) {
			Entity e = Bukkit.getEntity(uuid);
			if(e == null) {
				continue;
			}
			ent.addPassenger(e);
		}
		
		mm.save();
		
		return me;
	}

}
