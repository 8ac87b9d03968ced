/*
 * Drives the device search. Each ACTION_FOUND whose name starts with "CHAKONGER" is stored in
 * activity.device and ends discovery. The DISCOVERY_FINISHED that follows then either connects to
 * that device or, when none was found, starts discovery again. The receiver depends on
 * cancelDiscovery producing the finish broadcast, and it shares device, bluetoothAdapter and
 * pairingHelper with the activity.
 */
package com.brameria.smartaircondition.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.eldario.common.util.AppLog;

/** 蓝牙扫描广播接收器：找到名称以 CHAKONGER 开头的设备后发起配对连接，否则重新扫描*/
final class DiscoveryReceiver extends BroadcastReceiver {
    final BoundActivity activity;

    DiscoveryReceiver(BoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            AppLog.info("ACTION_DISCOVERY_STARTED");
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            AppLog.info("ACTION_DISCOVERY_FINISHED");
            // 正在连接时不再扫描
            if (activity.pairingHelper != null && activity.pairingHelper.getState() == BluetoothConnector.STATE_CONNECTING) {
                return;
            }
            if (activity.device != null) {
                activity.pairDevice(activity.device);// 发起连接
            } else {
                activity.retryDiscovery();// 未找到设备，重新发现
            }
        } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // 页面已停止时取消扫描，不再记录设备
            if (BoundActivity.stopped) {
                activity.cancelScan();
                return;
            }
            BluetoothDevice found = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Devices with no reported name are skipped too; a later match arriving before the
            // finish broadcast overwrites activity.device.
            if (found == null || found.getName() == null || !found.getName().startsWith("CHAKONGER")) {
                return;
            }
            AppLog.info("device : " + found.getName() + " : " + found + " : " + found.getBondState());
            activity.device = found;
            // 取消扫描会触发 DISCOVERY_FINISHED，随后连接该设备
            if (activity.bluetoothAdapter != null && activity.bluetoothAdapter.isDiscovering()) {
                activity.bluetoothAdapter.cancelDiscovery();
            }
        }
    }
}
