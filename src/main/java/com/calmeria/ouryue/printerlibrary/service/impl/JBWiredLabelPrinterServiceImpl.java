/*
 * Drives a USB label printer and turns a list of label fields into one label's command bytes. The
 * constructor registers a broadcast receiver for USB attach, detach, permission results and
 * connection-state broadcasts. connect picks a device, asks for USB permission if needed and opens
 * the port in connection slot 0, while the receiver passes each state change to the stored
 * callback and to PrinterHelper. printLabel builds the bytes on the caller's thread and queues
 * them on ThreadPool's serial queue, sending them only if the default connection is up in TSC
 * mode. disconnect unregisters the receiver and closes every port.
 */
package com.calmeria.ouryue.printerlibrary.service.impl;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.commonlibrary.utils.SharePreferenceUtil;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.printerlibrary.domain.LabelSettingBean;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterTypeEnum;
import com.calmeria.ouryue.printerlibrary.service.PrinterService;
import com.calmeria.ouryue.printerlibrary.wired.DeviceConnFactoryManager;
import com.calmeria.ouryue.printerlibrary.wired.PrinterCommand;
import com.calmeria.ouryue.printerlibrary.wired.ThreadPool;
import com.alrara.common.uitls.ToastUtils;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps the Context used for receiver registration, system services and PrinterHelper; a null
 * usbDeviceEventReceiver field marks the receiver as not registered.
 */
public class JBWiredLabelPrinterServiceImpl implements PrinterService {
    private Context context;
    /**
     * Set by connect, getStatus and setStatusCallback, and read by onStatusChange; disconnect
     * reports to its own argument, not to this field.
     */
    private PrinterStatusCallback statusCallback;
    private static final int CONN_MOST_DEVICES=0x11;
    /**
     * Message code whose handler closes the default port, but only while that connection reports
     * itself connected.
     */
    private static final int CONN_STATE_DISCONN =0x007;
    private static final int PRINTER_COMMAND_ERROR =0x008;
    private static final int CONN_PRINTER =0x12;
    /**
     * Non-null exactly while registered with context: set by initUsbDeviceEventReceiver and
     * cleared by disconnect after unregistering.
     */
    private UsbDeviceEventReceiver usbDeviceEventReceiver;
        /**
         * The no-argument Handler binds to the Looper of the thread that builds this object, so
         * that thread needs a Looper, normally the main one; messages posted from the pool thread
         * in printLabel show their toasts there.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Shows msg.obj as the toast text, so a sender of code 16 must put a String in
                    // obj.
                    case 16:
                        com.alrara.common.uitls.ToastUtils.show((String) msg.obj);
                        break;
                    case CONN_STATE_DISCONN:
                        DeviceConnFactoryManager deviceConnFactoryManager = DeviceConnFactoryManager.getDefaultDeviceConnFactoryManager();
                        // The null and connected checks keep a repeated disconnect message from
                        // closing the port twice or toasting twice.
                        if (deviceConnFactoryManager != null && deviceConnFactoryManager.getConnState()) {
                            DeviceConnFactoryManager.getDefaultDeviceConnFactoryManager().closePort();
                            com.alrara.common.uitls.ToastUtils.show("成功断开连接");
                        }
                        break;
                    case PRINTER_COMMAND_ERROR:
                        com.alrara.common.uitls.ToastUtils.show("连接有误，请拔下再连接一次");
                        break;
                    case CONN_PRINTER:
                        com.alrara.common.uitls.ToastUtils.show("请先连接打印机");
                        break;
                }
            }
        };
    /**
     * Device to connect to, set through setUsbDevice; while it is null, connect scans the attached
     * devices instead.
     */
    private UsbDevice usbDevice;


    /**
     * Registers the receiver at once, so broadcasts are handled from construction until disconnect
     * unregisters it.
     */
    public JBWiredLabelPrinterServiceImpl(Context context) {
        this.context=context;
        initUsbDeviceEventReceiver();
    }

    public PrinterStatusCallback getStatusCallback() {
        return statusCallback;
    }

