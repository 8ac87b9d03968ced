/*
 * Static caches that GroupIQProvider fills from group replies; it writes into the name, JID,
 * message and member collections without creating them, so they must be assigned first.
 */
package cn.eldario.xmpp.util;

import cn.eldario.xmpp.bean.User;

import java.util.List;
import java.util.Map;

public final class GroupCache {
	/**
	 * 群组名称，以群组jid为键
	 */
	public static Map<String, String> groupNames = null;
	/**
	 * 群组jid号
	 */
	public static List<String> groupJids = null;
	/**
	 * 群组消息，以群组jid为键
	 */
	public static Map<String, String> groupMessages = null;
	/**
	 * 群成员jid
	 */
	public static List<String> memberNicks = null;
	
	public static Map<String, User> usersByJid = null;
}
