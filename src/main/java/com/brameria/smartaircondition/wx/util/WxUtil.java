/*
 * Static helpers that split an XMPP-style jid into parts and format the current time.
 */
package com.brameria.smartaircondition.wx.util;

import cn.eldario.common.util.DateUtil;
import com.brameria.smartaircondition.util.StringUtil;

import java.util.Date;

public class WxUtil {
	/**
	 * 获取到对方的wxname（jid中"/"之后的部分）
	 * 
	 * @param jid
	 * @return
	 */
	public static String getWxNameByJid(String jid) {
		String wxName = "";
		if (StringUtil.isNotNull(jid)) {
			String[] words = jid.split("/");
			// Only a jid with exactly one "/" yields a name: "a@b/c" gives "c", while "a@b" or
			// "a/b/c" give an empty string.
			if (words.length == 2) {
				String f = words[1];
				wxName = f;
			} else {
				wxName = "";
			}
		}
		return wxName;
	}

	/**
	 * 根据jid获取到对方的好友id
	 * 
	 * @param jid
	 * @return
	 */
	public static String getFriendIdByJid(String jid) {
		String friendId = "";
		if (StringUtil.isNotNull(jid)) {
			// Keeps the text before the first "@": "123@host/x" gives "123".
			friendId = jid.split("@")[0];
		}
		return friendId;
	}

	/**
	 * 根据格式返回时间
	 * 
	 * @return
	 */
	public static String getDate() {
		return DateUtil.DATETIME_FORMAT.format(new Date());
	}
}
