// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

// The panel link: text packets {"type":"request"|"info","name":"...","info":{...}}
public class ConnectionClientHandler extends SimpleChannelInboundHandler<String> {

	public static List<String> addons = new ArrayList<>();
	public static HashMap<String, RequestPacketListener> requestPacketListeners = new HashMap<>();
	public static HashMap<String, InfoPacketListener> infoPacketListeners = new HashMap<>();
	public static int networkID, serverID;
	public static Gson gson = new Gson();

	private static ChannelHandlerContext panel;

	@Override
	public void channelActive(ChannelHandlerContext ctx) {
		panel = ctx;
	}

	// Hands each packet to the listener of its name
	@Override
	protected void channelRead0(ChannelHandlerContext ctx, String msg) {
		final JsonObject packet = gson.fromJson(msg, JsonObject.class);
		final String name = packet.get("name").getAsString();
		final PacketListener listener = packet.get("type").getAsString().equals("request") ? requestPacketListeners.get(name) : infoPacketListeners.get(name);
		if (listener != null) listener.onPacket(ctx, packet);
	}

	public static void sendInfoPacket(String name, JsonObject info) {
		final JsonObject packet = new JsonObject();
		packet.addProperty("type", "info");
		packet.addProperty("name", name);
		packet.add("info", info);
		panel.writeAndFlush(gson.toJson(packet));
	}

}
