/*
 * All state lives in two static fields guarded by the class lock. getConnection replaces a dropped
 * connection with a new one and may then log it in, and disconnect clears the field before closing
 * the connection. openConnection builds both connections the same way and returns null rather than
 * throwing when the server cannot be reached, so every caller must check for null.
 */
package com.brameria.smartaircondition.xmpp;

import com.brameria.smartaircondition.framework.config.AppPreferences;

import cn.eldario.xmpp.bean.GroupServiceProvider;
import cn.eldario.xmpp.bean.UserInfoServiceProvider;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * XMPP连接管理
 * <p>
 * Keeps the connection of the logged-in user and a second connection that never logs in, used to
 * register device accounts. Both go to the IM server of the settings (AppPreferences IMIP/IMPORT).
 * That host is also the XMPP domain: a user is user@&lt;IMIP&gt; and a group room is
 * room@conference.&lt;IMIP&gt;. Nothing connects before a connection is asked for.
 */
public final class XmppManager {

	/** IM服务器默认地址, used while the IMIP setting is unset */
	public static final String serverHost = "127.0.0.1";

	/** IM服务器默认端口 */
	public static final int serverPort = 5222;

	/** 群聊服务的子域名, written before the domain in a room JID */
	public static final String conferenceDomain = "conference.";

	/** 当前用户的连接, null while none is open */
	public static XMPPConnection connection = null;

	/** 注册设备账号用的连接 */
	private static XMPPConnection defaultConnection = null;

	static {
		// 注册自定义IQ的解析器, so the replies of the IM server's group and user-info services
		// arrive as GroupIQ and GetUserIdIQ
		ProviderManager.getInstance().addIQProvider("GroupService", "com:group:service", new GroupServiceProvider());
		ProviderManager.getInstance().addIQProvider("query", "com:userinfo:service", new UserInfoServiceProvider());
	}

	private XmppManager() {
	}

	/**
	 * Opens a new connection to the IM server of the settings, or returns null when the server
	 * cannot be reached. The server host is the XMPP domain as well.
	 */
	private static XMPPConnection openConnection() {
		String host = AppPreferences.getInstance().getImip();
		int port = AppPreferences.getInstance().getImport();
		// The third argument is the service name, set to the host, which is why the host is also
		// the domain in JIDs.
		ConnectionConfiguration config = new ConnectionConfiguration(host, port, host);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		// No presence at login: the first one goes out once ChatService's listeners are in place
		// (ChatConnectTask: listeners, offline messages, then sendAvailablePresence), so the friend
		// requests and messages the server held for the user reach them.
		config.setSendPresence(false);
		// Smack's own reconnection stays on (its default): after the server drops the connection it
		// connects the same connection again and logs in again, so ChatService's listeners stay
		// (ConnectionStateListener.reconnectingIn/reconnectionSuccessful).
		XMPPConnection conn = new XMPPConnection(config);
		try {
			conn.connect();
		} catch (XMPPException e) {
			e.printStackTrace();
			// The connection that failed is dropped; the next call tries again from scratch.
			return null;
		}
		return conn;
	}

	/**
	 * 获取当前用户的连接, connecting first when none is connected; null when the server cannot be
	 * reached. With login true, a connection that is not logged in yet logs in with the stored
	 * account while the user is logged in (AppPreferences.isStoredB); friend requests are then
	 * handled by the app (manual subscription mode), as after every login.
	 */
	public static synchronized XMPPConnection getConnection(boolean login) {
		// A connection that is no longer connected is closed and replaced by a new object, so
		// listeners registered on the old one do not carry over.
		if (connection == null || !connection.isConnected()) {
			if (connection != null) {
				connection.disconnect();
			}
			connection = openConnection();
		}
		// Login is tried only when asked for, with a connection, not yet logged in and with an
		// account stored; a connection already logged in is returned as it is.
		if (login && connection != null && !connection.isAuthenticated() && AppPreferences.getInstance().isStoredB()) {
			try {
				connection.login(AppPreferences.getInstance().getCurrentAccount(), AppPreferences.getInstance().getCurrentPassword());
				// Runs only after a successful login, since the roster belongs to the logged-in
				// session.
				connection.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
			} catch (XMPPException e) {
				// A failed login is only printed: the connection returned is connected but not
				// logged in, so a caller that needs a login must check isAuthenticated.
				e.printStackTrace();
			}
		}
		return connection;
	}

	/**
	 * Same as getConnection; on a logged-in connection it also waits until the roster has arrived,
	 * so the caller can read the roster at once.
	 */
	public static XMPPConnection getConnectionWithRoster(boolean login) {
		// Not synchronized itself; the wait for the roster happens after getConnection has
		// released the class lock, so other callers are not held up.
		XMPPConnection conn = getConnection(login);
		if (conn != null && conn.isAuthenticated()) {
			conn.getRoster();
		}
		return conn;
	}

	/** 断开当前用户的连接 */
	public static synchronized void disconnect() {
		if (connection != null) {
			XMPPConnection conn = connection;
			connection = null;
			conn.disconnect();
		}
	}

	public static synchronized boolean isConnected() {
		return connection != null && connection.isConnected();
	}

	public static synchronized boolean isAuthenticated() {
		return connection != null && connection.isAuthenticated();
	}

	/**
	 * 获取注册设备账号用的连接: connected but never logged in, as in-band registration needs; null
	 * when the server cannot be reached.
	 */
	public static synchronized XMPPConnection getDefaultConnection() {
		// Replaced when missing or dropped; a live one is reused as it is.
		if (defaultConnection == null || !defaultConnection.isConnected()) {
			defaultConnection = openConnection();
		}
		return defaultConnection;
	}

	/** 断开注册设备账号用的连接 */
	public static synchronized void disconnectDefault() {
		if (defaultConnection != null) {
			XMPPConnection conn = defaultConnection;
			defaultConnection = null;
			conn.disconnect();
		}
	}
}