    public void setStatusCallback(PrinterStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void connect(PrinterStatusCallback statusCallback) {
        // Connection results come back later as broadcasts to the receiver, not as a return value,
        // so the callback is stored first.
        setStatusCallback(statusCallback);
        // Registers again only after a disconnect; without the null check a second receiver would
        // be added while the first is still registered, and each broadcast would be handled twice.
        if (usbDeviceEventReceiver == null) {
            initUsbDeviceEventReceiver();
        }
        connectionPrinter(usbDevice);
    }

    /**
     * Only stores the callback: the current state is not reported here, and the callback fires on
     * the next state change the receiver sees.
     */
    @Override
    public void getStatus(PrinterStatusCallback statusCallback) {
        setStatusCallback(statusCallback);
    }

    @Override
    public void disconnect(PrinterStatusCallback statusCallback) {
        // The receiver is unregistered here and registered again by the next connect, so until
        // then the instance gets no USB or connection broadcasts.
        if (usbDeviceEventReceiver != null) {
            context.unregisterReceiver(usbDeviceEventReceiver);
            usbDeviceEventReceiver = null;
        }
        DeviceConnFactoryManager.closeAllPort();
        // Clears PrinterHelper only if it records this printer type, so disconnecting here leaves
        // another printer type's recorded state alone.
        if (PrinterTypeEnum.GP_3120TU==PrinterHelper.getInstance(context).getCurrentConnectPrinterType()){
            PrinterHelper.getInstance(context).setCurrentConnectPrinterType(null);
            PrinterHelper.getInstance(context).setPrinterStatus(PrinterStatusEnum.DISCONNECT);
        }
        if (statusCallback!=null){
            statusCallback.callback(PrinterStatusEnum.DISCONNECT,"断开连接成功");
        }
    }

    @Override
    public void printLabel(Context context, List<LabelContentBean> labelContentBeans) throws UnsupportedEncodingException {
      // The label bytes are built at once on the caller's thread and captured by the task, so
      // settings changed after this call do not affect the queued print.
      final   Vector<Byte> bytes = getPrintData(labelContentBeans,context);
        // Serial tasks run one after another in submission order, so labels print in call order;
        // the connection is checked when the task runs, not when it is queued.
        ThreadPool.getInstantiation().addSerialTask(() -> {
            // With no default connection, or one that is not connected, the bytes are dropped and
            // a "connect the printer first" toast is posted.
            if (DeviceConnFactoryManager.getDefaultDeviceConnFactoryManager() == null || !DeviceConnFactoryManager.getDefaultDeviceConnFactoryManager().getConnState()) {
                mHandler.obtainMessage(CONN_PRINTER).sendToTarget();
                return;
            }
            // The bytes are LabelCommand output, so they are sent only in TSC mode; any other mode
            // gets the reconnect toast and nothing is sent.
            if (DeviceConnFactoryManager.getDefaultDeviceConnFactoryManager().getCurrentPrinterCommand() == PrinterCommand.TSC) {
                DeviceConnFactoryManager.getDefaultDeviceConnFactoryManager().sendDataImmediately(bytes);
            } else {
                mHandler.obtainMessage(PRINTER_COMMAND_ERROR).sendToTarget();
            }
        });
    }

    private void initUsbDeviceEventReceiver(){
        usbDeviceEventReceiver=new UsbDeviceEventReceiver();
        // The permission action must equal the one in connectionPrinter's PendingIntent;
        // action_query_printer_state is registered but onReceive has no case for it.
        IntentFilter intentFilter = new IntentFilter("com.android.example.USB_PERMISSION");
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intentFilter.addAction("action_query_printer_state");
        intentFilter.addAction("action_connect_state");
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        // From API 33 registerReceiver takes an export flag; RECEIVER_NOT_EXPORTED limits the
        // app-defined actions to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(usbDeviceEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(usbDeviceEventReceiver, intentFilter);
        }
    }

