/*
 * Unpairs a Bluetooth device by looking up and invoking its removeBond method through reflection.
 */
package com.brameria.smartaircondition.bluetooth.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 杂项
 */
public final class BluetoothUtil
{

	public static boolean unpairDevice(BluetoothDevice device) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		Method m = device.getClass().getMethod("removeBond");
		// Unboxes the invoke result; lookup or invocation failures surface as the declared
		// exceptions.
		return (Boolean) m.invoke(device);
	}

}
