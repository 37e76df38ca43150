/*
 * Registers the mob-specific functions that scripts can call with the core FunctionsManager, then
 * loads the pathfinder functions. Each function reads its arguments by position from pins.values,
 * casts them to the types it expects, and returns a Pins of results or null. Numbers arrive as
 * Double and are truncated where an integer is needed. Custom models and model states are looked
 * up per entity, and vehicle settings are kept in the entity's persistent data container.
 */
package com.meltador.crashmob.data;

import com.meltador.crashcore.model.CustomModel;
import com.meltador.crashcore.model.ModelEditor;
import com.meltador.crashcore.model.ModelEntity;
import com.meltador.crashcore.script.FunctionsManager;
import com.meltador.crashcore.script.Pins;
import com.meltador.crashcore.script.Vector;
import com.meltador.crashmob.Main;
import com.meltador.crashmob.models.MobModel;
import com.meltador.crashmob.models.MobModels;
import com.meltador.crashmob.pathfinder.PathfinderScript;
import com.meltador.crashmob.pathfinder.PathfinderSetup;
import com.meltador.crashmob.vehicle.VehicleManager;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class ScriptFunctions {

	public static void load() {
		
		FunctionsManager.addFunction("spawncrashmob", (pins) -> {
			
			int id = ((Double)pins.values[0]).intValue();
			World world = (World) pins.values[1];
			float[] loc = ((Vector)pins.values[2]).values;

			// Passing a null UUID means this call only looks a mob up and never creates one; an
			// unknown id falls back to spawning a plain zombie at the same spot.
			Mob mob = Mobs.getMob(id, null);
			
			if (mob != null) {
				return new Pins(mob.spawn(new Location(world, loc[0], loc[1], loc[2])));
			} else {
				return new Pins(world.spawnEntity(new Location(world, loc[0], loc[1], loc[2]), EntityType.ZOMBIE));
			}
		});
		
		FunctionsManager.addFunction("setcustommodelentity", (pins) -> {
			Entity entity = (Entity) pins.values[0];
			String id = (String) pins.values[1];
			
			CustomModel model = null;
			// A malformed id string leaves model null, so the function returns null instead of
			// throwing.
			try {
				UUID uuid = UUID.fromString(id);
				model = ModelEditor.models.get(uuid);
			} catch (IllegalArgumentException e) {
			}
			
			if (model == null) return null;
			
			if (entity instanceof LivingEntity) {
				ModelEntity m = MobModels.setCustomModel((LivingEntity) entity, model);
				return new Pins(m);
			} else {
				return null;
			}
		});

		FunctionsManager.addFunction("clearcustommodelentity", (pins) -> {
			Entity entity = (Entity) pins.values[0];
			
			// Removing the map entry both detaches the model and reports, through the returned
			// boolean, whether a model was attached at all.
			MobModel m = MobModels.models.remove(entity.getUniqueId());
			if (m != null) {
				m.remove();

				// Only a living entity has its visibility restored after its model is removed.
				if (entity instanceof LivingEntity) {
					((LivingEntity) entity).setInvisible(false);
				}
				
				return new Pins(true);
			}
			
			return new Pins(false);
		});
		
		FunctionsManager.addFunction("getcustommodelentity", (pins) -> {
			Entity entity = (Entity) pins.values[0];

			MobModel mm = MobModels.models.get(entity.getUniqueId());
			if (mm != null) {
				// The live model entity is looked up in ModelEditor.entities under the key stored
				// in the mob model's data; the result is null if either lookup misses.
				ModelEntity me = ModelEditor.entities.get(mm.data.model);
				if (me != null) {
					return new Pins(me);
				}
			}
			return null;
		});
		
		FunctionsManager.addFunction("setmobmodelstate", (pins) -> {
			Entity entity = (Entity) pins.values[0];
			String statePose = (String) pins.values[1];
			Double duration = (Double) pins.values[2];

			MobModel mm = MobModels.models.get(entity.getUniqueId());
			if (mm != null) {
				// The duration is truncated, so 2.7 gives 2; entities without a mob model are
				// ignored, and an empty Pins is returned either way.
				mm.setState(statePose, duration.intValue());
			}
			
			return new Pins();
		});
		
		FunctionsManager.addFunction("removemobmodelstate", (pins) -> {
			Entity entity = (Entity) pins.values[0];

			MobModel mm = MobModels.models.get(entity.getUniqueId());
			if (mm != null) {
				mm.removeState();
			}
			return new Pins();
		});
		
		FunctionsManager.addFunction("setupvehicle", (pins) -> {
			Entity entity = (Entity) pins.values[0];
			
			// Only a horse can be set up as a vehicle; any other entity logs a warning and returns
			// null.
			if (!(entity instanceof Horse)) {
				Main.INSTANCE.getLogger().warning("ERROR: To configure the vehicle you have to set the horse as the entity.");
				return null;
			}
			Horse horse = (Horse) entity;

			Double maxspeed = (Double) pins.values[1];
			Double acceleration = (Double) pins.values[2];
			
			// Pathfinders are cleared before the attributes are set, and the stored values below
			// start the vehicle at speed 0 with a fuel value of -1.
			PathfinderSetup.clearPathfinders(horse);
			horse.setBaby();
			horse.setTamed(true);
			horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
			horse.setSilent(true);
			
			horse.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(1);
			horse.getAttribute(Attribute.HORSE_JUMP_STRENGTH).setBaseValue(-1);
			horse.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.001);

			horse.setInvulnerable(true);
			horse.getPersistentDataContainer().set(VehicleManager.SPEED_KEY, PersistentDataType.FLOAT, 0f);
			horse.getPersistentDataContainer().set(VehicleManager.MAXSPEED_KEY, PersistentDataType.FLOAT, maxspeed.floatValue());
			horse.getPersistentDataContainer().set(VehicleManager.ACCELERATION_KEY, PersistentDataType.FLOAT, acceleration.floatValue());
			horse.getPersistentDataContainer().set(VehicleManager.FUEL_KEY, PersistentDataType.INTEGER, -1);
			
			return new Pins();
		});

		FunctionsManager.addFunction("setvehiclefuel", (pins) -> {
			Entity entity = (Entity) pins.values[0];
			
			Double fuel = (Double) pins.values[1];
			
			// Fuel is written only on entities that already carry the fuel key, which setupvehicle
			// adds, so other entities are left unchanged.
			if (entity.getPersistentDataContainer().has(VehicleManager.FUEL_KEY, PersistentDataType.INTEGER)) {
				entity.getPersistentDataContainer().set(VehicleManager.FUEL_KEY, PersistentDataType.INTEGER, fuel.intValue());
			}
			return new Pins();
		});

		FunctionsManager.addFunction("getvehiclefuel", (pins) -> {
			Entity entity = (Entity) pins.values[0];
			
			if (entity.getPersistentDataContainer().has(VehicleManager.FUEL_KEY, PersistentDataType.INTEGER)) {
				// The stored integer is returned as a double to match script numbers; an entity
				// without a fuel key gives -1.0, the same value that setupvehicle stores at first.
				return new Pins((double) entity.getPersistentDataContainer().get(VehicleManager.FUEL_KEY, PersistentDataType.INTEGER));
			}
			return new Pins(-1.0);
		});
		
		// Pathfinder functions are registered after these, within the same load call.
		PathfinderScript.load();
		
	}
	
}
