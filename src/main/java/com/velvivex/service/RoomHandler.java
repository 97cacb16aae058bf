/*
 * A Handler that, on message code 1, registers the RoomService as a packet listener on
 * XmppManager's connection, using a filter that matches every Packet type. Failures are printed,
 * and other codes are ignored.
 */
package com.velvivex.service;

import android.os.Handler;
import android.os.Message;

import com.velvivex.xmpp.XmppManager;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;

class RoomHandler extends Handler {
	final RoomService service;

	RoomHandler(RoomService service) {
		super();
		this.service = service;
	}

	public void handleMessage(Message msg) {
		PacketFilter filter = null;
		switch (msg.what) {
		case 1:
			filter = new PacketTypeFilter(Packet.class);
			try {
				XmppManager.getInstance().getConnection().addPacketListener(service, filter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
