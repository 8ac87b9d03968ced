/*
 * Runnable that, when run, writes one text command over the activity's Bluetooth connector, and
 * does nothing if there is no connector.
 */
package com.brameria.smartaircondition.bluetooth;

/** 通过蓝牙连接发送一条命令*/
final class DelayedSendTask implements Runnable {
    final BoundActivity activity;
    final String command;

    DelayedSendTask(BoundActivity activity, String command) {
        this.activity = activity;
        this.command = command;
    }

    @Override
    public final void run() {
        if (activity.pairingHelper != null) {
            // getBytes uses the platform default charset, and the connector drops the bytes unless
            // it is in the connected state.
            activity.pairingHelper.write(command.getBytes());
        }
    }
}
