/*
 * Connects to a Bluetooth scale whose MAC address is saved in shared preferences and relays what
 * the connection service reports. connect checks the adapter and the saved address, then starts
 * BluetoothSteelyardConnectService on a new thread. That service posts messages to mHandler, which
 * turns state codes into status callbacks, decodes read bytes as GBK text for SteelyardUtils to
 * broadcast, and shows toasts or a connect broadcast. disConnect stops the service built by the
 * latest connect call.
 */
package com.calmeria.ouryue.steelyardlibrary.service.impl.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardStatusEnum;
import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;
import com.calmeria.ouryue.steelyardlibrary.service.SteelyardService;
import com.calmeria.ouryue.steelyardlibrary.utils.BluetoothUtils;
import com.calmeria.ouryue.steelyardlibrary.utils.SharePreferenceUtil;
import com.calmeria.ouryue.steelyardlibrary.utils.SteelyardUtils;
import com.alrara.common.uitls.ToastUtils;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.StringUtils;

public class BluetoothSteelyardServiceImpl implements SteelyardService {

    // Message types sent from the BluetoothSteelyardConnectService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    
    private Context context;
    private SteelyardStatusCallback statusCallback;

    /**
     * Read again from preferences on each connect; empty means no scale has been chosen, and
     * connect stops there.
     */
    private String steelyardMacAddress;

    /**
     * Replaced on each connect that gets past its checks and null before that, which is why
     * disConnect tests for null.
     */
    private BluetoothSteelyardConnectService bluetoothSteelyardConnectService;

    public BluetoothSteelyardServiceImpl(Context context){
        this.context = context;
    }

    // The Handler that gets information back from the BluetoothSteelyardConnectService
    private Handler mHandler = new Handler() {
        // The no-arg Handler binds to the looper of the thread that builds this object, so Toast
        // and broadcast calls here run on that thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    if (statusCallback != null){
                        // arg1 carries the connection state code; convert maps it to the enum
                        // whose text goes to the callback.
                        SteelyardStatusEnum steelyardStatusEnum = SteelyardStatusEnum.convert(msg.arg1);
                        statusCallback.callback(steelyardStatusEnum, steelyardStatusEnum.getText());
                    }
                    break;
                case MESSAGE_READ:
                    byte[] buf = (byte[]) msg.obj;
                    // construct a string from the valid bytes in the buffer
                    try {
                        // arg1 is the count of valid bytes, so only the first arg1 bytes are
                        // decoded; for example, arg1 of 5 with a 1024-byte buffer decodes 5 bytes.
                        String readMessage = new String(buf, 0, msg.arg1, "GBK");
                        SteelyardUtils.getInstance().sendDataBroadcast(context, SteelyardTypeEnum.BLUETOOTH, readMessage);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                case MESSAGE_DEVICE_NAME:
                    // The name arrives in the message Bundle under "device_name"; after the toast,
                    // an empty broadcast tells listeners the connection is up.
                    String mConnectedDeviceName = msg.getData().getString("device_name");
                    Toast.makeText(context, "连接到 " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction("steelyardConnectBroadcast");
                    context.sendBroadcast(intent);
                    break;
                case MESSAGE_TOAST:
                    // Service toasts show only while the adapter is present and enabled.
                    if (BluetoothUtils.isBTConnected()) {
                        ToastUtils.show(msg.getData().getString("toast"));
                    }
                    break;
            }
        }
    };

    @Override
    public void connect(SteelyardStatusCallback callback) {
        // Stored before the checks, so the callback is replaced even when connect returns early.
        this.statusCallback = callback;

        boolean canBTConnected = BluetoothUtils.isBTConnected();
        if(!canBTConnected) {
            ToastUtils.show("蓝牙未开启，请先打开蓝牙");
            return;
        }

        // Get the device MAC address
        this.steelyardMacAddress = SharePreferenceUtil.getInstance(this.context).getStringValue("STEELYARD_MAC_ADDRESS");
        // getStringValue returns "" for an unset key, so isEmpty covers both an unset and a blank
        // address.
        if (StringUtils.isEmpty(this.steelyardMacAddress)){
            ToastUtils.show("请连接蓝牙电子秤设备");
            return;
        }
        ToastUtils.show("开始连接蓝牙电子秤...");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.steelyardMacAddress);
        bluetoothSteelyardConnectService = new BluetoothSteelyardConnectService(mHandler);
        // Each call builds a new service bound to mHandler and runs its connect on a separate
        // thread, off the caller's thread.
        new Thread(() -> bluetoothSteelyardConnectService.connect(device)).start();
    }

    @Override
    public void getStatus(SteelyardStatusCallback callback) {
        // Reads the static state of BluetoothSteelyardConnectService, so it answers even before
        // connect has built an instance.
        SteelyardStatusEnum steelyardStatusEnum = SteelyardStatusEnum.convert(BluetoothSteelyardConnectService.getState());
        callback.callback(steelyardStatusEnum, steelyardStatusEnum.getText());
    }

    @Override
    public void disConnect(SteelyardStatusCallback callback) {
        if (bluetoothSteelyardConnectService != null){
            bluetoothSteelyardConnectService.stop();
        }
    }
}
