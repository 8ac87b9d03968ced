/*
 * Sends the word sequence for the user's main family to the server. It builds an F8A0 command with
 * the sender's user ID and an empty group, nests the family ID and sequence under "set", and posts
 * it through NetworkClient.
 */
package com.brameria.smartaircondition.guide.activity;

import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class WordSeqUpdateTask implements Runnable {

	final GuideActivityFor activity;
	final String wordSeq;

	WordSeqUpdateTask( GuideActivityFor activity, String wordSeq ) {
		this.activity = activity;
		this.wordSeq = wordSeq;
	}

	@Override
	public final void run() {
		JSONObject message = new JSONObject();
		message.put( "CMD", "F8A0" );
		message.put( "sender", SoftApplication.getUserInfo().user_id );
		message.put( "IMGroup", "" );

		// The family ID comes from the shared user info at run time, not from when the task was
		// built.
		JSONObject sets = new JSONObject();
		SoftApplication application = activity.application;
		sets.put( "mainFamilyID", SoftApplication.getUserInfo().familyId );
		sets.put( "wordSeq", wordSeq );
		message.put( "set", sets );

		// sendRequest returns the response string directly, so this thread waits for the server.
		String response = NetworkClient.sendRequest( message.toJSONString() );

		if ( TextUtil.isBlank( response ) ) {
		}
	}
}
