/*
 * Keeps every mob script twice, as the editable EditorFile and as a CompiledScript built from it,
 * both keyed by UUID, and mirrors them to files in the scripts folder named by that UUID. The
 * static rules list the event names that scripts may listen for. load fills both maps from disk,
 * while save and remove keep the maps and the files in step.
 */
package com.meltador.crashmob.data;

import com.meltador.crashcore.editor.EditorFile;
import com.meltador.crashcore.script.CompiledScriptRules;
import com.meltador.crashcore.storage.SLAPI;
import com.meltador.crashmob.Main;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public class Scripts {

	//All scripts
	public static HashMap<UUID, EditorFile> scripts = new HashMap<>();
	public static HashMap<UUID, CompiledScript> compiledScripts = new HashMap<>();
	
	public static CompiledScriptRules scriptRules;
	
	static {
		scriptRules = new CompiledScriptRules();
		
		//Events
		scriptRules.listeners.add("rightinteract");
		scriptRules.listeners.add("damageaction");
		scriptRules.listeners.add("tickaction");
		scriptRules.listeners.add("createaction");
		scriptRules.listeners.add("deathaction");
		scriptRules.listeners.add("attackedaction");
		scriptRules.listeners.add("attackaction");
		scriptRules.listeners.add("loadaction");
		scriptRules.listeners.add("unloadaction");
		scriptRules.listeners.add("horsejumpaction");
		scriptRules.listeners.add("horseinventoryaction");
		
	}
	
	/**
	 * Never returns null: a missing id yields the shared empty NULL_SCRIPT, so callers can run
	 * events without a check.
	 */
	public static CompiledScript getCompiledScript(UUID uuid) {
		
		CompiledScript script = compiledScripts.get(uuid);
		if (script == null) script = CompiledScript.NULL_SCRIPT;
		
		return script;
	}
	
	public static void load() {
		
		File dir = new File(Main.INSTANCE.getDataFolder(), "scripts");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		for (File f : dir.listFiles()) {
			try {
				EditorFile editor = SLAPI.load(f);
				// File names must parse as UUIDs; any file that fails to load or to parse is
				// printed and skipped.
				UUID uuid = UUID.fromString(f.getName());
				scripts.put(uuid, editor);
				
				compiledScripts.put(uuid, new CompiledScript(scriptRules, editor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	public static void save(UUID uuid, EditorFile editor) {
		
		File dir = new File(Main.INSTANCE.getDataFolder(), "scripts");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		scripts.put(uuid, editor);
		
		// An existing compiled script is updated in place, so the same instance stays in the map;
		// otherwise a new one is compiled.
		CompiledScript cscript = compiledScripts.get(uuid);
		if (cscript == null) {
			compiledScripts.put(uuid, new CompiledScript(scriptRules, editor));
		} else {
			cscript.update(scriptRules, editor);
		}
		
		try {
			SLAPI.save(editor, new File(dir, uuid.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void remove(UUID uuid) {
		scripts.remove(uuid);
		// Both maps are cleared before the file is deleted, so getCompiledScript returns
		// NULL_SCRIPT for this id from then on.
		compiledScripts.remove(uuid);
		
		File dir = new File(Main.INSTANCE.getDataFolder(), "scripts");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		try {
			new File(dir, uuid.toString()).delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
