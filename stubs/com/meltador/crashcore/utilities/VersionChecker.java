// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore.utilities;

import com.meltador.crashcore.Main;

public class VersionChecker {

	// There is no update server here: only logs the add-on's name and version
	public static void checkVersion(String name, String id, String version) {
		Main.INSTANCE.getLogger().info(name + " " + version + " (resource " + id + ")");
	}

}
