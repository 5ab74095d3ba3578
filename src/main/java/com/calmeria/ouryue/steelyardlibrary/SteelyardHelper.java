/*
 * A singleton that connects electronic scales of several kinds (QSB, WXL wired USB, ZQ, Bluetooth)
 * through SteelyardService implementations and reports whether they are connected. Building it
 * registers a receiver for SteelyardConstant.STEELYARD_BROADCAST_ACTION. Each such broadcast
 * stamps steelyardLastTime. For non-Bluetooth scales, getStatus reports CONNECTED only while that
 * stamp is within STEELYARD_JUDGE_DURATION of now. Bluetooth status comes from
 * BluetoothSteelyardConnectService or the stored Bluetooth service. disConnect unregisters the
 * receiver, closes serial and Bluetooth links and clears the singleton, so the next getInstance
 * builds a new helper and registers a new receiver.
 */
package com.calmeria.ouryue.steelyardlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.calmeria.ouryue.commonlibrary.enumeration.DeviceModelEnum;
import com.calmeria.ouryue.steelyardlibrary.domain.SteelyardConstant;
import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardStatusEnum;
import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;
import com.calmeria.ouryue.steelyardlibrary.service.SteelyardService;
import com.calmeria.ouryue.steelyardlibrary.service.impl.QSBSteelyardServiceImpl;
import com.calmeria.ouryue.steelyardlibrary.service.impl.WXLSteelyardServiceImpl;
import com.calmeria.ouryue.steelyardlibrary.service.impl.ZQInnerSteelyardServiceImpl;
import com.calmeria.ouryue.steelyardlibrary.service.impl.bluetooth.BluetoothSteelyardConnectService;
import com.calmeria.ouryue.steelyardlibrary.service.impl.bluetooth.BluetoothSteelyardServiceImpl;
import com.calmeria.ouryue.steelyardlibrary.utils.BluetoothUtils;
import com.alrara.common.uitls.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 电子秤帮助类
 */
public class SteelyardHelper {
    public static SteelyardHelper instance;

    private Context context;

    private SteelyardBroadcast steelyardBroadcast;

    private SteelyardService bluetoothSteelyardService;

    /**
     * 最后秤数据获取时间
     */
    private long steelyardLastTime = 0;

    /**
     * Registering the receiver in the constructor means timestamps start updating as soon as the
     * first getInstance call returns.
     */
    private SteelyardHelper(Context context) {
        this.context = context;

        init();
    }

    public static SteelyardHelper getInstance(Context context) {

        // The check is not synchronized, and only the first caller's context is kept; contexts
        // passed on later calls are ignored until disConnect clears the instance.
        if (instance == null) {
            instance = new SteelyardHelper( context );
        }

        return instance;
    }

    /**
     * 初始化参数
     */
    private void init() {
        initSteelyardBroadcast();
    }

    /**
     * 初始化电子秤的广播接收对象
     */
    private void initSteelyardBroadcast() {
        steelyardBroadcast = new SteelyardBroadcast();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction( SteelyardConstant.STEELYARD_BROADCAST_ACTION );

        context.registerReceiver( steelyardBroadcast, intentFilter );
    }

    /**
     * 连接电子秤，默认连接QSB电子秤，蓝牙已连接且没有有线电子秤时同时连接蓝牙电子秤
     *
     * @param steelyardStatusCallback 连接结果回调方法
     */
    public void connect(SteelyardService.SteelyardStatusCallback steelyardStatusCallback) {
        // The QSB connection is always attempted; Bluetooth is added only when Bluetooth is
        // connected and no wired USB scale is plugged in.
        new QSBSteelyardServiceImpl( context ).connect( steelyardStatusCallback );

        if (BluetoothUtils.isBTConnected() && !containWiredSteelyard()) {
            // Each connect replaces the stored Bluetooth service, which getStatus and disConnect
            // later use.
            bluetoothSteelyardService = new BluetoothSteelyardServiceImpl( context );

            bluetoothSteelyardService.connect( steelyardStatusCallback );
        }
    }

    /**
     * 连接电子秤
     *
     * @param steelyardStatusCallback 连接结果回调方法
     */
    public void connect(SteelyardTypeEnum steelyardTypeEnum, SteelyardService.SteelyardStatusCallback steelyardStatusCallback) {

        if (SteelyardTypeEnum.BLUETOOTH == steelyardTypeEnum) {

            bluetoothSteelyardService = new BluetoothSteelyardServiceImpl( context );

            bluetoothSteelyardService.connect( steelyardStatusCallback );

        } else if (SteelyardTypeEnum.QSB == steelyardTypeEnum) {
            new QSBSteelyardServiceImpl( context ).connect( steelyardStatusCallback );
        } else if (SteelyardTypeEnum.WXL == steelyardTypeEnum) {
            // Without a matching USB device only a toast is shown and the callback is never
            // invoked.
            if (containWiredSteelyard()) {
                new WXLSteelyardServiceImpl( context ).connect( steelyardStatusCallback );
            } else {
                ToastUtils.show( "请先连接有线电子秤" );
            }
        } else if (SteelyardTypeEnum.ZQ == steelyardTypeEnum) {
            new ZQInnerSteelyardServiceImpl( context ).connect( steelyardStatusCallback );
        }
    }

