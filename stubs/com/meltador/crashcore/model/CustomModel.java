// CrashCore model editor stand-in: the armour-stand renderer of custom models is not rebuilt.
package com.meltador.crashcore.model;

public class CustomModel {

	public CustomModelData data = new CustomModelData();

}
