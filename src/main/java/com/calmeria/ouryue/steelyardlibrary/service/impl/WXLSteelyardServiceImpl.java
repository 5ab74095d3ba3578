/*
 * Drives a wired serial scale. The constructor registers a receiver for USB attach and detach
 * broadcasts. connect opens the first serial path the finder lists on the shared SerialControl
 * singleton and starts a fresh dispatch thread. Received frames go from SerialControl into the
 * static dispQueue, which broadcasts them one at a time as WXL readings. A matching USB attach
 * reopens the port on a "/dev/ttyUSER" path, and a detach closes it. Open failures are posted to a
 * handler that shows them as toasts, and disConnect unregisters the receiver, closes the port and
 * interrupts the dispatch thread.
 */
package com.calmeria.ouryue.steelyardlibrary.service.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import android_serialport_api.SerialPortFinder;

import com.calmeria.ouryue.steelyardlibrary.SteelyardHelper;
import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;
import com.calmeria.ouryue.steelyardlibrary.service.SteelyardService;
import com.calmeria.ouryue.steelyardlibrary.utils.SteelyardUtils;
import com.calmeria.ouryue.steelyardlibrary.wxl.ComAssistant.SerialHelper;
import com.calmeria.ouryue.steelyardlibrary.wxl.bean.ComBean;
import com.alrara.common.uitls.ToastUtils;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 *
 * 无限量电子称适配
 */
public class WXLSteelyardServiceImpl implements SteelyardService {
    /**
     * Static, so every instance and SerialControl.onDataReceived share one dispatch thread;
     * initSteelyard replaces it on each open.
     */
    private static DispQueueThread dispQueue = null;

    private Context context;

    private String TAG = WXLSteelyardServiceImpl.class.getSimpleName();

    private UsbDeviceEventReceiver usbDeviceEventReceiver;

    public WXLSteelyardServiceImpl(Context context) {
        this.context = context;
        // The receiver is registered here, not in connect, so disConnect's unregister pairs with
        // construction.
        initUsbDeviceEventReceiver();
    }

    @Override
    public void connect(SteelyardStatusCallback callback) {
        // 有线电子秤
        ToastUtils.show("开始连接有线电子秤");
        // If the finder reports no serial paths, nothing is opened and no dispatch thread is
        // started.
        initSteelyard();
    }

    @Override
    public void disConnect(SteelyardStatusCallback callback) {
        // Unregistering first stops a later USB attach event from calling initSteelyard and
        // reopening the port.
        context.unregisterReceiver(usbDeviceEventReceiver);
        SerialControl.getInstance().close();
        if (dispQueue != null) {
            // Interrupting ends the dispatch loop; the static field keeps pointing at the finished
            // thread until the next open.
            dispQueue.interrupt();
        }
    }

    @Override
    public void getStatus(SteelyardStatusCallback callback) {

    }

    private void initUsbDeviceEventReceiver() {
        usbDeviceEventReceiver = new UsbDeviceEventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(usbDeviceEventReceiver, filter);
    }

    private class DispQueueThread extends Thread {
        /**
         * A concurrent queue lets AddQueue add while run polls, since poll takes no lock.
         */
        private Queue<ComBean> QueueList = new ConcurrentLinkedQueue<ComBean>();

        @Override
        public void run() {
            super.run();
            Looper.prepare();
            while (!isInterrupted()) {
                final ComBean ComData;
                // The break means one frame is handled per pass, followed by a 200 ms sleep, so at
                // most about five frames a second are broadcast and faster input builds a backlog.
                while ((ComData = QueueList.poll()) != null) {
                    DispRecData(ComData);
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The sleep clears the interrupt; it is set again so the outer loop ends.
                        interrupt();
                    }
                    break;
                }
            }
            // This is reached only after the thread is interrupted. The looper is quit first, so
            // loop() returns and the thread ends.
            Looper.myLooper().quit();
            Looper.loop();
        }

        /**
         * Called from SerialControl.onDataReceived; the lock is this thread object.
         */
        synchronized public void AddQueue(ComBean ComData) {
            QueueList.add(ComData);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this service, so
     * failure toasts are shown on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtils.show(msg.obj.toString());
        }
    };

    private void initSteelyard() {
        List<String> allDevicesPath = findDevices();
        if (allDevicesPath.size() > 0) {
            initSteelyard(allDevicesPath.get(0));
        }
    }

    private void initSteelyard(String devicePath) {
        // setPort must come before open; the same singleton is used by disConnect and the USB
        // receiver.
        SerialControl ComA = SerialControl.getInstance();
        try {
            ComA.setPort(devicePath);
            ComA.open();
        } catch (SecurityException e) {
            // Each failure kind maps to its own toast text; only the permission case includes the
            // port path.
            Message message = new Message();
            message.obj = "打开串口失败:没有串口读/写权限!" + ComA.getPort();
            handler.sendMessage(message);
        } catch (IOException e) {
            Message message = new Message();
            message.obj = "打开串口失败:未知错误!";
            handler.sendMessage(message);
        } catch (InvalidParameterException e) {
            Message message = new Message();
            message.obj = "打开串口失败:参数错误!";
            handler.sendMessage(message);
        } catch (Exception e) {
            Message message = new Message();
            message.obj = "电子秤连接异常 " + e.getMessage();
            handler.sendMessage(message);
        }
        // The previous connection's dispatch thread is ended before its replacement starts.
        if (dispQueue != null) {
            dispQueue.interrupt();
        }
        // The new thread is started whether or not the open above succeeded.
        dispQueue = new DispQueueThread();
        dispQueue.start();
    }

    public static class SerialControl extends SerialHelper {
        /**
         * One lazily created instance, so connect, disConnect and both USB branches act on the
         * same port.
         */
        public static SerialControl instance = null;

        public static SerialControl getInstance() {
            if (instance == null) {
                instance = new SerialControl();
            }
            return instance;
        }

        private SerialControl() {
        }

        @Override
        protected void onDataReceived(final ComBean ComRecData) {
            // Relies on dispQueue having been created by initSteelyard.
            dispQueue.AddQueue(ComRecData);
        }
    }

    private void DispRecData(ComBean ComRecData) {

        // The whole bRec array is decoded with the default charset.
        String content = new String(ComRecData.bRec, 0, ComRecData.bRec.length);
        SteelyardUtils.getInstance().sendDataBroadcast(context, SteelyardTypeEnum.WXL, content);
    }

    // 获取所有串口
    private List<String> findDevices() {
        SerialPortFinder serialPortFinder = new SerialPortFinder();
        // Wraps the finder's array in a fixed-size list; an empty array gives an empty list.
        return Arrays.asList(serialPortFinder.getAllDevicesPath());
    }

    public class UsbDeviceEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            // The device the attach or detach broadcast refers to.
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            SteelyardHelper shelper = SteelyardHelper.getInstance(ctx);
            // Events for devices that SteelyardHelper does not recognise as this scale are
            // ignored.
            if (!shelper.isWXLUSBDevice(usbDevice)) {
                return;
            }
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                // The close runs on a new thread rather than on the thread delivering the
                // broadcast.
                new Thread(() -> SerialControl.getInstance().close()).start();
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)){
                List<String> allDevicesPath = findDevices();
                if (allDevicesPath.size() > 0) {
                    // Opens the first path containing "/dev/ttyUSER"; if none matches, nothing is
                    // opened.
                    for (String path : allDevicesPath) {
                        if (path.contains("/dev/ttyUSER")) {
                            initSteelyard(path);
                            break;
                        }
                    }
                }
            }
        }
    }
}
