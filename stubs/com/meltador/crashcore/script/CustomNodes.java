// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore.script;

import java.util.TreeSet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CustomNodes {

	// Hands the editor the node types that add-ons registered
	public static void addCustomNodes(JsonObject json) {
		final JsonArray nodes = new JsonArray();
		new TreeSet<>(FunctionsManager.functions.keySet()).forEach(nodes::add);
		json.add("customnodes", nodes);
	}

}
