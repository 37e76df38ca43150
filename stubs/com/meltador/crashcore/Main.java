// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore;

import com.meltador.crashcore.net.ConnectionClientHandler;

import io.netty.channel.embedded.EmbeddedChannel;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main INSTANCE;
	// The purchase of the full edition: null in the free one
	public static Object upgrade;
	// The connection to the CrashPanel web service, which is not rebuilt here
	public static EmbeddedChannel panel;

	@Override
	public void onEnable() {
		INSTANCE = this;
		panel = new EmbeddedChannel(new ConnectionClientHandler());
	}

}
