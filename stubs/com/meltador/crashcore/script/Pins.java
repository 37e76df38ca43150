// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore.script;

public class Pins {

	public Object[] values;

	public Pins(Object... values) {
		this.values = values;
	}

}
