/*
 * Dispatches Bluetooth connector messages to BluetoothActivity while the activity is alive and its
 * info is not yet ready. For what 1, arg1 carries the connection state: state 3 sends the first
 * command and moves progress to step 1. State 1 reconnects the stored device while foundCount is
 * below 2, adding one each time, and otherwise reports a pairing failure. For what 2, the received
 * bytes are decoded as UTF-8 and passed on trimmed.
 */
package com.brameria.smartaircondition.bluetooth;

import android.os.Message;

import com.brameria.smartaircondition.framework.ActivityHandler;

import java.io.UnsupportedEncodingException;

import cn.eldario.common.util.AppLog;

public final class BluetoothHandler extends ActivityHandler<BluetoothActivity>
{
	public BluetoothHandler(BluetoothActivity aBluetoothActivity)
	{
		super(aBluetoothActivity);
	}

	public final void handleMessage(Message aMessage)
	{
		super.handleMessage(aMessage);
		
		if (isActivityAlive() == false)
		{
			return;
		}
		
		BluetoothActivity bluetoothActivity = getActivity();
		// Once infoReady is set, every later message is dropped, so late connector events cannot
		// restart the flow.
		if (bluetoothActivity.infoReady)
		{
			return;
		}
		
		switch (aMessage.what)
		{
		case 1:
			switch (aMessage.arg1)
			{
			case 3: // 连接成功
				AppLog.info("连接成功");
				bluetoothActivity.sendFirstCommand();
				bluetoothActivity.updateProgress(1);
				break;
			case 2: // 连接中
				AppLog.info("连接中...");
				break;
			case 1: // 连接失败
				AppLog.info("连接失败");
				// Unlike BoundHandler, this is gated on isActive rather than on the static
				// stopped flag.
				if (bluetoothActivity.infoReady || bluetoothActivity.isActive == false)
				{
					return;
				}
				if (bluetoothActivity.foundCount < 2)
				{
					//如果重连次数小于2
					if (bluetoothActivity.device != null)
					{
						bluetoothActivity.foundCount++;
						bluetoothActivity.connectDevice(bluetoothActivity.device);
					}
					else
					{
						bluetoothActivity.onPairFailed();
					}
				}
				else
				{
					//重连次数已达2次
					bluetoothActivity.onPairFailed();
				}
				break;
			}
			break;
			
		case 2:
			try
			{
				byte[] readBuf = (byte[]) aMessage.obj;
				// arg1 is the number of valid bytes in the buffer; a count above 1024 drops the
				// message without decoding it.
				if (aMessage.arg1 > 1024)
				{
					break;
				}
				String readMessage = new String(readBuf, 0, aMessage.arg1, "UTF-8");
				AppLog.info((new StringBuilder("read = ")).append(readMessage).toString());	
				bluetoothActivity.onDeviceResponse(readMessage.trim());
			}
			catch (UnsupportedEncodingException reapMess)
			{
				reapMess.printStackTrace();
			}
			break;
			
		case 4:
			String deviceName = aMessage.getData().getString("device_name");
			break;
			
		}
	}
}
