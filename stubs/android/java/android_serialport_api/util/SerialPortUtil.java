// Stand-in for android_serialport_api.util.SerialPortUtil (the QSB scale's serial helper, which opens the
// scale's port itself and hands every frame read to a listener). Here the port is the path in system
// property "serialport.qsb.path" (nothing is opened when unset), opened with the SerialPort stand-in.
package android_serialport_api.util;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class SerialPortUtil {

    public interface OnDataReceiveListener {
        void onDataReceive(byte[] buffer, int size);
    }

    private static SerialPortUtil instance;

    private volatile OnDataReceiveListener onDataReceiveListener;

    public static synchronized SerialPortUtil getInstance() {
        if (instance == null) {
            instance = new SerialPortUtil();
            instance.open();
        }
        return instance;
    }

    public void setOnDataReceiveListener(OnDataReceiveListener listener) {
        this.onDataReceiveListener = listener;
    }

    private void open() {
        String path = System.getProperty("serialport.qsb.path");
        if (path == null || path.isEmpty()) {
            return;
        }
        SerialPort serialPort;
        try {
            serialPort = new SerialPort(new File(path), 9600, 0);
        } catch (SecurityException | IOException e) {
            e.printStackTrace();
            return;
        }
        InputStream in = serialPort.getInputStream();
        Thread readThread = new Thread(() -> {
            byte[] buffer = new byte[64];
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    int size = in.read(buffer);
                    OnDataReceiveListener listener = onDataReceiveListener;
                    if (size > 0 && listener != null) {
                        listener.onDataReceive(buffer, size);
                    } else if (size <= 0) {
                        Thread.sleep(50);
                    }
                } catch (IOException | InterruptedException e) {
                    return;
                }
            }
        }, "SerialPortUtil");
        readThread.setDaemon(true);
        readThread.start();
    }
}
