package com.calmeria.ouryue.printerlibrary.wired;

import android.os.Handler;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 定时检测网络打印机是否可达：可达发161，不可达发162并结束
 */
public class CheckWifiConnThread extends Thread {

    private static final int PING_SUCCESS = 161;
    private static final int PING_FAIL = 162;

    private final String ip;
    private final Handler handler;
    private volatile boolean isRun = true;

    public CheckWifiConnThread(String ip, Handler handler) {
        this.ip = ip;
        this.handler = handler;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (isRun) {
            boolean reachable;
            try {
                reachable = InetAddress.getByName(ip).isReachable(3000);
            } catch (IOException e) {
                reachable = false;
            }
            if (!isRun) {
                return;
            }
            if (!reachable) {
                handler.obtainMessage(PING_FAIL).sendToTarget();
                return;
            }
            handler.obtainMessage(PING_SUCCESS).sendToTarget();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void cancel() {
        isRun = false;
        interrupt();
    }
}
