/*
 * Holds every loaded mob by numeric id, together with the next free id, and persists both under
 * the plugin data folder. load must run before getMob, because it fills the map, restores the
 * counter and then loads the mob models.
 */
package com.meltador.crashmob.data;

import com.meltador.crashcore.storage.SLAPI;
import com.meltador.crashmob.Main;
import com.meltador.crashmob.models.MobModels;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public class Mobs {
	
	/**
	 * Next id to hand out; it is written to iddata.dat after each creation.
	 */
	public static Integer idCounter = 0;
	public static HashMap<Integer, Mob> mobs = new HashMap<>();

	public static void load() {
		
		File dir = new File(Main.INSTANCE.getDataFolder(), "mobs");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		//Load the id counter.
		File file = new File(Main.INSTANCE.getDataFolder(), "iddata.dat");
		if (file.exists()) {
			try {
				idCounter = SLAPI.load(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				SLAPI.save(idCounter, file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//Load the entities
		for (File f : dir.listFiles()) {
			try {
				MobData data = SLAPI.load(f);
				mobs.put(data.id, new Mob(data));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		MobModels.load();
		
	}
	
	public static void saveIDCounter() {
		try {
			SLAPI.save(idCounter, new File(Main.INSTANCE.getDataFolder(), "iddata.dat"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Mob getMob(int id, UUID uuid) {
		// Asking for exactly the next id with a non-null player UUID creates a mob: with idCounter
		// 5, getMob(5, uuid) builds mob 5 and advances the counter to 6. Without the core upgrade,
		// creation stops at 12 mobs and returns null. Any other call is a plain lookup that may
		// return null.
		if (uuid != null && id == idCounter) {	
			if (com.meltador.crashcore.Main.upgrade == null) {
				if (mobs.size() >= 12) return null;
			}
			idCounter += 1;
			saveIDCounter();
			Mob mob = new Mob(id, uuid);
			mob.save();
			mobs.put(id, mob);
			return mob;
		} else {
			return mobs.get(id);
		}
	}
	
}
