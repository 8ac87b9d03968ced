/*
 * Opens a tapped link from a chat message in the in-app web screen, passing the path under the
 * "web_url" extra.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.Intent;

import com.brameria.smartaircondition.chat.adapter.OnPathClickListener;
import com.brameria.smartaircondition.newhome.activity.WebActivity;

final class WebLinkOpener implements OnPathClickListener {
	final ChatDeviceActivity activity;

	WebLinkOpener(ChatDeviceActivity paramChatDeviceActivity) {
		this.activity = paramChatDeviceActivity;
	}

	@Override
	public final void onPathSelected(String paramString) {
		// The path is passed on without any check, so a null or blank value reaches the web screen
		// as it is.
		Intent localIntent = new Intent(this.activity, WebActivity.class);
		localIntent.putExtra("web_url", paramString);
		this.activity.startActivity(localIntent);
	}
}
