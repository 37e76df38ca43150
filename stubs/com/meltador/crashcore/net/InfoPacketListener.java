// CrashCore replacement: written from CrashMob's callers only, not the maker's plug-in.
package com.meltador.crashcore.net;

public abstract class InfoPacketListener extends PacketListener {

	public InfoPacketListener(String name) {
		super(name);
	}

}
