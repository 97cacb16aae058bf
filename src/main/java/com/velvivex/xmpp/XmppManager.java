/*
 * Owns the single XMPP connection. getConnection builds it lazily from the fixed host, port and
 * service, login connects and authenticates it on demand, and isOnline reports its live state.
 * LoginThread and MucRoomManager reach it through getInstance.
 */
package com.velvivex.xmpp;

import android.content.Context;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Holds the one XMPP connection of the app (room chat server).
 */
public class XmppManager {
	/** XMPP server host and service (domain); rooms are on "conference." + the service. */
	public static final String HOST = "xmpp.example";
	public static final int PORT = 5222;
	public static final String SERVICE = "xmpp.example";

	/** Set once a login has succeeded. */
	public static boolean connected = false;

	private static XmppManager instance;
	private XMPPConnection connection;
	/** The application, for the room's broadcasts; set by LoginThread. */
	Context context;

	private XmppManager() {
	}

	public static synchronized XmppManager getInstance() {
		if (instance == null) {
			instance = new XmppManager();
		}
		return instance;
	}

	/**
	 * Only builds the connection object; connecting is left to login.
	 */
	public synchronized XMPPConnection getConnection() {
		if (connection == null) {
			ConnectionConfiguration config = new ConnectionConfiguration(HOST, PORT, SERVICE);
			connection = new XMPPConnection(config);
		}
		return connection;
	}

	/**
	 * Connected and logged in.
	 */
	public boolean isOnline() {
		return connection != null && connection.isConnected() && connection.isAuthenticated();
	}

	/**
	 * Connects when not connected and logs in when not yet logged in.
	 */
	public synchronized void login(String user, String password) throws XMPPException {
		if (connection != null && !connection.isConnected()) {
			// Smack's room listeners do not come back when a closed connection reconnects: a new
			// one (RoomService adds its listener again on xmpp_login)
			connection = null;
		}
		// login and getConnection are synchronized on the same instance, so two logins at once
		// cannot build or connect two connections.
		XMPPConnection conn = getConnection();
		if (!conn.isConnected()) {
			// Throws XMPPException when the server cannot be reached, leaving connected unchanged.
			conn.connect();
		}
		if (!conn.isAuthenticated()) {
			// Skipped when the connection is already authenticated, so a repeated login keeps the
			// current session and ignores the new credentials.
			conn.login(user, password);
		}
		connected = true;
	}
}
