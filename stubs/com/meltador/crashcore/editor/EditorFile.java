// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore.editor;

import java.io.Serializable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

// A script's node graph as the panel's editor sends it: {"nodes":[...]}
public class EditorFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String json = "{\"nodes\":[]}";

	public JsonElement serialize() {
		return JsonParser.parseString(json);
	}

	public static EditorFile deserialize(JsonObject json) {
		final EditorFile file = new EditorFile();
		file.json = json.toString();
		return file;
	}

}
