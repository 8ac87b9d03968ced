/*
 * Dispatches guide-flow messages to the attached activity by code, after the base handler has seen
 * each one. The codes show a step, open the next guide screen with the device id, show the
 * Bluetooth dialog, poll for the device, or store a received device id. Messages are dropped while
 * no activity is attached.
 */
package com.brameria.smartaircondition.guide.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.brameria.smartaircondition.framework.activity.ActivityHandler;

public class GuideMessageHandler extends ActivityHandler {

	public GuideMessageHandler(Activity context) {
		super(context);
	}

	@Override
	public void handleMessage(Message msg) {
		if (super.isAttached()) {
			// The cast assumes the attached activity is a GuideActivityT.
			GuideActivityT activity = (GuideActivityT) super.getActivity();
			
			super.handleMessage(msg);
			switch (msg.what) {
			case 8:
				activity.showStep(3);
				break;
			case 9:
				Intent target = new Intent(GuideMessageHandler.super.getActivity(), GuideActivityFor.class);
				target.putExtra("devId", activity.deviceId);
    			activity.startActivity(target);
    			activity.finish();
				break;
			case 10:
				activity.showBluetoothDialog();
				
				break;
			// poll the device every 5 seconds until it reports back
			case 12:
				activity.showStep(2);
				// The next poll is queued before the request is sent. The loop stops only when
				// pending 12 messages are removed or the activity detaches.
				sendMessageDelayed(obtainMessage(12), 5000);
				activity.requestUserData();
				
				break;
			// device id received
			case 27:
				activity.deviceId = (String) msg.obj;
				activity.onDeviceIdReceived();
				
				activity.uploadLocation(activity.location);
				break;
			}
		}
	}
}
