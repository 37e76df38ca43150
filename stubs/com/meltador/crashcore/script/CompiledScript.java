// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore.script;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import com.google.gson.annotations.SerializedName;
import com.meltador.crashcore.editor.EditorFile;
import com.meltador.crashcore.net.ConnectionClientHandler;

public class CompiledScript {

	public List<Node> startingNodes = new ArrayList<>();

	public CompiledScript() {
	}

	public CompiledScript(CompiledScriptRules rules, EditorFile editor) {
		update(rules, editor);
	}

	// A node's place in the editor's "nodes" is its id; the nodes of the rules' listener types start the script
	public void update(CompiledScriptRules rules, EditorFile editor) {
		final Node[] nodes = ConnectionClientHandler.gson.fromJson(editor.serialize().getAsJsonObject().get("nodes"), Node[].class);
		final List<Node> starting = new ArrayList<>();
		for (int i = 0; i < nodes.length; i++) {
			nodes[i].id = i;
			nodes[i].nodes = nodes;
			if (rules.listeners.contains(nodes[i].type)) starting.add(nodes[i]);
		}
		startingNodes = starting;
	}

	public void run(String action, Object... objects) {
		for (Node node : startingNodes) {
			if (node.type.equals(action)) node.start(new HashMap<>(), objects);
		}
	}

	public static class Node {

		public String type;
		@SerializedName("inputs")
		public Input[] input = {};
		public int[] next = {};
		private transient int id;
		private transient Node[] nodes;

		// Sets the node's outputs, then runs its next nodes
		public void start(HashMap<Integer, Object[]> outputs, Object[] objects) {
			outputs.put(id, objects);
			for (int n : next) {
				nodes[n].call(outputs);
			}
		}

		private void call(HashMap<Integer, Object[]> outputs) {
			final Object[] values = new Object[input.length];
			for (int i = 0; i < values.length; i++) {
				values[i] = input[i].value(outputs);
			}
			final Function<Pins, Pins> function = FunctionsManager.functions.get(type);
			final Pins pins = function == null ? null : function.apply(new Pins(values));
			start(outputs, pins == null ? new Object[0] : pins.values);
		}

	}

	// A constant (data) or the output pin of another node
	public static class Input {

		public String data;
		public int node, pin;

		private Object value(HashMap<Integer, Object[]> outputs) {
			if (data != null) {
				try {
					return Double.valueOf(data);
				} catch (NumberFormatException e) {
					return data;
				}
			}
			final Object[] out = outputs.get(node);
			return out != null && pin < out.length ? out[pin] : null;
		}

	}

}
