/*
 * Saves whether the device's Bluetooth adapter is enabled and later switches it back off if it had
 * been off. saveBluetoothState stores that flag through SharedPrefHelper and resetBluetooth reads
 * it back, so saveBluetoothState must run before the app changes Bluetooth for the restore to
 * match the user's setting.
 */
package com.brameria.smartaircondition.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.brameria.smartaircondition.framework.spfs.SharedPrefHelper;

public class BluetoothUtil {
    // 在进行任何操作蓝牙系统操作前进行这一步操作，判断用户设置开启还是禁止蓝牙
    public static void saveBluetoothState() {
        if (isBlueToothValiable()) {
            SharedPrefHelper spr = SharedPrefHelper.getInstance();
            // The flag is written only when an adapter exists; without one, nothing is stored
            // here.
            spr.setBluetoothStatues(isBlueToothOpen());
        }

    }

    // 蓝牙硬件是否存在
    public static boolean isBlueToothValiable() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            // 蓝牙硬件存在
            return true;

        } else {
            // 蓝牙硬件不存在
            return false;
        }
    }

    // 是否开启蓝牙
    public static boolean isBlueToothOpen() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // 蓝牙硬件不存在
            return false;
        } else {
            return mBluetoothAdapter.isEnabled();
        }
    }

    // 用户原本关闭蓝牙时，恢复为关闭状态
    public static void resetBluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            SharedPrefHelper spr = SharedPrefHelper.getInstance();
            boolean bluetoothState = spr.isBluetoothStatues();
            // The adapter is disabled only when the saved flag is false and the adapter is on now;
            // a saved true leaves Bluetooth as it is.
            if (!bluetoothState) {
                if (isBlueToothOpen()) {
                    mBluetoothAdapter.disable();
                }

            }

        }

    }
}
