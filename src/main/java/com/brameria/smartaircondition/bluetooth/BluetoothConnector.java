/*
 * Keeps one serial-port Bluetooth link to a device. connect() starts a ConnectThread that opens
 * the RFCOMM socket. On success, connected() hands the same socket to a ConnectedThread, which
 * reads in a loop and posts each chunk to the handler. The state and both thread references are
 * shared between the calling thread and the two workers, and only the connector's synchronized
 * methods change them. failed() ignores reports from threads that were replaced or stopped, so a
 * late error from an old link cannot overwrite the state of a newer one.
 */
package com.brameria.smartaircondition.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import cn.eldario.common.util.AppLog;

/**
 * 蓝牙连接帮助者：通过串口服务(SPP)连接空调的蓝牙模块，收发配网指令。
 * Reports to the handler: what 1 = state change (arg1 = new state), what 2 = bytes read
 * (arg1 = count, obj = buffer), what 4 = connected device ("device_name" in the data).
 */
public class BluetoothConnector {

    /** 串口服务UUID */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * The values go out as arg1 of message 1, so the handler has to compare against these same
     * numbers.
     */
    static final int STATE_NONE = 0; // 空闲
    static final int STATE_FAILED = 1; // 连接失败或断开
    static final int STATE_CONNECTING = 2; // 连接中
    static final int STATE_CONNECTED = 3; // 已连接

    private final Handler handler;
    private int state = STATE_NONE;
    /**
     * Non-null only while a connection attempt runs; cleared on success, failure, stop or a new
     * connect.
     */
    private ConnectThread connectThread;
    /**
     * Non-null only while a connection is open; write() sends through it.
     */
    private ConnectedThread connectedThread;

    public BluetoothConnector(Handler handler) {
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * Callers already hold the lock, so the posted messages reach the handler in the same order as
     * the changes.
     */
    private synchronized void setState(int newState) {
        state = newState;
        handler.obtainMessage(1, newState, -1).sendToTarget();
    }

    /**
     * 连接设备，之前的连接先断开
     *
     * @param secure 是否使用加密的RFCOMM连接
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        // Closing the old sockets makes the old threads fail with an IOException, but failed()
        // drops their reports because the fields no longer point at them.
        cancelThreads();
        connectThread = new ConnectThread(device, secure);
        connectThread.start();
        // connect holds the lock, so the new thread's connected() or failed() waits until
        // CONNECTING is recorded; the handler therefore always sees CONNECTING before the result.
        setState(STATE_CONNECTING);
    }

    /**
     * 发送数据，未连接时丢弃
     */
    public void write(byte[] bytes) {
        ConnectedThread thread;
        // Only the reference is read under the lock, so a blocking socket write does not hold up
        // connect, stop or the worker callbacks.
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return;
            }
            thread = connectedThread;
        }
        // If stop() runs between the check and this call, the socket is already closed and
        // ConnectedThread.write only logs the resulting IOException.
        thread.write(bytes);
    }

    /**
     * 断开连接，停止所有线程
     */
    public synchronized void stop() {
        cancelThreads();
        // The state is set directly rather than through setState, so stopping posts no message 1
        // to the handler.
        state = STATE_NONE;
    }

    /**
     * Called only from synchronized methods, so the two fields are read and cleared under the
     * connector's lock.
     */
    private void cancelThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        // The connect thread is done; clearing it means failed() no longer accepts a report from
        // it.
        connectThread = null;
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        // The device name (message 4) is posted before the CONNECTED state message, so the name is
        // already there when the handler sees the state change.
        Message msg = handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        handler.sendMessage(msg);
        setState(STATE_CONNECTED);
    }

    /** 连接失败或连接断开；已调用stop()的线程不再上报 */
    private synchronized void failed(Thread thread) {
        // Example: connect() to device B replaces the thread for device A; A's closed socket
        // throws, A calls failed(itself), it matches neither field, and B's CONNECTING state
        // stays.
        if (thread != connectThread && thread != connectedThread) {
            return;
        }
        connectThread = null;
        connectedThread = null;
        setState(STATE_FAILED);
    }

    /** 发起连接的线程 */
    private final class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private final BluetoothSocket socket;

        ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            BluetoothSocket tmp = null;
            try {
                // The secure variant needs an authenticated, encrypted link, while the insecure
                // variant connects without pairing authentication.
                tmp = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                        : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
                AppLog.info("create socket failed: " + e.getMessage());
            }
            // If creation failed the socket stays null, and run() reports that as a failure
            // instead of throwing.
            socket = tmp;
        }

        @Override
        public void run() {
            if (socket == null) {
                failed(this);
                return;
            }
            try {
                // Blocks until the link is up or fails; stop() or connect() closing the socket
                // from another thread makes this throw.
                socket.connect();
            } catch (IOException e) {
                AppLog.info("connect failed: " + e.getMessage());
                // Closes the half-open socket before reporting, so it is not left open.
                cancel();
                failed(this);
                return;
            }
            connected(socket, device);
        }

        void cancel() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** 连接建立后读写数据的线程 */
    private final class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        /**
         * Not final because the stream getters may throw; a null stream makes run() report failure
         * at once.
         */
        private InputStream in;
        private OutputStream out;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException e) {
                AppLog.info("socket streams unavailable: " + e.getMessage());
            }
        }

        @Override
        public void run() {
            if (in == null || out == null) {
                failed(this);
                return;
            }
            // Each read delivers at most 1024 bytes, so a longer burst from the device arrives as
            // several message 2s.
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    int count = in.read(buffer);
                    // read returns -1 when the remote side closes, and turning that into an
                    // IOException sends it down the same disconnect path.
                    if (count < 0) {
                        throw new IOException("end of stream");
                    }
                    // 每次读取使用新的缓冲区，处理器读取时不会被下一次读取覆盖
                    handler.obtainMessage(2, count, -1, buffer).sendToTarget();
                    buffer = new byte[1024];
                } catch (IOException e) {
                    AppLog.info("disconnected: " + e.getMessage());
                    // Also reached when stop() or connect() closes the socket; failed() then drops
                    // the report.
                    failed(this);
                    return;
                }
            }
        }

        void write(byte[] bytes) {
            try {
                out.write(bytes);
            } catch (IOException e) {
                AppLog.info("write failed: " + e.getMessage());
            }
        }

        void cancel() {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
