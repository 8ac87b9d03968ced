/*
 * Lets a test play the part of the radio: found puts a named device, with a prepared socket, into
 * the discovery the app is running, and the shadow makes the app's insecure socket call return
 * that same prepared socket.
 */
package com.brameria.smartaircondition;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import plug.BluetoothPlug;

/**
 * What Android's Bluetooth does for the app and Robolectric leaves to its caller: a plug in range
 * shows up in the discovery the app runs, and the serial socket the app opens to it leads to the
 * plug stand-in (plug.BluetoothPlug). Robolectric serves one RFCOMM socket, whose far end the
 * caller gets, for the secure call only; ShadowPlugDevice serves the insecure call the app makes
 * the same way (use it with @Config(shadows = BluetoothStack.ShadowPlugDevice.class)).
 */
public final class BluetoothStack {
    private BluetoothStack() {
    }

    @Implements(BluetoothDevice.class)
    public static class ShadowPlugDevice extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            // Delegates to the secure call, so the app's insecure call gets the socket whose far
            // end found handed to the plug.
            return createRfcommSocketToServiceRecord(uuid);
        }
    }

    /**
     * While the app is discovering, the plug comes in range under the name: discovery finds it
     * and ends, and the plug answers on the socket. False while the app is not discovering.
     */
    public static boolean found(String name, BluetoothPlug plug) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted first so that the adapter and device calls below are allowed on SDKs that check
        // these permissions.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Nothing is broadcast while the app is not discovering; the caller can try again later.
        if (!adapter.isDiscovering()) {
            return false;
        }
        BluetoothDevice device = adapter.getRemoteDevice("18:FE:34:00:00:02");
        shadowOf(device).setName(name);
        BluetoothSocket socket;
        try {
            socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The plug reads what the app writes, and the app reads what the plug writes.
        plug.attach(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        // ACTION_FOUND is sent before ACTION_DISCOVERY_FINISHED, so the app has the device before
        // it sees discovery end.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        return true;
    }
}