    /**
     * Uses the given device, or else the first matching device found by a scan, and returns
     * quietly when nothing matches or USB service is unavailable.
     */
    private void connectionPrinter(UsbDevice device) {
        if (device == null) {
            List<UsbDevice> usbDevices = getUsbDevice();
            if (usbDevices != null && usbDevices.size() > 0) {
                for (UsbDevice usbDevice : usbDevices) {
                    if (isGPUSBDevice(usbDevice)) {
                        device = usbDevice;
                        break;
                    }
                }
            }
        }

        if (device == null) {
            return;
        }

        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            return;
        }
        // With permission already granted, the port opens right away; otherwise the connection
        // waits for the USB_PERMISSION broadcast, where the receiver calls usbConn.
        if (usbManager.hasPermission(device)) {
            //if there's permission, then we can connect
            if (isGPUSBDevice(device)) {
                usbConn(device);
            }
        } else {
            //else we need to wait it to be granted and than handle the connection in broadcast
            Intent permissionIntent = new Intent("com.android.example.USB_PERMISSION");
            // Setting the package makes the permission broadcast explicit, so it reaches this
            // app's non-exported receiver.
            permissionIntent.setPackage(context.getPackageName());
            // From API 31 a PendingIntent needs a mutability flag; it must be mutable so the
            // system can add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to the intent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, permissionIntent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            usbManager.requestPermission(device, pendingIntent);
        }
    }

    /**
     * Returns null when USB service or the device map is unavailable and an empty list when
     * nothing is attached; the list keeps HashMap order, so which match counts as "first" is not
     * fixed.
     */
    private List<UsbDevice> getUsbDevice() {
        UsbManager usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            return null;
        }
        HashMap<String, UsbDevice> deviceMap = usbManager.getDeviceList();
        if (deviceMap == null) {
            return null;
        }
        return new ArrayList<>(deviceMap.values());
    }

    /**
     * Builds connection slot 0 for this device; the receiver reports a disconnect as lost only for
     * slot 0.
     */
    private void usbConn(UsbDevice device) {
        new DeviceConnFactoryManager.Build()
                .setContext(context)
                .setId(0)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.USB)
                .setUsbDevice(device)
                .setContext(context)
                .build();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
    }

    /**
     * The callback gets every state with a null message; PrinterHelper is updated only for
     * CONNECTED and DISCONNECT, so CONNECTING reaches only the callback.
     */
    private void onStatusChange(PrinterStatusEnum printerStatus ){
        if (statusCallback!=null){
            statusCallback.callback(printerStatus,null);
        }
        if (PrinterStatusEnum.CONNECTED==printerStatus){
            PrinterHelper.getInstance(context).setPrinterStatus(printerStatus);
            PrinterHelper.getInstance(context).setCurrentConnectPrinterType(PrinterTypeEnum.GP_3120TU);
        }else if (PrinterStatusEnum.DISCONNECT==printerStatus){
            PrinterHelper.getInstance(context).setPrinterStatus(PrinterStatusEnum.DISCONNECT);
            PrinterHelper.getInstance(context).setCurrentConnectPrinterType(null);
        }
    }

    private Vector<Byte> getPrintData(List<LabelContentBean> labelContentBeans, Context context){
        // Settings come from the JSON stored under labelSettingJson; when it parses to null, a
        // default LabelSettingBean is used.
        String labelSettingJson = SharePreferenceUtil.getInstance().getStringValue("labelSettingJson");
        Log.i("print", "print: "+labelSettingJson);
        LabelSettingBean labelSettingBean = null;
        try {
            labelSettingBean = JsonUtil.jsonToBean(labelSettingJson, LabelSettingBean.class);
            if(labelSettingBean == null){
                labelSettingBean = new LabelSettingBean();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        // 40 by 30 is kept for label size 0 and any unknown value; for example, size 3 gives width
        // 60 and height 40, passed to addSize in that order.
        int width = 40;
        int height = 30;
        if (labelSettingBean.getLabelSize() == 0){

        }else if(labelSettingBean.getLabelSize() == 1){
            height = 60;
            width = 40;
        }else if(labelSettingBean.getLabelSize() == 2){
            height = 70;
            width = 40;
        }else if(labelSettingBean.getLabelSize() == 3){
            height = 40;
            width = 60;
        }else if(labelSettingBean.getLabelSize() == 4){
            height = 90;
            width = 70;
        }

        int density = 0;
        // Thickness 1 selects DNESITY15; 0 or any other value leaves density at 0, which maps to
        // DNESITY4.
        if (labelSettingBean.getThicknessSize() == 0){
            density = 0;
        }else if(labelSettingBean.getThicknessSize() == 1){
            density = 15;
        }
        LabelCommand  labelCommand = new LabelCommand();
        labelCommand.addSize(width, height); // 设置标签尺寸，按照实际尺寸设置
        labelCommand.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        labelCommand.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        labelCommand.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//开启带Response的打印，用于连续打印
        labelCommand.addReference(0, 0);// 设置原点坐标
        labelCommand.addDensity( density==0?LabelCommand.DENSITY.DNESITY4:LabelCommand.DENSITY.DNESITY15);// 设置打印浓度
        labelCommand.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // The buffer is cleared after the page setup and before any field is drawn.
        labelCommand.addCls();// 清除打印缓冲区

        // Running top edge of the current row; each field moves it down by its code height, then
        // its font step, then the setting's spacing. Example: a traceability field at font size 3
        // with spacing 1 draws its QR at 0 and its text at 40, then y becomes 0 + 60 + 34 + 20 =
        // 114.
        int y = 0;
        for (int i = 0; i< labelContentBeans.size();i++){
            LabelContentBean labelContentBean = labelContentBeans.get(i);
            // Font sizes outside 1 to 5 keep single zoom and hMultiplier 1.
            LabelCommand.FONTMUL horizontalZoom =  LabelCommand.FONTMUL.MUL_1;
            LabelCommand.FONTMUL vertZoom = LabelCommand.FONTMUL.MUL_1;
            // hMultiplier scales the code's x offset so it clears the wider text; font size 3 puts a
            // traceability QR code at 90 * 2 = 180.
            int hMultiplier = 1;
            if (labelContentBean.getFontSize()==5){
                horizontalZoom =  LabelCommand.FONTMUL.MUL_1;
                vertZoom = LabelCommand.FONTMUL.MUL_1;
                hMultiplier = 1;
            }else if(labelContentBean.getFontSize()==4){
                horizontalZoom =  LabelCommand.FONTMUL.MUL_1;
                vertZoom = LabelCommand.FONTMUL.MUL_2;
                hMultiplier = 1;
            }else if(labelContentBean.getFontSize()==3){
                horizontalZoom =  LabelCommand.FONTMUL.MUL_2;
                vertZoom = LabelCommand.FONTMUL.MUL_2;
                hMultiplier = 2;
            }else if(labelContentBean.getFontSize()==2){
                horizontalZoom =  LabelCommand.FONTMUL.MUL_2;
                vertZoom = LabelCommand.FONTMUL.MUL_3;
                hMultiplier = 2;
            }else if(labelContentBean.getFontSize()==1){
                horizontalZoom =  LabelCommand.FONTMUL.MUL_3;
                vertZoom = LabelCommand.FONTMUL.MUL_3;
                hMultiplier = 3;
            }

            // Code fields put the name at x 10, lowered so it sits beside the code, and draw the
            // code to its right at a base offset times hMultiplier.
            if ("traceability".equals(labelContentBean.getLabelCode())){
                labelCommand.addText(10 , y + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0, horizontalZoom, vertZoom,labelContentBean.getName());
                // QR code with error correction level L and cell width 5, its top at the row's y.
                labelCommand.addQRCode(90*hMultiplier , y, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, labelContentBean.getValue());
                y = y + 60;
            }else if("OCP".equals(labelContentBean.getLabelCode())){
                labelCommand.addText(10 , y + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0, horizontalZoom, vertZoom,labelContentBean.getName());
                labelCommand.addQRCode(140*hMultiplier , y, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, labelContentBean.getValue());
                y = y + 80;
            }else if("PR".equals(labelContentBean.getLabelCode())){
                labelCommand.addText(10 , y + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0, horizontalZoom, vertZoom,labelContentBean.getName());
                labelCommand.addQRCode(120*hMultiplier , y, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, labelContentBean.getValue());
                y = y + 60;
            }else if("skuBarCode".equals(labelContentBean.getLabelCode())){
                labelCommand.addText(10 , y + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0, horizontalZoom, vertZoom,labelContentBean.getName());
                labelCommand.add1DBarcode(100*hMultiplier , y + 10,LabelCommand.BARCODETYPE.CODE128,100, LabelCommand.READABEL.EANBEL,LabelCommand.ROTATION.ROTATION_0, labelContentBean.getValue());
                y = y + 70;
            }else {
                if (isNotNeedPrintName(labelContentBean.getLabelCode())){
                    labelCommand.addText(10 , y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,horizontalZoom , vertZoom, labelContentBean.getValue());
                }else {
                    labelCommand.addText(10 , y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,horizontalZoom , vertZoom, labelContentBean.getPrintName()+":"+labelContentBean.getValue());
                }


            }
            // Font steps: size 5 adds 16, sizes 4 and 3 add 34, sizes 2 and 1 add 55; other sizes
            // add nothing, so only the spacing separates the next row.
            if (labelContentBean.getFontSize()==5){
                y = y + 16;
            }else if(labelContentBean.getFontSize()==4){
                y = y + 34;
            }else if(labelContentBean.getFontSize()==3){
                y = y + 34;
            }else if(labelContentBean.getFontSize()==2){
                y = y + 55;
            }else if(labelContentBean.getFontSize()==1){
                y = y + 55;
            }

            // Spacing settings 0, 1 and 2 add 10, 20 and 30; other values add no gap.
            if (labelSettingBean.getSpaceSize() == 0){
                y = y + 10;
            }else if(labelSettingBean.getSpaceSize() == 1){
                y = y + 20;
            }else if(labelSettingBean.getSpaceSize() == 2){
                y = y + 30;
            }

        }

        // One print of one copy follows all the fields, so the list forms a single label; the beep
        // is queued after it.
        labelCommand.addPrint(1, 1); // 打印标签
        labelCommand.addSound(2, 100); // 打印标签后 蜂鸣器响
        return labelCommand.getCommand(); // 获取标签指令
    }

    /**
     * True only for the vendor and product id pairs listed and false for null; both the scan and
     * the attach and detach broadcasts use it to pick out the printer.
     */
    protected boolean isGPUSBDevice(UsbDevice device) {
        if (device == null) {
            return false;
        }
        int pid = device.getProductId();
        int vid = device.getVendorId();
        return (vid == 34918 && pid == 256) || (vid == 1137 && pid == 85)
                || (vid == 6790 && pid == 30084)
                || (vid == 26728 && pid == 512)
                || (vid == 26728 && pid == 256)
                || (vid == 26728 && pid == 768)
                || (vid == 26728 && pid == 1024)
                || (vid == 26728 && pid == 1280)
                || (vid == 26728 && pid == 1536);
    }

    /**
     * An inner class, so it can call the outer usbConn, connectionPrinter and onStatusChange;
     * registered without a Handler, onReceive runs on the main thread.
     */
    public class UsbDeviceEventReceiver  extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringUtils.isEmpty(action)){
                return;
            }
            // Only the USB actions carry EXTRA_DEVICE; for action_connect_state this is null and
            // unused.
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            switch (action) {
                case "com.android.example.USB_PERMISSION":
                    synchronized (this) {
                        // A denial only shows a toast; permission is asked for again on the next
                        // connect or attach of a matching device.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            if (usbDevice != null) {
                                //user choose YES for your previously popup window asking for grant permission for this usb device
                                usbConn(usbDevice);
                            }
                        } else {
                            //user choose NO for your previously popup window asking for grant permission for this usb device
                            ToastUtils.show("请授权，否则打印机无法使用");
                        }
                    }
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    //when usb device is detach from the front pc, the usb device is lost
                    if (!isGPUSBDevice(usbDevice)) {
                        return;
                    }
                    // Listeners hear DISCONNECT before all ports are closed.
                    onStatusChange(PrinterStatusEnum.DISCONNECT);
                    DeviceConnFactoryManager.closeAllPort();
                    break;
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    //when usb device is connected to the front pc, pop up a window to grant permission for this usb device
                    if (isGPUSBDevice(usbDevice)) {
                        connectionPrinter(usbDevice);
                    }
                    break;
                case "action_connect_state":
                    // Missing extras default to -1, which matches no case, so such a broadcast is
                    // ignored.
                    int state = intent.getIntExtra("state", -1);
                    int deviceId = intent.getIntExtra("id", -1);
                    switch (state) {
                        case DeviceConnFactoryManager.CONN_STATE_DISCONNECT: // disconnected
                            // Only slot 0, the one usbConn builds, counts as lost; CONNECTING,
                            // CONNECTED and FAILED are reported whatever the id.
                            if (deviceId == 0) {
                                Log.e("PrinterService","connection is lost");
                                onStatusChange(PrinterStatusEnum.DISCONNECT);
                            }
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTING: // connecting
                            onStatusChange(PrinterStatusEnum.CONNECTING);
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTED: // connected
                            onStatusChange(PrinterStatusEnum.CONNECTED);
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_FAILED: // connection failed
                            onStatusChange(PrinterStatusEnum.DISCONNECT);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Reads a String from the SharedPreferences file named after the package, returning "" when
     * the key is absent.
     */
    private String getSharePreferenceStr(String key){
        SharedPreferences sp = context.getSharedPreferences(context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * Treats both null and the empty string as empty.
     */
    private boolean isEmptyStr(String text) {
        return text == null || text.equals("");
    }

    /**
     * Takes effect at the next connect; passing null brings back the scan for a matching device.
     */
    public void setUsbDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }
}
