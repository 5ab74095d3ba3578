/*
 * Drives a Bluetooth label printer through ConnectPrinter and reports its state through a shared
 * PrinterStatusCallback. connect opens the port on a worker thread and posts the result to
 * handler, which may toast it and then calls getStatus. getStatus reads the printer status on
 * another worker thread and posts it to statusHandler, which maps it with
 * PrinterStatusEnum.convert, records a CONNECTED state in PrinterHelper and invokes the callback.
 * printLabel loads LabelSettingBean from shared preferences, sends page size and density, then
 * sends one or two command strings per item while moving a vertical offset down the label, and
 * ends with printlabel and clearbuffer.
 */
package com.calmeria.ouryue.printerlibrary.service.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.commonlibrary.utils.SharePreferenceUtil;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.printerlibrary.domain.LabelSettingBean;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterTypeEnum;
import com.calmeria.ouryue.printerlibrary.service.PrinterService;
import com.calmeria.ouryue.printerlibrary.service.impl.bluetooth.ConnectPrinter;
import com.calmeria.ouryue.printerlibrary.utils.BluetoothUtils;
import com.alrara.common.uitls.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 蓝牙标签打印机实现
 */
public class BluetoothLabelPrinterServiceImpl implements PrinterService {

    /**
     * Passed to openPort, closePort and PrinterHelper.getInstance.
     */
    private Context context;
    private ConnectPrinter connectPrinter;
    /**
     * Holds the last callback given to connect, getStatus or setStatusCallback; both handlers read
     * it when their message arrives, so a later call redirects any reply still pending.
     */
    private PrinterStatusCallback statusCallback;

    /**
     * connectPrinter is assigned here and again by connect after a disconnect. disconnect sets it
     * to null, after which printLabel returns early and the status thread exits at once.
     */
    public BluetoothLabelPrinterServiceImpl(Context context) {
        this.context = context;
        this.connectPrinter = new ConnectPrinter();
    }

    @Override
    public void connect(PrinterStatusCallback callback) {
        this.statusCallback = callback;

        // With no MAC address saved under "PRINTER_MAC_ADDRESS" the method shows a toast and
        // returns without ever invoking the callback.
        String address = SharePreferenceUtil.getInstance().getStringValue("PRINTER_MAC_ADDRESS");
        if (StringUtils.isEmpty(address)) {
            ToastUtils.show("打印机未连接");
            return;
        }

        ToastUtils.show("开始连接打印机...");
        if (connectPrinter == null) {
            connectPrinter = new ConnectPrinter();
        }
        try {
            // openPort runs off the caller's thread; its result string goes to handler under the
            // "hint" key, so the toast and the follow-up status check happen on the handler's
            // thread.
            new Thread(() -> {
                String result = connectPrinter.openPort(context, address);
                Message message = new Message();
                Bundle data = new Bundle();
                data.putString("hint", result);
                message.setData(data);
                handler.sendMessage(message);
            }).start();

        } catch (Exception e) {
            // Only an exception from creating or starting the thread lands here; one thrown inside
            // openPort ends the worker thread instead.
            Message message = new Message();
            Bundle data = new Bundle();
            data.putString("hint", "打印机连接失败");
            message.setData(data);
            handler.sendMessage(message);
        }
    }

    @Override
    public void getStatus(PrinterStatusCallback callback) {
        this.statusCallback = callback;

        // The status is read on a new thread; with no connection object the thread returns early
        // and the callback is never invoked.
        new Thread(() -> {
            if (connectPrinter == null) {
                return;
            }
            Looper.prepare();
            String status = connectPrinter.status();
            Message msg = Message.obtain();
            // The raw status string travels as msg.obj to statusHandler, where convert turns it
            // into a PrinterStatusEnum.
            msg.obj = status;
            statusHandler.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }).start();
    }

    @Override
    public void disconnect(PrinterStatusCallback callback) {
        // Only a live connection is closed. PrinterHelper's type and status are cleared only while
        // it records a Bluetooth printer, so state belonging to another printer type is left
        // alone.
        if (connectPrinter != null) {
            connectPrinter.closePort(context);
            connectPrinter = null;
            if (PrinterTypeEnum.BLUETOOTH == PrinterHelper.getInstance(context).getCurrentConnectPrinterType()) {
                PrinterHelper.getInstance(context).setCurrentConnectPrinterType(null);
                PrinterHelper.getInstance(context).setPrinterStatus(PrinterStatusEnum.DISCONNECT);
            }
        }
        // The callback receives DISCONNECT even when there was no connection to close.
        if (callback != null) {
            callback.callback(PrinterStatusEnum.DISCONNECT, "断开连接成功");
        }
    }

