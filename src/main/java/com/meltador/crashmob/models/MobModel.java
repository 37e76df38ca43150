/*
 * Binds a living mob to a spawned ModelEntity and animates the model each tick. tick retries init
 * every 40 counted ticks until both entities resolve. It then plays a timed state animation while
 * stateDuration is positive, otherwise walk, which moves the model with the mob, and idle poses
 * only when walk returns false. Each mode cycles through poses prefix.0, prefix.1 and so on, holds
 * each for its longest delay plus duration, and wraps to 0 at the first missing index.
 */
package com.meltador.crashmob.models;

import com.meltador.crashcore.model.CustomModel;
import com.meltador.crashcore.model.CustomModelData;
import com.meltador.crashcore.model.ModelEditor;
import com.meltador.crashcore.model.ModelEntity;
import com.meltador.crashcore.model.ModelManager;
import com.meltador.crashcore.storage.SLAPI;
import com.meltador.crashmob.Main;

import java.io.File;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class MobModel {
	
	public MobModelData data;
	
	public Entity entity;
	public ModelEntity model;
	
	/**
	 * Counts only ticks on the unresolved and idle paths; tick re-runs init whenever this is a
	 * multiple of 40.
	 */
	private int time;
	
	private Location lastloc;
	private int currentIdlePoseID, currentWalkPoseID;
	/**
	 * timer and timerMove hold the ticks left on the current idle and walk pose; timerCancelMove
	 * counts consecutive ticks in which the mob has not moved.
	 */
	private int timer, timerMove, timerCancelMove;
	
	private int stateTimer, currentStatePoseID;
	private String statePose;
	private int stateDuration;
	
	public MobModel(UUID mob, UUID model) {
		data = new MobModelData();
		data.mob = mob;
		data.model = model;
	}
	public MobModel(MobModelData data) {
		this.data = data;
	}
	
	/**
	 * Resolves the mob and model entities lazily and attaches them once; if either is still
	 * missing, or the model already has a vehicle, it returns without change. offsetY is the mob's
	 * Y minus the first existing part's Y plus 0.5, so a mob at 64.0 and a part at 63.0 give 1.5.
	 */
	public void init() {
		if(this.entity == null) {
			this.entity = Bukkit.getEntity(this.data.mob);
		}
		
		if(this.model == null) {
			this.model = ModelEditor.entities.get(this.data.model);
		}
		
		if(this.entity == null || this.model == null || model.vehicle != null) {
			return;
		}
		
		this.model.vehicle = this.entity;
		
		for(UUID uuid : this.model.data.uuids.values()) {
			Entity element = Bukkit.getEntity(uuid);
			if(element == null) {
				continue;
			}
			
			this.model.offsetY = (float)(this.entity.getLocation().getY() - element.getLocation().getY() + 0.5);
			break;
		}
		
		ModelManager.setPose(this.model, "base");
	}
	
	//Return true to stop
	public boolean walk() {
		// The first call only records the position. Later calls return false after more than five
		// unmoved ticks in a row, which hands the tick to the idle cycle, and otherwise keep the
		// walk cycle running even through brief pauses.
		Location loc = this.entity.getLocation().clone();
		if(this.lastloc == null) {
			this.lastloc = loc.clone();
			return false;
		}
		
		if(loc.getX() == this.lastloc.getX() && loc.getY() == this.lastloc.getY() && loc.getZ() == this.lastloc.getZ()) {
			this.timerCancelMove++;
			if(timerCancelMove > 5) {
				return false;
			}
		} else {
			this.timerCancelMove = 0;
		}
		this.lastloc = loc.clone();
		
		// The model origin sits half a block above the mob's feet and ignores pitch, so the parts
		// turn only by yaw.
		loc = loc.add(0, 0.5, 0);
		loc.setPitch(0);
		
		this.model.data.origin[0] = (float) loc.getX();
		this.model.data.origin[1] = (float) loc.getY();
		this.model.data.origin[2] = (float) loc.getZ();
		
		this.model.data.rotation[0] = loc.getYaw();
		this.model.data.rotation[1] = loc.getPitch();
		
		for(UUID uuid : this.model.data.uuids.values()) {
			Entity element = Bukkit.getEntity(uuid);
			if(element == null) {
				continue;
			}
			
			element.setRotation(loc.getYaw(), 0);
		}
		
		// A pose's hold time is the largest delay plus duration over its transformations, so
		// delays 5 and 0 with durations 10 and 12 give 15. Since timerMove is also decremented in
		// this call, the next walk pose comes 15 ticks later.
		if(timerMove <= 0) {
			CustomModel cm = ModelEditor.models.get(this.model.data.customModel);
			if(cm != null) {
				CustomModelData.Pose pose = cm.data.poses.get("walk." + this.currentWalkPoseID);
				if(pose != null) {
					int maxTimer = 0;
					for(CustomModelData.PoseTransformation transformation : pose.transformations.values()) {
						if(transformation == null) {
							continue;
						}
						int total = transformation.delay + transformation.duration;
						if(total > maxTimer) {
							maxTimer = total;
						}
					}
					timerMove = maxTimer;
					ModelManager.setPose(this.model, "walk." + this.currentWalkPoseID);
					this.currentWalkPoseID++;
				} else {
					this.currentWalkPoseID = 0;
				}
			}
		}
		
		timerMove--;
		
		return true;
	}
	
	/**
	 * Starts a state animation from pose.0, which tick plays for duration ticks ahead of walk and
	 * idle; removeState ends it at once by zeroing the duration.
	 */
	public void setState(String pose, int duration) {
		this.stateTimer = 0;
		this.currentStatePoseID = 0;
		this.statePose = pose;
		this.stateDuration = duration;
	}
	
	public void removeState() {
		this.statePose = null;
		this.stateDuration = 0;
	}
	
	public void state() {
		if(stateTimer <= 0) {
			CustomModel cm = ModelEditor.models.get(this.model.data.customModel);
			if(cm != null) {
				CustomModelData.Pose pose = cm.data.poses.get(this.statePose + "." + this.currentStatePoseID);
				if(pose != null) {
					int maxTimer = 0;
					for(CustomModelData.PoseTransformation transformation : pose.transformations.values()) {
						if(transformation == null) {
							continue;
						}
						int total = transformation.delay + transformation.duration;
						if(total > maxTimer) {
							maxTimer = total;
						}
					}
					stateTimer = maxTimer;
					ModelManager.setPose(this.model, this.statePose + "." + this.currentStatePoseID);
					this.currentStatePoseID++;
				} else {
					this.currentStatePoseID = 0;
				}
			}
		}
		this.stateTimer--;
		this.stateDuration--;
	}
	
	public void tick() {
		if(time % 40 == 0) {
			init();
		}
		
		if(this.entity == null || this.model == null) {
			time++;
			return;
		}
		
		if(this.stateDuration > 0) {
			state();
			return;
		}
		
		if(walk()) {
			return;
		}
		
		if(timer <= 0) {
			CustomModel cm = ModelEditor.models.get(this.model.data.customModel);
			if(cm != null) {
				CustomModelData.Pose pose = cm.data.poses.get("idle." + this.currentIdlePoseID);
				if(pose != null) {
					int maxTimer = 0;
					for(CustomModelData.PoseTransformation transformation : pose.transformations.values()) {
						if(transformation == null) {
							continue;
						}
						int total = transformation.delay + transformation.duration;
						if(total > maxTimer) {
							maxTimer = total;
						}
					}
					timer = maxTimer;
					ModelManager.setPose(this.model, "idle." + this.currentIdlePoseID);
					this.currentIdlePoseID++;
				} else {
					this.currentIdlePoseID = 0;
				}
			}
		}
		
		timer--;
		
		time++;
	}
	
	/**
	 * Writes data to models/<mob UUID>.dat, the file that MobModels.load reads back.
	 */
	public void save() {
		File folder = new File(Main.INSTANCE.getDataFolder(), "models");
		if(!folder.exists()) {
			folder.mkdirs();
		}
		try {
			SLAPI.save(this.data, new File(folder, this.data.mob + ".dat"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void remove() {
		File folder = new File(Main.INSTANCE.getDataFolder(), "models");
		try {
			new File(folder, this.data.mob + ".dat").delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ModelEntity me = ModelEditor.entities.get(data.model);
		
		if(me != null) {
			me.remove();
		}
	}
	
}
