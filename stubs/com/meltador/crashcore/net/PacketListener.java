// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore.net;

import com.google.gson.JsonObject;

import io.netty.channel.ChannelHandlerContext;

public abstract class PacketListener {

	public final String name;

	public PacketListener(String name) {
		this.name = name;
	}

	public abstract void onPacket(ChannelHandlerContext ctx, JsonObject packet);

}
