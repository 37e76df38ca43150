// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore.script;

import java.util.HashMap;
import java.util.function.Function;

public class FunctionsManager {

	// The script functions by node type
	public static HashMap<String, Function<Pins, Pins>> functions = new HashMap<>();

	public static void addFunction(String name, Function<Pins, Pins> function) {
		functions.put(name, function);
	}

}
