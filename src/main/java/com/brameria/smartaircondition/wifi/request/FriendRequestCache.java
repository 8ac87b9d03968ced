/*
 * Holds one shared list of friend requests, created on first use, and extracts user names from
 * addresses.
 */
package com.brameria.smartaircondition.wifi.request;

import cn.eldario.common.bean.FriendRequest;

import java.util.ArrayList;
import java.util.List;

public final class FriendRequestCache {
	private static List<FriendRequest> requests = null;

	public static String getUsername(String from) {
		// Text before the first '@', or all of it when there is none; null input throws.
		return from.split("@")[0];
	}

	public static List<FriendRequest> getRequests() {
		if (requests == null) {
			requests = new ArrayList<FriendRequest>();
		}
		return requests;
	}
}
