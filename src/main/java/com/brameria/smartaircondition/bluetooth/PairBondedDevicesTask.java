/*
 * Runs on the shared executor during release and unpairs every bonded Bluetooth device whose name
 * starts with a fixed prefix, so the next bind starts without old pairings.
 */
package com.brameria.smartaircondition.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.brameria.smartaircondition.bluetooth.util.BluetoothUtil;

import java.util.Iterator;
import java.util.Set;

/** 删除绑定蓝牙线程*/
final class PairBondedDevicesTask implements Runnable {
    final BoundActivity activity;

    /**
     * 创建删除绑定蓝牙的线程
     */
    PairBondedDevicesTask(BoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.bluetoothAdapter != null) {
            Set<BluetoothDevice> devices = activity.bluetoothAdapter.getBondedDevices();// 获取绑定的蓝牙
            if (devices != null) {
                Iterator<BluetoothDevice> iter = devices.iterator();
                while (iter.hasNext()) {
                    BluetoothDevice device = iter.next();
                    // Devices with no name are skipped; the name check is case-sensitive.
                    if (device != null && device.getName() != null && device.getName().startsWith("CHAKONGER")) {// 将之前的设备解绑
                        try {
                            BluetoothUtil.unpairDevice(device);// 解绑设备
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
