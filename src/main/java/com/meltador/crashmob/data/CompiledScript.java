/*
 * Adds event queries to the core compiled script: whether its starting nodes include a given
 * action, and which timed "tickaction" nodes are due at a tick count. NULL_SCRIPT is a shared
 * empty instance for ids that have no script.
 */
package com.meltador.crashmob.data;

import com.meltador.crashcore.editor.EditorFile;
import com.meltador.crashcore.script.CompiledScriptRules;

import java.util.HashMap;

public class CompiledScript extends com.meltador.crashcore.script.CompiledScript {

	public static CompiledScript NULL_SCRIPT = new CompiledScript();
	
	public CompiledScript() {
		
	}
	
	public CompiledScript(CompiledScriptRules scriptRules, EditorFile editor) {
		super(scriptRules, editor);
	}

	public boolean tick(int tickCounter, Object... objects) {
		boolean tickAction = false;
		for (Node node : startingNodes) {
			if (node.type.equals("tickaction")) {
				// The first input is read as a double and truncated, so 2.9 gives an interval of
				// 2; an interval of 0 makes the modulo throw an ArithmeticException.
				int interval = Double.valueOf(node.input[0].data).intValue();
				if (tickCounter % interval == 0) node.start(new HashMap<>(), objects);
				tickAction = true;
			}
 		}
		return tickAction;
	}
	
	public boolean has(String action) {
		for (Node node : startingNodes) {
			if (node.type.equals(action)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same due test as tick but only reports it, so a caller can check before doing any
	 * work; with interval 20, counter 40 is due and 41 is not.
	 */
	public boolean hasTicks(int tickCounter) {
		for (Node node : startingNodes) {
			if (node.type.equals("tickaction")) {
				int interval = Double.valueOf(node.input[0].data).intValue();
				if (tickCounter % interval == 0) return true;
			}
 		}
		return false;
	}
	
}
