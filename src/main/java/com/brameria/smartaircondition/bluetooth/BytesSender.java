/*
 * Runnable that writes the text to the activity's connector, as bytes in the platform default
 * charset.
 */
package com.brameria.smartaircondition.bluetooth;

final class BytesSender implements Runnable {
    final String text;
    final BluetoothActivity activity;

    BytesSender(BluetoothActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public final void run() {
        this.activity.connector.write(this.text.getBytes());
    }
}
