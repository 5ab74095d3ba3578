/*
 * Chooses and drives a label-printer backend. connect() picks a wired USB service when a matching
 * USB device is attached, or otherwise a Bluetooth service if Bluetooth is connected, and stores
 * it in printerService for later printLabel and disconnect calls. printLabel keeps the checked,
 * non-empty label fields and prints them once or, for non-weighed items with order-count printing
 * on, once per ordered unit with the completed quantity set to one. Status and printer type are
 * only held here for callers to set and read; nothing in this class changes them. One shared
 * instance lives until disconnect() clears it.
 */
package com.calmeria.ouryue;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterTypeEnum;
import com.calmeria.ouryue.printerlibrary.service.PrinterService;
import com.calmeria.ouryue.printerlibrary.service.impl.BluetoothLabelPrinterServiceImpl;
import com.calmeria.ouryue.printerlibrary.service.impl.JBWiredLabelPrinterServiceImpl;
import com.calmeria.ouryue.printerlibrary.utils.BluetoothUtils;
import com.alrara.common.uitls.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PrinterHelper {


    /**
     * Starts as DISCONNECT and changes only through setPrinterStatus.
     */
    private PrinterStatusEnum printerStatus = PrinterStatusEnum.DISCONNECT;
    /**
     * Null until setCurrentConnectPrinterType is called, so until then getPrinterStatus(type)
     * reports DISCONNECT for any non-null type.
     */
    private PrinterTypeEnum currentConnectPrinterType = null;

    /**
     * Reset to null by disconnect(), so the next getInstance builds a fresh helper with default
     * status and no service.
     */
    private static PrinterHelper instance;

    private Context context;

    /**
     * Set by either connect overload. While it is null, printLabel returns without printing and
     * disConnect reports DISCONNECT straight to the callback.
     */
    private PrinterService printerService;

    /**
     * Lazily creates the shared helper; while an instance exists, the context passed on later
     * calls is ignored.
     */
    public static PrinterHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrinterHelper(context);
        }
        return instance;
    }

    private PrinterHelper(Context context) {

        this.context = context;

    }

    public void connect(PrinterService.PrinterStatusCallback callback) {
        // Wired takes precedence: a recognised USB printer is used even when Bluetooth is also
        // connected. Each call builds a new service object and replaces the reference from any
        // earlier connect.
        if (containWiredPrinter()) {
            printerService = new JBWiredLabelPrinterServiceImpl(context);
            printerService.connect(callback);
        } else if (BluetoothUtils.isBTConnected()) {
            printerService = new BluetoothLabelPrinterServiceImpl(context);
            printerService.connect(callback);
        } else {
            // When neither path is available, only a toast asking the user to turn on Bluetooth is
            // shown; the callback is not invoked and printerService keeps its previous value.
            ToastUtils.show("连接蓝牙设备前，请先开启蓝牙");
        }
    }

    /**
     * Connects to an explicitly chosen type instead of detecting one. GP_3120TU maps to the wired
     * service without scanning USB devices, BLUETOOTH requires Bluetooth to be connected, and any
     * other value does nothing.
     */
    public void connect(PrinterTypeEnum printerType, PrinterService.PrinterStatusCallback callback) {
        if (PrinterTypeEnum.GP_3120TU == printerType) {
            printerService = new JBWiredLabelPrinterServiceImpl(context);
            printerService.connect(callback);
        } else if (PrinterTypeEnum.BLUETOOTH == printerType) {
            if (!BluetoothUtils.isBTConnected()){
                ToastUtils.show("请先开启蓝牙");
                return;
            }
            printerService = new BluetoothLabelPrinterServiceImpl(context);
            printerService.connect(callback);
        }
    }

    public void printLabel(PrintParam param) {

        if(CollectionUtil.isEmpty(param.labelContents)){
            return ;
        }

        List<LabelContentBean> labelContentBeans = new ArrayList<>();

        //获取需要打印的内容
        for (LabelContentBean labelContentBean : param.labelContents) {
            // Keeps only fields the user checked whose value is non-empty; StringUtils.isEmpty
            // treats null as empty.
            if (labelContentBean.isChecked()&&!StringUtils.isEmpty(labelContentBean.getValue())){
                labelContentBeans.add(labelContentBean);
            }
        }

        if(CollectionUtil.isEmpty(labelContentBeans)){
            ToastUtils.show("打印内容不能为空");
            return ;
        }

        // The empty-content toast appears even when no printer is connected, but with content and
        // no service the call returns silently.
        if (printerService == null) {
            return;
        }

        // 开启了按订单数打印数量(并且为非称重商品)
        if (param.openPrintNumByOrderCount && !param.isWeight) {
            // The beans are the caller's own objects, so the rewritten completedQuantity value
            // stays on them after this call.
            for (LabelContentBean labelContent : labelContentBeans) {
                if ("completedQuantity".equals(labelContent.getLabelCode())){
                    //每张标签的完成数量修正为1
                    labelContent.setValue("1"+param.skuUnit);
                }
            }
            // Example: orderQuantity 3 with skuUnit 份 prints three identical labels, each showing
            // completedQuantity as 1份; an orderQuantity of zero or less prints nothing. An
            // encoding failure is logged and the loop goes on to the next copy.
            for (int i = 0; i < param.orderQuantity; i++) {
                try {
                    printerService.printLabel(context, labelContentBeans);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Order-count printing off, or a weighed item: one label with the values as given.
            try {
                printerService.printLabel(context,  labelContentBeans);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    private LabelContentBean getOrderQuantityContent(List<LabelContentBean> labelContentBeans) {
        for (LabelContentBean labelContent : labelContentBeans) {
            // Returns the first bean whose label code is orderQuantity, or null when none matches.
            if ("orderQuantity".equals(labelContent.getLabelCode())){
                return labelContent;
            }
        }
        return null;
    }



    /**
     * 是否是GP_USB打印机设备
     */
    protected boolean isGPUSBDevice(UsbDevice mUsbDevice) {
        // A null device is never treated as a wired printer.
        if (mUsbDevice == null) {
            return false;
        }
        int pid = mUsbDevice.getProductId();
        int vid = mUsbDevice.getVendorId();

        // Matches against a fixed list of vendor and product ID pairs; any other pair returns
        // false.
        if ((vid==0X8866)&&(pid==0X0100)) {
            return true;
        } else if ((vid==1137)&&(pid==85)) {
            return true;
        } else if ((vid==6790)&&(pid==30084)) {
            return true;
        } else if ((vid==26728)&&(pid==512)) {
            return true;
        } else if ((vid==26728)&&(pid==256)) {
            return true;
        } else if ((vid==26728)&&pid==768) {
            return true;
        } else if ((vid==26728)&&(pid==1024)) {
            return true;
        } else if ((vid==26728)&&(pid==1280)) {
            return true;
        } else if ((vid==26728)&&(pid==1536)) {
            return true;
        }

        return false;

    }

    /**
     * 获取usb列表
     */
    private List<UsbDevice> getUsbDeviceList() {
        // Returns null when the USB service is unavailable; otherwise a new list copied from the
        // attached devices, which may be empty.
        List<UsbDevice> result = null;
        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (mUsbManager != null) {
            Map<String, UsbDevice> usbDeviceMap = mUsbManager.getDeviceList();
            result = new ArrayList<UsbDevice>(usbDeviceMap.values());
        }
        return result;
    }

    /**
     * 包含了有线的打印机设备
     */
    private boolean containWiredPrinter() {
        List<UsbDevice> usbDeviceList = getUsbDeviceList();
        // Covers both a null list and an empty one; the first matching device ends the scan.
        if (usbDeviceList != null && usbDeviceList.size() > 0) {
            for (UsbDevice usbDevice : usbDeviceList) {
                if (isGPUSBDevice(usbDevice)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 断开连接
     */
    public void disConnect(PrinterService.PrinterStatusCallback callback) {
        // Without a service the callback still receives DISCONNECT with a null second argument, so
        // callers see an immediate disconnect.
        if (printerService == null) {
            if (callback != null)
                callback.callback(PrinterStatusEnum.DISCONNECT, null);
            return;
        }
        printerService.disconnect(callback);
    }

    public PrinterStatusEnum getPrinterStatus() {
        return printerStatus;
    }

    /**
     * 获取打印机状态
     */
    public PrinterStatusEnum getPrinterStatus(PrinterTypeEnum printerTypeEnum) {
        // Reports the stored status only for the type last recorded; for example, current type
        // BLUETOOTH queried with GP_3120TU gives DISCONNECT whatever printerStatus holds.
        if (printerTypeEnum == currentConnectPrinterType) {
            return printerStatus;
        } else {
            return PrinterStatusEnum.DISCONNECT;
        }
    }

    public void setPrinterStatus(PrinterStatusEnum printerStatus) {
        this.printerStatus = printerStatus;
    }

    public PrinterTypeEnum getCurrentConnectPrinterType() {
        return currentConnectPrinterType;
    }

    public void setCurrentConnectPrinterType(PrinterTypeEnum currentConnectPrinterType) {
        this.currentConnectPrinterType = currentConnectPrinterType;
    }

    public void disconnect() {
        // Disconnects with no callback, then drops the shared instance.
        if (printerService != null) {
            printerService.disconnect(null);
        }
        instance = null;
    }

    /**
     * Inputs for printLabel, which prints with the helper's own context rather than the context
     * field here.
     */
    public static class PrintParam {
        public Context context;
        public List<LabelContentBean> labelContents;
        // 订单数量
        public int orderQuantity = 1;
        // 开启按订单打印数量
        public boolean openPrintNumByOrderCount;
        // 是否为称重商品
        public boolean isWeight;
        /**
         * Unit suffix appended to "1" when completedQuantity is rewritten for per-order printing.
         */
        public String skuUnit = "份";
    }
}
