// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore.script;

public class Vector {

	public float[] values;

	public Vector(float x, float y, float z) {
		values = new float[] { x, y, z };
	}

}