    @Override
    public void printLabel(Context context, List<LabelContentBean> labelContent) {
        // Without a connection object, as after disconnect, this shows a toast and sends nothing.
        if (connectPrinter == null) {
            ToastUtils.show("未连接打印机");
            return;
        }

        // Settings come from JSON under "labelSettingJson". A null result or a reflection
        // exception from jsonToBean keeps a new LabelSettingBean, so label size, thickness and
        // space size all fall back to 0.
        LabelSettingBean labelSetting = new LabelSettingBean();
        String json = SharePreferenceUtil.getInstance().getStringValue("labelSettingJson");
        try {
            labelSetting = JsonUtil.jsonToBean(json, LabelSettingBean.class);
            if (labelSetting == null) {
                labelSetting = new LabelSettingBean();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        try {
            // Runs before the loop so the page setup reaches the printer ahead of every item
            // command.
            setLabelSetting(labelSetting);

            // start is the vertical offset of the current row. Each item adds any code-specific
            // extra, then a font advance (55 for font sizes 1 and 2, 34 for 3 and 4, 16 for 5) and
            // the spacing gap. Example with space size 0: a font-1 text item at 0 moves start to
            // 65. A font-1 traceability item after it puts its name at y 105 and its QR code at x
            // 270, y 65, then moves start to 180.
            int start = 0;

            for (int i = 0; i < labelContent.size(); i++) {

                LabelContentBean labelContentBean = labelContent.get(i);

                int hMultiplier = 0;
                int vMultiplier = 0;

                // Font sizes 1 to 4 map to width by height multipliers of 3×3, 2×3, 2×2 and 1×2;
                // any other value, including 5, prints at 1×1.
                if (labelContentBean.getFontSize() == 1) {
                    hMultiplier = 3;
                    vMultiplier = 3;
                } else if (labelContentBean.getFontSize() == 2) {
                    hMultiplier = 2;
                    vMultiplier = 3;
                } else if (labelContentBean.getFontSize() == 3) {
                    hMultiplier = 2;
                    vMultiplier = 2;
                } else if (labelContentBean.getFontSize() == 4) {
                    hMultiplier = 1;
                    vMultiplier = 2;
                } else {
                    hMultiplier = 1;
                    vMultiplier = 1;
                }

                String command = "";
                if ("traceability".equals(labelContentBean.getLabelCode())) {
                    String textCommand = "TEXT 10," + (start + 40) + ",\"TSS24.BF2\",0," + hMultiplier + "," + vMultiplier + ",\"" + labelContentBean.getName() + ":\"\n";
                    connectPrinter.sendCommand(textCommand.getBytes("GBK"));
                    command = "QRCODE " + (90 * hMultiplier) + "," + start + ",L,4,A,0,M1,S3,\"" + labelContentBean.getValue() + "\"\n";
                    start = start + 50;
                } else if ("OCP".equals(labelContentBean.getLabelCode())) {
                    String textCommand = "TEXT 10," + (start + 40) + ",\"TSS24.BF2\",0," + hMultiplier + "," + vMultiplier + ",\"" + labelContentBean.getName() + ":\"\n";
                    connectPrinter.sendCommand(textCommand.getBytes("GBK"));
                    command = "QRCODE " + (140 * hMultiplier) + "," + start + ",L,4,A,0,M1,S3,\"" + labelContentBean.getValue() + "\"\n";
                    start = start + 70;
                } else if ("PR".equals(labelContentBean.getLabelCode())) {
                    String textCommand = "TEXT 10," + (start + 40) + ",\"TSS24.BF2\",0," + hMultiplier + "," + vMultiplier + ",\"" + labelContentBean.getName() + ":\"\n";
                    connectPrinter.sendCommand(textCommand.getBytes("GBK"));
                    command = "QRCODE " + (120 * hMultiplier) + "," + start + ",L,4,A,0,M1,S3,\"" + labelContentBean.getValue() + "\"\n";
                    start = start + 50;
                } else if ("skuBarCode".equals(labelContentBean.getLabelCode())) {
                    // skuBarCode puts its name 20 below start and a BARCODE of type "128" at x 100
                    // times the multiplier and y start plus 10. It also sends the value as text at
                    // a fixed position that does not depend on start, then adds 70.
                    String textCommand = "TEXT 10," + (start + 20) + ",\"TSS24.BF2\",0," + hMultiplier + "," + vMultiplier + ",\"" + labelContentBean.getName() + ":\"\n";
                    connectPrinter.sendCommand(textCommand.getBytes("GBK"));
                    command = "BARCODE " + (100 * hMultiplier) + "," + (start + 10) + ",\"128\",66,1,0,2,6,\"" + labelContentBean.getValue() + "\"\n"
                            + "TEXT 493,653,\"TSS24.BF2\",0,1,1,\"" + labelContentBean.getValue() + "\"\n";
                    start = start + 70;
                } else if (isNotNeedPrintName(labelContentBean.getLabelCode())) {
                    // Codes accepted by isNotNeedPrintName print only the value; every other code
                    // prints "printName:value" as a single text line at start.
                    command = "TEXT 10," + start + ",\"TSS24.BF2\",0," + hMultiplier + "," + vMultiplier + ",\"" + labelContentBean.getValue() + "\"\n";
                } else {
                    command = "TEXT 10," + start + ",\"TSS24.BF2\",0," + hMultiplier + "," + vMultiplier + ",\"" + labelContentBean.getPrintName() + ":" + labelContentBean.getValue() + "\"\n";
                }

                if (!StringUtils.isEmpty(command)) {
                    // Commands are GBK-encoded, so Chinese names and values reach the printer in
                    // that charset. An encoding exception here skips the remaining items as well
                    // as the print call.
                    connectPrinter.sendCommand(command.getBytes("GBK"));
                }

                //字体大小
                if (labelContentBean.getFontSize() == 5) {
                    // A font size outside 1 to 5 adds no font advance, only the spacing gap.
                    start = start + 16;
                } else if (labelContentBean.getFontSize() == 4 || labelContentBean.getFontSize() == 3) {
                    start = start + 34;
                } else if (labelContentBean.getFontSize() == 2 || labelContentBean.getFontSize() == 1) {
                    start = start + 55;
                }

                //字体间距
                if (labelSetting.getSpaceSize() == 0) {
                    // A space size outside 0 to 2 adds no gap.
                    start = start + 10;
                } else if (labelSetting.getSpaceSize() == 1) {
                    start = start + 20;
                } else if (labelSetting.getSpaceSize() == 2) {
                    start = start + 30;
                }
            }

            //打印标签
            connectPrinter.printlabel(1, 1);
            connectPrinter.clearbuffer();

        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only logged; no callback is told about it.
            e.printStackTrace();
        }
    }

    private void setLabelSetting(LabelSettingBean labelSetting) {
        // PrintParam is an inner class of ConnectPrinter, so a throwaway ConnectPrinter is built
        // just to create it; the settings themselves go through the live connectPrinter.
        ConnectPrinter.PrintParam printParam = new ConnectPrinter().new PrintParam();
        // A label size outside 0 to 3 leaves width and height as PrintParam constructs them.
        if (labelSetting.getLabelSize() == 0) {
            printParam.width = 40;
            printParam.height = 30;
        } else if (labelSetting.getLabelSize() == 1) {
            printParam.width = 40;
            printParam.height = 60;
        } else if (labelSetting.getLabelSize() == 2) {
            printParam.width = 40;
            printParam.height = 70;
        } else if (labelSetting.getLabelSize() == 3) {
            printParam.width = 60;
            printParam.height = 40;
        }

        // Thickness 0 sends density 0 and thickness 1 sends density 15; any other value leaves
        // density as constructed.
        if (labelSetting.getThicknessSize() == 0) {
            printParam.density = 0;
        } else if (labelSetting.getThicknessSize() == 1) {
            printParam.density = 15;
        }

        connectPrinter.setup(printParam);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this service, so
     * that thread must have a looper or construction throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String msgStr = bundle.getString("hint");

            // The open-port result is shown only when it is non-empty and Bluetooth reports
            // connected. A status check follows either way, which is how connect ends in a
            // callback.
            if (!StringUtils.isEmpty(msgStr) && BluetoothUtils.isBTConnected()) {
                ToastUtils.show(msgStr);
            }

            if (statusCallback != null) {
                getStatus(statusCallback);
            }

        }
    };

    private Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = (String) msg.obj;

            PrinterStatusEnum printerStatusEnum = PrinterStatusEnum.convert(message);
            // Only CONNECTED updates PrinterHelper. Every other status, including error states,
            // reaches the callback with a null description and leaves the recorded status and type
            // unchanged.
            if (PrinterStatusEnum.CONNECTED == printerStatusEnum) {
                PrinterHelper.getInstance(context).setPrinterStatus(printerStatusEnum);
                PrinterHelper.getInstance(context).setCurrentConnectPrinterType(PrinterTypeEnum.BLUETOOTH);
            }
            if (statusCallback != null) {
                statusCallback.callback(printerStatusEnum, null);
            }
        }
    };

    public PrinterStatusCallback getStatusCallback() {
        return statusCallback;
    }

    public void setStatusCallback(PrinterStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }
}
