/*
 * Wraps a MobData record with the operations on one stored mob: creating it with default values
 * and its own empty script, spawning it as a world entity, and saving or deleting its file under
 * the mobs folder along with its scripts.
 */
package com.meltador.crashmob.data;

import com.meltador.crashcore.editor.EditorFile;
import com.meltador.crashcore.storage.SLAPI;
import com.meltador.crashmob.Main;

import java.io.File;
import java.time.Instant;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.persistence.PersistentDataType;

public class Mob  {

	public MobData data;
	
	public Mob(int id, UUID uuid) {
		
		this.data = new MobData();
		this.data.id = id;
		this.data.name = "New_Entity";
		this.data.type = EntityType.ZOMBIE;
		this.data.createdBy = uuid;
		this.data.createdOn = Instant.now().getEpochSecond();
		this.data.modifiedBy = uuid;
		this.data.modifiedOn = Instant.now().getEpochSecond();
		
		// Each new mob gets exactly one fresh script, which is registered in Scripts and written
		// to disk straight away.
		UUID scriptID = UUID.randomUUID();
		this.data.scripts.add(scriptID);
		
		EditorFile script = new EditorFile();
		Scripts.save(scriptID, script);
		Scripts.scripts.put(scriptID, script);
		
	}
	
	public Mob(MobData data) {
		this.data = data;
	}
	
	public Entity spawn(Location loc) {
		Entity ent = loc.getWorld().spawnEntity(loc, this.data.type);
		
		ent.setPersistent(true);
		
		//Set the script
		UUID scriptID = data.scripts.get(0);
		// The script id is stored on the entity itself, so later events on that entity can find
		// its script.
		ent.getPersistentDataContainer().set(Main.SCRIPT_KEY, PersistentDataType.STRING, scriptID.toString());
		
		//Run the createaction
		Scripts.getCompiledScript(scriptID).run("createaction", ent);
		
		return ent;
	}
	
	public void save() {
		File dir = new File(Main.INSTANCE.getDataFolder(), "mobs");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			// Files are named by the numeric id, so mob 7 is written to mobs/7.dat; any failure is
			// only printed.
			SLAPI.save(data, new File(dir, this.data.id+".dat"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void remove() {

		File dir = new File(Main.INSTANCE.getDataFolder(), "mobs");
		try {
			new File(dir, this.data.id+".dat").delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (UUID uuid : this.data.scripts) {
			Scripts.remove(uuid);
		}
	}

	
}
