/*
 * Drives a Bluetooth label printer by writing text commands over an RFCOMM socket. openPort fills
 * the shared socket and stream fields, and setup, the sendCommand overloads, printlabel and status
 * all use those streams. closePort clears the fields, and sendCommand clears them too when a write
 * fails. Calls made while the streams are null return early; status then reports
 * PRINTER_STATUS_DISCONNECT. The usual order is openPort, setup, the drawing commands, printlabel,
 * then closePort.
 */
package com.calmeria.ouryue.printerlibrary.service.impl.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.alrara.common.uitls.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 蓝牙标签打印机连接：通过SPP串口协议连接打印机，发送TSPL指令
 */
public class ConnectPrinter {

    /**
     * The standard Serial Port Profile UUID, used to open a serial channel to the printer.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * TSPL状态查询指令 ESC ! ?，打印机回复一个状态字节
     */
    private static final byte[] STATUS_QUERY = {0x1B, 0x21, 0x3F};

    /**
     * In milliseconds; status waits at most this long for the reply byte.
     */
    private static final int STATUS_TIMEOUT = 2000;

    private BluetoothSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    /**
     * 连接打印机
     *
     * @return 连接结果提示
     */
    public String openPort(Context context, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return "打印机连接失败";
        }
        // An ongoing device discovery slows down a connection, so it is stopped first.
        adapter.cancelDiscovery();
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks until connected or failed, so openPort must not run on the main thread.
            socket.connect();
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            return "打印机连接成功";
        } catch (IOException | IllegalArgumentException e) {
            // Closes any half-open socket so the fields read as disconnected.
            closePort(context);
            return "打印机连接失败";
        }
    }

    public void closePort(Context context) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The fields are cleared even when close throws, so later calls see the port as closed.
        socket = null;
        inputStream = null;
        outputStream = null;
    }

    /**
     * 查询打印机状态
     *
     * @return 状态字节，如"[0]"为正常、"[4]"为缺纸；未连接或无回复时为"PRINTER_STATUS_DISCONNECT"
     */
    public String status() {
        if (outputStream == null || inputStream == null) {
            return "PRINTER_STATUS_DISCONNECT";
        }
        try {
            outputStream.write(STATUS_QUERY);
            outputStream.flush();
            long end = System.currentTimeMillis() + STATUS_TIMEOUT;
            // Polls every 20 ms, about 100 times at most within the 2000 ms limit.
            while (inputStream.available() <= 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            if (inputStream.available() <= 0) {
                return "PRINTER_STATUS_DISCONNECT";
            }
            // read returns one byte as 0-255; a reply byte of 4 becomes "[4]".
            int status = inputStream.read();
            if (status < 0) {
                return "PRINTER_STATUS_DISCONNECT";
            }
            return "[" + status + "]";
        } catch (IOException | InterruptedException e) {
            return "PRINTER_STATUS_DISCONNECT";
        }
    }

    public void sendCommand(byte[] command) {
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.write(command);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed write the port is closed, so later commands return early on the null
            // stream.
            closePort(null);
            ToastUtils.show("打印机连接已断开");
        }
    }

    private void sendCommand(String command) {
        // Each command ends with CRLF and is encoded in GBK, so Chinese text is sent as GBK bytes.
        sendCommand((command + "\r\n").getBytes(Charset.forName("GBK")));
    }

    /**
     * 设置标签尺寸、间隙、速度、浓度、方向并清空缓冲区
     */
    public void setup(PrintParam param) {
        // With the default PrintParam this sends "SIZE 40 mm,30 mm" and then "GAP 2 mm,0 mm".
        sendCommand("SIZE " + param.width + " mm," + param.height + " mm");
        sendCommand("GAP " + param.gap + " mm,0 mm");
        sendCommand("SPEED " + param.speed);
        sendCommand("DENSITY " + param.density);
        sendCommand("DIRECTION 0");
        // Sent last so the image buffer is empty before drawing commands follow.
        sendCommand("CLS");
    }

    /**
     * @param quantity 标签份数
     * @param copy     每份打印的张数
     */
    public void printlabel(int quantity, int copy) {
        // For example, printlabel(1, 2) sends "PRINT 1,2".
        sendCommand("PRINT " + quantity + "," + copy);
    }

    public void clearbuffer() {
        sendCommand("CLS");
    }

    /**
     * 标签参数，宽高单位mm，浓度0-15
     */
    public class PrintParam {
        public int width = 40;
        public int height = 30;
        public int density = 0;
        public int gap = 2;
        public int speed = 4;
    }
}
