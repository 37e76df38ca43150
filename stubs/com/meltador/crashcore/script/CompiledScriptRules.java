// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore.script;

import java.util.ArrayList;
import java.util.List;

public class CompiledScriptRules {

	// The node types a script starts from: the actions
	public List<String> listeners = new ArrayList<>();

}
