// CrashCore model editor stand-in: the armour-stand renderer of custom models is not rebuilt.
package com.meltador.crashcore.model;

import java.util.HashMap;
import java.util.UUID;

public class ModelEditor {

	public static HashMap<UUID, CustomModel> models = new HashMap<>();
	public static HashMap<UUID, ModelEntity> entities = new HashMap<>();

}
