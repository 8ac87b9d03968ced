package com.brameria.smartaircondition.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.brameria.smartaircondition.framework.config.AppPreferences;

/**
 * 初始化蓝牙：应用启动时记下用户原本的蓝牙开关状态，绑定结束后据此决定是否关闭蓝牙
 * (BoundActivity 读 AppPreferences.isBluetoothOpen())。
 */
public final class BluetoothManager {

    private BluetoothManager() {
    }

    public static void init() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 没有蓝牙硬件时不记录，保留之前的值
        if (adapter != null) {
            AppPreferences.getInstance();
            AppPreferences.setBluetoothOpen(adapter.isEnabled());
        }
    }
}
