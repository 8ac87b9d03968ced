/*
 * Handles timer and result messages for BoundActivity once it is alive. Message 12 polls: while
 * pendingRetries is below 12 it shows step 2, cancels scanning, queues itself again after five
 * seconds, sends a query and adds one to pendingRetries. At 12, the bind fails. Message 9 ends
 * binding: it opens the guide screen when bindType is 1, and the home screen otherwise.
 */
package com.brameria.smartaircondition.bluetooth;

import android.content.Intent;
import android.os.Message;

import com.brameria.smartaircondition.framework.ActivityHandler;
import com.brameria.smartaircondition.guide.activity.GuideActivityFor;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;

public final class BoundTimerHandler extends ActivityHandler<BoundActivity> {

	public BoundTimerHandler(final BoundActivity paramActivity) {
		super(paramActivity);
	}

	public final void handleMessage(final Message paramMessage) {
		if (!isActivityAlive()) {
			return;
		}
		BoundActivity targetActivity = getActivity();

		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		
		case 8:
			targetActivity.showStep(3);
			break;

		case 9:
			if (targetActivity.bindType == 1) {
				Intent intent = new Intent(getActivity(), GuideActivityFor.class);
				targetActivity.startActivity(intent);
				targetActivity.finish();
				return;
			}
			Intent mainTabHomeIntent = new Intent(getActivity(), HomeFragmentActivity.class);
			// CLEAR_TOP brings an existing home activity to the front and finishes the activities
			// above it, so this path does not call finish itself.
			mainTabHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			targetActivity.startActivity(mainTabHomeIntent);
			break;

		case 10:
			targetActivity.showNoticeDialog();
			break;

		case 12:
			if (targetActivity.pendingRetries < 12) {
				targetActivity.showStep(2);
				targetActivity.cancelScan();
				this.sendEmptyMessageDelayed(12, 5000);
				targetActivity.sendQueryRequest();
				targetActivity.pendingRetries++;
				break;
			}
			targetActivity.onBindFailed();
			break;
			
		case 27:
			targetActivity.deviceId = (String) paramMessage.obj;
			targetActivity.prepareConfig();
			targetActivity.reportLocation(targetActivity.lastLocation);
			break;
		
		default:
			break;
		}
	}
}
