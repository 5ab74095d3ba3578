/*
 * Adapts the built-in scale through the zqebsdk driver. connect opens the serial link "ttyS4:9600"
 * and, on a zero return, starts a background loop that reads weight and tare about every 80 ms.
 * Each reading is posted to a Handler on the thread that started the loop, which broadcasts it as
 * a ZQ weight through SteelyardUtils. disConnect raises the exit flag, clears the success flag and
 * releases mScaleManager if one is set.
 */
package com.calmeria.ouryue.steelyardlibrary.service.impl;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;
import com.calmeria.ouryue.steelyardlibrary.service.SteelyardService;
import com.calmeria.ouryue.steelyardlibrary.utils.SteelyardUtils;
import com.sunmi.scalelibrary.ScaleManager;
import com.zqebsdk.zqebsdk;

/**
 * 智崎一体电子秤适配
 */
public class ZQInnerSteelyardServiceImpl implements SteelyardService {
    private Context context;
    /**
     * Combined with baud in connect, giving the address string "ttyS4:9600".
     */
    private static final String port = "ttyS4"; // 串口号
    private static final String baud = "9600"; // 波特率
    /**
     * Static and reassigned by every constructor, so the newest instance's driver replaces any
     * earlier one.
     */
    public static zqebsdk zqeb;
    private ScaleManager mScaleManager;
    private Handler mHandlerAutoRead = null;

    private boolean isScaleSuccess;

    public ZQInnerSteelyardServiceImpl(Context context) {
        zqeb = new zqebsdk();
        this.context = context;
    }
    public int net;
    public int pnet;

    @Override
    public void connect(SteelyardStatusCallback callback) {
        // Only a zero return counts as connected; any other code leaves the flag false and starts
        // no read loop.
        int nRet = zqeb.EB_Connect(String.format("%s:%s", port, baud), context);
        if (nRet == 0) {
            isScaleSuccess = true;
            getSteelyardData(context);
        } else {
            isScaleSuccess = false;
        }
    }

    @Override
    public void getStatus(SteelyardStatusCallback callback) {

    }

    @Override
    public void disConnect(SteelyardStatusCallback callback) {
        // The read loop checks this flag once per pass, so it ends after at most its current read
        // and 80 ms sleep.
        m_bThreadAutoReadExit = true;
        isScaleSuccess = false;
        try {
            if (mScaleManager != null) {
                mScaleManager.cancelGetData();
                mScaleManager.onDestroy();
                mScaleManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Volatile because disConnect writes it while the polling thread reads it.
     */
    private volatile boolean m_bThreadAutoReadExit = true;
    /**
     * True while the polling loop runs and false once it has exited.
     */
    private boolean m_bThreadAutoReadRunning;
    public void getSteelyardData(Context context) {
        m_bThreadAutoReadExit = false;
        // The Handler binds to the calling thread's Looper, so getSteelyardData must be called on
        // a thread that has one; broadcasts run there.
        mHandlerAutoRead = new Handler();
        Runnable runnableAutoRead = new Runnable() {
            @Override
            public void run() {
                m_bThreadAutoReadRunning = true;
                // A flag still false after a failed connect keeps the loop polling without
                // reading.
                while (!m_bThreadAutoReadExit) {
                    if (isScaleSuccess) {
                        readData();
                    }
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                m_bThreadAutoReadRunning = false;
            }
        };
        new Thread(runnableAutoRead).start();
    }

    public int getPnet() {
        return pnet;
    }

    public int getNet() {
        return net;
    }

    public void setNet(int before_net) {
        this.net = before_net;
    }

    private void readData() {
        // Index 0 is a numeric status, index 1 the weight and index 2 is only logged.
        String[] weightTare = zqeb.EB_GetWeightTare();
        if (weightTare != null) {
            Log.v("mygod",String.format("%s,%s,%s",weightTare[0],weightTare[1],weightTare[2]));
            // A non-numeric status makes Integer.valueOf throw NumberFormatException, which ends
            // the polling thread.
            int evt = Integer.valueOf(weightTare[0]);
            String strWeight = "" ;
            // 仅状态 0、1、2 带有重量数据
            switch (evt) {
                case 0:
                    strWeight = weightTare[1];
                    break;
                case 1:
                    strWeight = weightTare[1];
                    break;
                case 2:
                    strWeight = weightTare[1];
                    break;
                // Any other status, for example 3, broadcasts an empty string.
                default:
                    break;
            }

            // The anonymous Runnable can capture only an effectively final variable, so the weight
            // is copied here.
            String finalStrWeight = strWeight;
            // Posting sends the broadcast from the Handler's thread, not the polling thread.
            mHandlerAutoRead.post(new Runnable() {
                @Override
                public void run() {
                    SteelyardUtils.getInstance().sendDataBroadcast(context, SteelyardTypeEnum.ZQ, finalStrWeight);
                }
            });
        }
    }
}