    /**
     * 获取电子秤的连接状态
     *
     * @return 电子秤的连接状态，
     */
    public SteelyardStatusEnum getStatus(SteelyardTypeEnum steelyardTypeEnum) {

        // Example for the non-Bluetooth branch: a last broadcast at 10,000 ms checked at 13,500 ms
        // gives 3,500, which is at most 4,000, so CONNECTED; checked at 14,001 ms it is
        // DISCONNECT. Before any broadcast steelyardLastTime is 0, so the difference is the full
        // current time and the result is DISCONNECT.
        if (SteelyardTypeEnum.BLUETOOTH == steelyardTypeEnum) {

            return SteelyardStatusEnum.convert( BluetoothSteelyardConnectService.getState() );

        } else {
            //当最后获取秤数据的时间和当前时间相差不大于4s，当前秤处于电子秤连接中
            if (Calendar.getInstance().getTimeInMillis() - steelyardLastTime <= SteelyardConstant.STEELYARD_JUDGE_DURATION) {
                return SteelyardStatusEnum.CONNECTED;
            } else {
                return SteelyardStatusEnum.DISCONNECT;
            }
        }
    }

    /**
     * 获取电子秤的连接状态
     *
     * @param steelyardTypeEnum       电子秤类型
     * @param steelyardStatusCallback 状态回调结果
     */
    public void getStatus(SteelyardTypeEnum steelyardTypeEnum, SteelyardService.SteelyardStatusCallback steelyardStatusCallback) {

        if (SteelyardTypeEnum.BLUETOOTH == steelyardTypeEnum) {

            // If no Bluetooth connect has run yet, the callback is never invoked.
            if (bluetoothSteelyardService != null) {
                bluetoothSteelyardService.getStatus( steelyardStatusCallback );
            }

        } else {
            //当最后获取秤数据的时间和当前时间相差不大于4s，当前秤处于电子秤连接中
            if (Calendar.getInstance().getTimeInMillis() - steelyardLastTime <= SteelyardConstant.STEELYARD_JUDGE_DURATION) {
                steelyardStatusCallback.callback( SteelyardStatusEnum.CONNECTED, SteelyardStatusEnum.CONNECTED.getText() );
            } else {
                steelyardStatusCallback.callback( SteelyardStatusEnum.DISCONNECT, SteelyardStatusEnum.DISCONNECT.getText() );
            }
        }
    }

    /**
     * 关闭电子秤
     *
     * @param steelyardStatusCallback 电子秤关闭回调方法
     */
    public void disConnect(SteelyardService.SteelyardStatusCallback steelyardStatusCallback) {

        context.unregisterReceiver( steelyardBroadcast );

        // The serial port is closed on a separate thread, so disConnect returns without waiting
        // for it.
        new Thread( () -> {
            if (WXLSteelyardServiceImpl.SerialControl.instance != null) {
                WXLSteelyardServiceImpl.SerialControl.instance.close();
            }
        } ).start();

        //断开蓝牙连接
        if (bluetoothSteelyardService != null) {
            bluetoothSteelyardService.disConnect( null );
        }

        // Clearing the singleton makes the next getInstance call register a fresh receiver, since
        // the old one was just unregistered.
        instance = null;
    }

    /**
     * 重新连接操作
     *
     * @param deviceModelEnum 设备型号
     */
    public void connect(DeviceModelEnum deviceModelEnum) {

        // ZQ and ZQ_NEW map to the ZQ scale and QSB to QSB. Any other model uses WXL if a wired
        // USB scale is found, otherwise Bluetooth. All of these pass a null callback.
        if (DeviceModelEnum.ZQ == deviceModelEnum || DeviceModelEnum.ZQ_NEW == deviceModelEnum) {
            this.connect( SteelyardTypeEnum.ZQ, null );
        } else if (DeviceModelEnum.QSB == deviceModelEnum) {
            this.connect( SteelyardTypeEnum.QSB, null );
        } else {
            if (containWiredSteelyard()) {
                this.connect( SteelyardTypeEnum.WXL, null );
            } else {
                this.connect( SteelyardTypeEnum.BLUETOOTH, null );
            }
        }
    }

    /**
     * 获取Usb设备列表
     *
     * @return Usb设备列表，获取不到UsbManager时为null
     */
    private List<UsbDevice> getUsbDeviceList() {
        UsbManager usbManager = (UsbManager) context.getSystemService( Context.USB_SERVICE );

        // A null UsbManager yields a null list, which containWiredSteelyard treats as no wired
        // scale.
        if (usbManager != null) {

            Map<String, UsbDevice> usbUsbDeviceHashMap = usbManager.getDeviceList();

            return new ArrayList<>( usbUsbDeviceHashMap.values() );

        } else {
            return null;
        }
    }

    /**
     * 是否连接了有线电子秤
     *
     * @return 存在有线电子秤的Usb设备时为true
     */
    public boolean containWiredSteelyard() {
        List<UsbDevice> usbDeviceList = this.getUsbDeviceList();
        if (usbDeviceList != null && usbDeviceList.size() > 0) {
            for (UsbDevice usbDevice : usbDeviceList) {
                // Stops at the first matching device; order in the list does not matter.
                if (this.isWXLUSBDevice( usbDevice )) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断设备是否为有线电子秤：vendorID为1659、productId为8963
     *
     * @param device Usb设备
     * @return 是否为有线电子秤
     */
    public boolean isWXLUSBDevice(UsbDevice device) {

        if (device == null) {
            return false;
        }

        int productId = device.getProductId();
        int vendorId = device.getVendorId();

        // Both ids must match; a device matching only one of them is not counted as a wired scale.
        if (productId == 8963 && vendorId == 1659) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 电子秤广播更新最后获取时间
     */
    public class SteelyardBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The intent's contents are ignored; only the arrival time is recorded, and it is
            // written into the enclosing helper's field.
            steelyardLastTime = Calendar.getInstance().getTimeInMillis();
        }
    }
}
