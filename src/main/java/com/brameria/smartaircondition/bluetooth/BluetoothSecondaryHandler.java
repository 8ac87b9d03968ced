/*
 * Handles progress and polling messages for BluetoothActivity once this handler is attached.
 * Message 12 drives a poll loop: while pollCount is below 10 it shows step 2, queues itself again
 * five seconds later and sends a query; otherwise the bind fails. Message 27 stores the device id,
 * prepares the config and saves the last location.
 */
package com.brameria.smartaircondition.bluetooth;

import android.os.Message;

import com.brameria.smartaircondition.framework.activity.ActivityHandler;

public final class BluetoothSecondaryHandler extends ActivityHandler
{
	public BluetoothSecondaryHandler(BluetoothActivity aBluetoothActivity)
	{
		super(aBluetoothActivity);
	}
	
	public final void handleMessage(Message aMessage)
	{
		if (super.isAttached() == false)
		{
			return;
		}
		BluetoothActivity targetActivity = (BluetoothActivity) super.getActivity();
		
		super.handleMessage(aMessage);
		
		switch (aMessage.what)
		{
		case 8:
			targetActivity.updateProgress(3);
			break;
			
		case 9:
			targetActivity.setResult(BluetoothActivity.RESULT_OK, targetActivity.getIntent());
			targetActivity.finish();
			break;
			
		case 10:
			targetActivity.showNoticeDialog();
			break;
			
		case 12:
			// DeviceMatchListener raises pollCount on each reply that lacks the device id.
			if (targetActivity.pollCount < 10)
			{
				targetActivity.updateProgress(2);
				Message message = obtainMessage(12);
				sendMessageDelayed(message, 5000L);
				targetActivity.sendQueryRequest();
			}
			else
			{
				targetActivity.onBindFailed();
			}
			break;
			
		case 27:
			targetActivity.deviceId = (String) aMessage.obj;
			targetActivity.prepareConfig();
			targetActivity.saveLocation(targetActivity.lastLocation);
			break;
		}
	}
}
