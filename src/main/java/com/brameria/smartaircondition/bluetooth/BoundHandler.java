/*
 * Dispatches connector messages to BoundActivity while it is alive and configReady is false. For
 * what 1, arg1 gives the connection state: 3 sends the Wi-Fi entry command and shows step 1. State
 * 1 pairs the stored device again while connectAttempts is below 2, adding one each time, and
 * otherwise reports a pairing failure. For what 2, received bytes are decoded as UTF-8 and passed
 * on trimmed, and counts above 1024 are dropped.
 */
package com.brameria.smartaircondition.bluetooth;

import android.os.Message;

import com.brameria.smartaircondition.framework.ActivityHandler;

import java.io.UnsupportedEncodingException;

import cn.eldario.common.util.AppLog;

public final class BoundHandler extends ActivityHandler<BoundActivity>
{
	public BoundHandler(BoundActivity boundActivity)
	{
		super(boundActivity);
	}

	public final void handleMessage(Message arg)
	{
		super.handleMessage(arg);
		
		if (!isActivityAlive())
		{
			return;
		}
		
		BoundActivity bluetoothActivity = getActivity();
		// After configReady is set, every message is ignored.
		if (bluetoothActivity.configReady)
		{
			return;
		}
		
		switch (arg.what)
		{
		case 1:
			switch (arg.arg1)
			{
			case 3:
				AppLog.info("\u8FDE\u63A5\u6210\u529F");
				bluetoothActivity.sendWifiEntryCommand();
				bluetoothActivity.showStep(1);
				break;
			case 2:
				AppLog.info("\u8FDE\u63A5\u4E2D...");
				break;
			case 1:
				AppLog.info("\u8FDE\u63A5\u5931\u8D25");
				// Here the retry is stopped by the static BoundActivity.stopped flag, which all
				// instances share.
				if (bluetoothActivity.configReady || BoundActivity.stopped)
				{
					return;
				}
				if (bluetoothActivity.connectAttempts < 2)
				{
					if (bluetoothActivity.device != null)
					{
						bluetoothActivity.connectAttempts++;
						bluetoothActivity.pairDevice(bluetoothActivity.device);
					}
					else
					{
						bluetoothActivity.reportPairFailure();
					}
					break;
				}
				else
				{
					bluetoothActivity.reportPairFailure();
					break;
				}
			}
			break;			
		case 2:
			try
			{
				byte[] buffer = (byte[]) arg.obj;
				if (arg.arg1 > 1024)
				{
					break;
				}
				String readMessage = new String(buffer, 0, arg.arg1, "UTF-8");
				AppLog.info((new StringBuilder("read = ")).append(readMessage).toString());	
				bluetoothActivity.handleDeviceReply(readMessage.trim());
			}
			catch (UnsupportedEncodingException reapMess)
			{
				reapMess.printStackTrace();
			}
			break;			
		case 4:
			String deviceName = arg.getData().getString("device_name");
			break;			
		}
	}
}
