/*
 * Opens a serial port at a default path and fixed baud rate, reads it on a daemon thread, and
 * hands each non-empty read to the subclass through onDataReceived. setPort takes effect only if
 * called before open, since open reads sPort when it creates the port. close interrupts the thread
 * and closes the port, after which open can run again.
 */
package com.calmeria.ouryue.steelyardlibrary.wxl.ComAssistant;

import android_serialport_api.SerialPort;

import com.calmeria.ouryue.steelyardlibrary.wxl.bean.ComBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;

/**
 * 串口辅助类：打开串口后由读线程把收到的数据交给onDataReceived
 */
public abstract class SerialHelper {
    private SerialPort mSerialPort;
    private ReadThread mReadThread;
    /**
     * The default device path can be replaced with setPort before open; the baud rate has no
     * setter and stays 9600.
     */
    private String sPort = "/dev/ttyS3";
    private int iBaudRate = 9600;

    public SerialHelper() {
    }

    public void open() throws SecurityException, IOException, InvalidParameterException {
        // If opening fails, nothing is assigned and no read thread starts.
        mSerialPort = new SerialPort(new File(sPort), iBaudRate, 0);
        mReadThread = new ReadThread(mSerialPort.getInputStream());
        mReadThread.start();
    }

    public void close() {
        if (mReadThread != null) {
            // The interrupt ends the loop during its sleep or at the next loop check; it does not
            // wake a read that is already blocked.
            mReadThread.interrupt();
            mReadThread = null;
        }
        if (mSerialPort != null) {
            mSerialPort.close();
            mSerialPort = null;
        }
    }

    public String getPort() {
        return sPort;
    }

    public void setPort(String sPort) {
        this.sPort = sPort;
    }

    /**
     * 每次读到数据都在读线程中回调
     */
    protected abstract void onDataReceived(ComBean ComRecData);

    private class ReadThread extends Thread {
        private final InputStream mInputStream;

        ReadThread(InputStream inputStream) {
            mInputStream = inputStream;
            setDaemon(true);
        }

        @Override
        public void run() {
            byte[] buffer = new byte[512];
            while (!isInterrupted()) {
                try {
                    // 先等待50ms，让调用方在open之后完成接收队列的初始化
                    Thread.sleep(50);
                    int size = mInputStream.read(buffer);
                    // Zero-byte reads are skipped. A negative return at end of stream is skipped
                    // too, and the loop keeps polling.
                    if (size > 0) {
                        // ComBean copies the bytes, so the buffer is safe to reuse on the next
                        // read.
                        onDataReceived(new ComBean(buffer, size));
                    }
                } catch (InterruptedException | IOException e) {
                    // Any interrupt or read error ends the thread silently, and nothing tells the
                    // subclass.
                    return;
                }
            }
        }
    }
}
