// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore.net;

public abstract class RequestPacketListener extends PacketListener {

	public RequestPacketListener(String name) {
		super(name);
	}

}
