// CrashCore model editor stand-in: the armour-stand renderer of custom models is not rebuilt.
package com.meltador.crashcore.model;

import java.util.HashMap;
import java.util.UUID;

public class CustomModelData {

	// The model's key in ModelEditor.models
	public UUID uuid = UUID.randomUUID();
	// By name: base, idle.0, walk.0, attack.0, ...
	public HashMap<String, Pose> poses = new HashMap<>();

	public static class Pose {
		// By part name
		public HashMap<String, PoseTransformation> transformations = new HashMap<>();
	}

	public static class PoseTransformation {
		// In ticks
		public int delay, duration;

		public PoseTransformation(int delay, int duration) {
			this.delay = delay;
			this.duration = duration;
		}
	}

}
