/*
 * Connects to a Bluetooth scale over an RFCOMM socket, then reads its output on a daemon thread.
 * It forwards each chunk to a Handler, along with state changes, the device name and toast text.
 * connect runs on the caller's thread: it calls stop, moves to connecting, opens the socket,
 * starts the read thread and ends at connected. A failure at the socket or stream step closes the
 * socket and returns the state to none. The state field is static, so all instances report and
 * overwrite one shared state, while each instance owns its own socket and thread.
 */
package com.calmeria.ouryue.steelyardlibrary.service.impl.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * 蓝牙电子秤连接服务：通过SPP串口协议连接电子秤，在读线程中接收秤数据，
 * 状态和数据以BluetoothSteelyardServiceImpl定义的消息发给Handler
 */
public class BluetoothSteelyardConnectService {

    /**
     * The standard Serial Port Profile UUID; the scale must advertise it for
     * createRfcommSocketToServiceRecord to find its channel.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * These values are also the ids behind SteelyardStatusEnum, so changing one changes what its
     * convert method reports.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /**
     * 所有连接服务共用一个状态
     */
    private static volatile int mState = STATE_NONE;

    private final Handler mHandler;
    private BluetoothSocket mSocket;
    private ConnectedThread mConnectedThread;

    public BluetoothSteelyardConnectService(Handler handler) {
        mHandler = handler;
    }

    public static synchronized int getState() {
        return mState;
    }

    private synchronized void setState(int state) {
        mState = state;
        // Every call posts MESSAGE_STATE_CHANGE, even when the value is unchanged, with the new
        // state as arg1 and -1 as arg2.
        mHandler.obtainMessage(BluetoothSteelyardServiceImpl.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    /**
     * 连接设备，阻塞到连接成功或失败，调用方在子线程中调用
     */
    public void connect(BluetoothDevice device) {
        // Clears any earlier thread and socket first, so calling connect again replaces the
        // previous connection.
        stop();
        setState(STATE_CONNECTING);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // A running device discovery slows down an RFCOMM connect, so it is cancelled first.
            adapter.cancelDiscovery();
        }
        BluetoothSocket socket;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Stored before connecting so that closeSocket, on failure or from stop, can close the
            // socket even while connect is still blocking.
            mSocket = socket;
            // Blocks until the link is up or fails, which is why connect must not run on the main
            // thread.
            socket.connect();
        } catch (IOException e) {
            closeSocket();
            setState(STATE_NONE);
            sendToast("无法连接蓝牙电子秤");
            return;
        }
        InputStream inputStream;
        try {
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            closeSocket();
            setState(STATE_NONE);
            sendToast("无法连接蓝牙电子秤");
            return;
        }
        mConnectedThread = new ConnectedThread(inputStream);
        mConnectedThread.start();

        // The name travels in the bundle under the key device_name. It is queued before the
        // connected state, so the Handler sees the name first.
        Message msg = mHandler.obtainMessage(BluetoothSteelyardServiceImpl.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        setState(STATE_CONNECTED);
    }

    /**
     * 断开连接
     */
    public synchronized void stop() {
        if (mConnectedThread != null) {
            // cancel only sets a flag. The socket close that follows is what makes a blocked read
            // throw, and the flag then stops the thread from reporting a lost connection.
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        closeSocket();
        // A change is posted only when leaving another state, so stopping an idle service sends
        // nothing. Because mState is static, this checks the state shared by every instance.
        if (mState != STATE_NONE) {
            setState(STATE_NONE);
        }
    }

    /**
     * Close errors are swallowed and the field is always reset to null, so a second call does
     * nothing.
     */
    private void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSocket = null;
        }
    }

    private void sendToast(String text) {
        // The text travels in the bundle under the key toast.
        Message msg = mHandler.obtainMessage(BluetoothSteelyardServiceImpl.MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString("toast", text);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * 读线程：每次读到的数据复制一份发给Handler
     */
    private class ConnectedThread extends Thread {
        private final InputStream mInputStream;
        /**
         * volatile so that the read loop sees a flag set by cancel from another thread.
         */
        private volatile boolean canceled;

        ConnectedThread(InputStream inputStream) {
            mInputStream = inputStream;
            setDaemon(true);
        }

        @Override
        public void run() {
            // This buffer is reused for every read. Copying each chunk before posting it keeps
            // later reads from overwriting data the Handler has not yet handled.
            byte[] buffer = new byte[1024];
            while (!canceled) {
                try {
                    int bytes = mInputStream.read(buffer);
                    // A negative count means the stream has ended, and it is handled like a read
                    // error.
                    if (bytes < 0) {
                        throw new IOException("end of stream");
                    }
                    mHandler.obtainMessage(BluetoothSteelyardServiceImpl.MESSAGE_READ, bytes, -1,
                            Arrays.copyOf(buffer, bytes)).sendToTarget();
                } catch (IOException e) {
                    // Loss is reported only for failures not caused by cancel, so a deliberate
                    // stop does not raise the disconnect toast.
                    if (!canceled) {
                        connectionLost();
                    }
                    return;
                }
            }
        }

        void cancel() {
            canceled = true;
        }
    }

    /**
     * Synchronized with stop so the two never close the socket or change the state at the same
     * time.
     */
    private synchronized void connectionLost() {
        mConnectedThread = null;
        closeSocket();
        setState(STATE_NONE);
        sendToast("蓝牙电子秤连接已断开");
    }
}
