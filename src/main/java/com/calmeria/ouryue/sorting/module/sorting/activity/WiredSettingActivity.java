/*
 * Shows and drives a settings screen for a wired label printer and a scale. After the views are
 * bound, two broadcast receivers are registered and a 500 ms timer starts. Scale readings and
 * printer status changes arrive as broadcasts and are painted by updateSteelyardView and
 * updatePrinterView. The timer posts to handler, which blanks the scale panel once no reading has
 * been accepted for over two seconds. Printer work, such as the test print and opening a WiFi
 * port, runs on the shared serial ThreadPool and reports back through mHandler on the main thread,
 * while onDestroy unregisters both receivers and stops the timer and the WiFi check thread.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.printerlibrary.Utils;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterTypeEnum;
import com.calmeria.ouryue.printerlibrary.wired.CheckWifiConnThread;
import com.calmeria.ouryue.printerlibrary.wired.DeviceConnFactoryManager;
import com.calmeria.ouryue.printerlibrary.wired.PrintContent;
import com.calmeria.ouryue.printerlibrary.wired.PrinterCommand;
import com.calmeria.ouryue.printerlibrary.wired.ThreadPool;
import com.calmeria.ouryue.printerlibrary.wired.UsbDeviceList;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.steelyardlibrary.SteelyardHelper;
import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;
import com.alrara.common.uitls.ToastUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;

public class WiredSettingActivity extends BaseActivity {

    @BindView(R.id.tv_printer_font)
    public TextView tvPrinterFont;
    @BindView(R.id.tv_steelyard_font)
    public TextView tvSteelyardFont;
    @BindView(R.id.tv_steelyard_value)
    public TextView tvSteelyardValue;
    @BindView(R.id.tv_printer_status)
    public TextView tvPrinterStatus;
    @BindView(R.id.tv_steelyard_status)
    public TextView tvSteelyardStatus;
    @BindView(R.id.rl_printer_info)
    public RelativeLayout rlPrinterInfo;
    @BindView(R.id.btn_printer_connect)
    public Button btnPrinterConnect;
    @BindView(R.id.btn_steelyard_connect)
    public Button btnSteelyardConnect;
    @BindView(R.id.btn_test_printer)
    public Button btnTestPrinter;


    private static final int CONN_MOST_DEVICES = 0x11;
    /**
     * These are message codes for mHandler: CONN_PRINTER and PRINTER_COMMAND_ERROR are posted by
     * the test-print task, and CONN_STATE_DISCONN by the branch that cancels the WiFi check
     * thread. Their values (18, 8 and 7) must stay distinct from the literal labels 9, 16, 161 and
     * 162 in that switch, or it will not compile.
     */
    private static final int CONN_PRINTER = 0x12;
    private static final int CONN_STATE_DISCONN = 0x007;
    private static final int PRINTER_COMMAND_ERROR = 0x008;
    /**
     * Slot index into DeviceConnFactoryManager.getDeviceConnFactoryManagers(). It is assigned only
     * here, so every lookup, build and close in this class uses slot 0.
     */
    private int id = 0;
    /**
     * Time in milliseconds of the last scale reading accepted as connected. Starting at 0 means
     * the first timer tick, 500 ms after start, sees a gap far above 2000 ms and shows the scale
     * as disconnected.
     */
    private long steelyardLastTime=0;

    /**
     * Name of the USB device picked in UsbDeviceList, read from the "usb_name" result extra.
     */
    private String usbName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wired_setting);
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // writes to them through updatePrinterView.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initBroadcast();

        // Paints the status PrinterHelper already holds, so the panel is correct before any
        // PRINTER_STATUS_ACTION broadcast arrives.
        updatePrinterView(PrinterHelper.getInstance(this).getPrinterStatus(PrinterTypeEnum.GP_3120TU));
        // The first tick comes after 500 ms, then one every 500 ms until onDestroy cancels the
        // timer.
        timer.schedule(timerTask, 500, 500);
    }

    @OnClick({R.id.ll_back, R.id.btn_printer_connect, R.id.btn_steelyard_connect, R.id.btn_test_printer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.btn_printer_connect:
                // Only DISCONNECT opens the device picker, with request code 2, which
                // onActivityResult matches. Every other status, including CONNECTING and
                // CONNECT_FAIL, takes the disconnect path and repaints from the status the
                // callback returns.
                if (PrinterStatusEnum.DISCONNECT == PrinterHelper.getInstance(this).getPrinterStatus(PrinterTypeEnum.GP_3120TU)) {
                    Intent intent = new Intent(this, UsbDeviceList.class);
                    startActivityForResult(intent, 2);
                } else {
                    PrinterHelper.getInstance(this).disConnect((pstatus, msg) -> {
                        updatePrinterView(pstatus);
                    });
                }
                break;
            case R.id.btn_steelyard_connect:
                // Always asks for a WXL connection with no callback, whatever the button text
                // says; the scale panel changes only when a STEELYARD_BROADCAST_ACTION reading
                // arrives or the timer blanks it.
                SteelyardHelper.getInstance(this).connect(SteelyardTypeEnum.WXL, null);
                break;
            case R.id.btn_test_printer:
                // The label is built here on the main thread. The task then sends it only if the
                // default manager exists, is connected and uses TSC; otherwise it posts
                // CONN_PRINTER or PRINTER_COMMAND_ERROR, so mHandler shows the toast on the main
                // thread rather than the pool thread.
                Vector data = PrintContent.getLabel(this);
                ThreadPool.getInstantiation().addSerialTask(() -> {
                    if (DeviceConnFactoryManager.getDefaultDeviceConnFactoryManager() != null
                            && DeviceConnFactoryManager.getDefaultDeviceConnFactoryManager().getConnState()) {
                        if (DeviceConnFactoryManager.getDefaultDeviceConnFactoryManager().getCurrentPrinterCommand() == PrinterCommand.TSC) {
                            DeviceConnFactoryManager.getDefaultDeviceConnFactoryManager().sendDataImmediately(data);
                        } else {
                            mHandler.obtainMessage(PRINTER_COMMAND_ERROR).sendToTarget();
                        }
                    } else {
                        mHandler.obtainMessage(CONN_PRINTER).sendToTarget();
                    }
                });

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other request code, leaves the printer untouched.
        if (resultCode == RESULT_OK && requestCode == 2) {
            usbName = data.getStringExtra("usb_name");
            Utils.getUsbDeviceFromName(this,
                    usbName);
            UsbManager usbManager = (UsbManager) this.getSystemService(Context.USB_SERVICE);
            if (usbManager == null) {
                return;
            }

            // The status from the connect callback goes straight to updatePrinterView.
            PrinterHelper.getInstance(this).connect(PrinterTypeEnum.GP_3120TU, (status, msg) -> updatePrinterView(status));
        }
    }

    /**
     * Builds the text appended after "connected" in the printer panel from slot id's connection
     * method; for example, a WIFI link on port 9100 gives "WIFI\nIP: <ip>\tPort: 9100". It returns
     * "" when the slot is empty, not connected, or uses a method not listed here.
     */
    private String getConnDeviceInfo() {
        String connInfo = "";
        DeviceConnFactoryManager deviceConnFactoryManager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id];
        if (deviceConnFactoryManager != null && deviceConnFactoryManager.getConnState()) {
            // Connection methods are matched by their toString names.
            if ("USB".equals(deviceConnFactoryManager.getConnMethod().toString())) {
                connInfo = "USB\n" + "USB Name: " + deviceConnFactoryManager.usbDevice().getDeviceName();
            } else if ("WIFI".equals(deviceConnFactoryManager.getConnMethod().toString())) {
                connInfo = "WIFI\n" + "IP: " + deviceConnFactoryManager.getIp() + "\t";
                connInfo = connInfo + "Port: " + deviceConnFactoryManager.getPort();
                // Side effect: each repaint of a WIFI connection cancels any running check thread
                // and starts a new one that reports to mHandler, so only the newest thread is kept
                // in checkWifiConnThread.
                if (checkWifiConnThread != null) {
                    checkWifiConnThread.cancel();
                }
                checkWifiConnThread = new CheckWifiConnThread(deviceConnFactoryManager.getIp(), mHandler);
                checkWifiConnThread.start();
            } else if ("BLUETOOTH".equals(deviceConnFactoryManager.getConnMethod().toString())) {
                connInfo = "BLUETOOTH\n" + "MacAddress: " + deviceConnFactoryManager.getMacAddress();
            } else if ("SERIAL_PORT".equals(deviceConnFactoryManager.getConnMethod().toString())) {
                connInfo = "SERIAL_PORT\n" + "Path: " + deviceConnFactoryManager.getSerialPortPath() + "\t";
                connInfo = connInfo + "Baudrate: " + deviceConnFactoryManager.getBaudrate();
            }
        }
        return connInfo;
    }

    //--------------------------------------------- 广播 ---------------------------------------------
    private SteelyardBroadcast steelyardBroadcast;
    /**
     * Both receivers are kept in fields so that onDestroy unregisters exactly the instances
     * registered here.
     */
    private PrinterBroadcast printerBroadcast;

    private void initBroadcast() {
        initSteelyardBroadcast();
        initPrinterBroadcast();
    }

    private void initPrinterBroadcast() {
        printerBroadcast = new PrinterBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PRINTER_STATUS_ACTION");
        registerReceiver(printerBroadcast, intentFilter);
    }


    private void initSteelyardBroadcast() {
        steelyardBroadcast = new SteelyardBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        // The action string must match the one senders broadcast. SteelyardBroadcast then reads
        // the "STEELYARD_TYPE" and "VALUE" extras.
        intentFilter.addAction("STEELYARD_BROADCAST_ACTION");
        registerReceiver(steelyardBroadcast, intentFilter);
    }

    private void updateValue(String value, SteelyardTypeEnum type) {
        // A reading counts as connected only when it is non-blank and its type is QSB or WXL. Null
        // or whitespace values (" " trims to "") and a null type, which the timer sends, all paint
        // the disconnected view. isNotEmpty(null) is false, so trim() is never reached with null.
        if (StringUtils.isNotEmpty(value) && StringUtils.isNotEmpty(value.trim()) && (SteelyardTypeEnum.QSB == type || SteelyardTypeEnum.WXL == type)) {
            updateSteelyardView(value, true);
        } else {
            updateSteelyardView(value, false);
        }
    }

    private void updateSteelyardView(String weight, boolean isConn) {
        if (isConn) {
            // Refreshing this stamp on each accepted reading is what keeps the timer's two-second
            // check from blanking the panel while readings keep arriving.
            steelyardLastTime= Calendar.getInstance().getTimeInMillis();
            tvSteelyardFont.setText(getString(R.string.str_conn_state_connected));
            tvSteelyardStatus.setText(getString(R.string.str_conn_state_connected));
            tvSteelyardStatus.setTextColor(ContextCompat.getColor(this, R.color.primary));
            tvSteelyardValue.setVisibility(View.VISIBLE);
            btnSteelyardConnect.setText("断开连接");
            // BigDecimal normalises numeric text, so "012.50" shows as 12.50. Text it cannot
            // parse, such as "12.5kg" or a value with surrounding spaces, throws, and the value is
            // then shown as received.
            try {
                tvSteelyardValue.setText("电子秤数值:" + new BigDecimal(weight));
            } catch (NumberFormatException e) {
                tvSteelyardValue.setText("电子秤数值:" + weight);
            }
        } else {
            tvSteelyardFont.setText(getString(R.string.str_conn_state_disconnect));
            tvSteelyardStatus.setText(getString(R.string.str_conn_state_disconnect));
            btnSteelyardConnect.setText("连接");
            tvSteelyardStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
            tvSteelyardValue.setVisibility(View.GONE);
        }

    }

    /**
     * CONNECTING shows grey text and hides the test button, and DISCONNECT and CONNECT_FAIL paint
     * the same red disconnected view. Any other value, including null from a broadcast without the
     * extra, is treated as connected: it appends getConnDeviceInfo() and shows the test button.
     */
    private void updatePrinterView(PrinterStatusEnum statusEnum) {
        if (PrinterStatusEnum.CONNECTING == statusEnum) {
            tvPrinterStatus.setTextColor(ContextCompat.getColor(this, R.color.commonFontColor));
            tvPrinterFont.setText(getString(R.string.str_conn_state_connecting));
            tvPrinterStatus.setText(getString(R.string.str_conn_state_connecting));
            btnPrinterConnect.setText("连接中");
            btnTestPrinter.setVisibility(View.GONE);
        } else if (PrinterStatusEnum.DISCONNECT == statusEnum) {
            tvPrinterFont.setText(getString(R.string.str_conn_state_disconnect));
            tvPrinterStatus.setText(getString(R.string.str_conn_state_disconnect));
            btnPrinterConnect.setText("连接");
            tvPrinterStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
            btnTestPrinter.setVisibility(View.GONE);
        } else if (PrinterStatusEnum.CONNECT_FAIL == statusEnum) {
            tvPrinterFont.setText(getString(R.string.str_conn_state_disconnect));
            tvPrinterStatus.setText(getString(R.string.str_conn_state_disconnect));
            btnPrinterConnect.setText("连接");
            tvPrinterStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
            btnTestPrinter.setVisibility(View.GONE);
        } else {
            tvPrinterFont.setText(getString(R.string.str_conn_state_connected) + getConnDeviceInfo());
            tvPrinterStatus.setText(getString(R.string.str_conn_state_connected));
            tvPrinterStatus.setTextColor(ContextCompat.getColor(this, R.color.primary));
            btnPrinterConnect.setText("断开连接");
            btnTestPrinter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and may touch views
     * directly. A missing "STEELYARD_TYPE" extra yields a null type and therefore the disconnected
     * view.
     */
    public class SteelyardBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SteelyardTypeEnum type = (SteelyardTypeEnum) intent.getSerializableExtra("STEELYARD_TYPE");
            String value = intent.getStringExtra("VALUE");
            updateValue(value, type);
        }
    }

    /**
     * Passes the "PRINTER_STATUS" extra straight to updatePrinterView, whose else branch also
     * covers a null status.
     */
    public class PrinterBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PrinterStatusEnum printerStatusEnum = (PrinterStatusEnum) intent.getSerializableExtra("PRINTER_STATUS");
            updatePrinterView(printerStatusEnum);
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks cover the receiver fields before initBroadcast has assigned them;
        // unregistering here stops broadcasts from reaching a destroyed activity.
        if (steelyardBroadcast != null) {
            unregisterReceiver(steelyardBroadcast);
        }
        if (printerBroadcast != null) {
            unregisterReceiver(printerBroadcast);
        }
        // Stops further ticks, so the timer thread no longer posts to handler once the activity is
        // gone.
        timer.cancel();
        if (checkWifiConnThread != null) {
            checkWifiConnThread.cancel();
            checkWifiConnThread = null;
        }
        super.onDestroy();
    }
    //--------------------------------------------- 广播 ---------------------------------------------
    //--------------------------------------------- 打印机 ---------------------------------------------

    private CheckWifiConnThread checkWifiConnThread;
    /**
     * Assigned from ThreadPool.getInstantiation() only when mHandler handles message 9.
     */
    private ThreadPool threadPool;

    /**
     * Created with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main looper. It handles both this class's constants and the literal codes 9,
     * 16, 161 and 162.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 162:
                    Log.e("TAG", "wifi connect fail!");
                    ToastUtils.show(getString(R.string.disconnect));
                    if (checkWifiConnThread != null) {
                        checkWifiConnThread.cancel();
                        checkWifiConnThread = null;
                    }
                    // Closing is posted as a separate message rather than done inline, so it runs
                    // after the thread field is cleared and goes through the guarded
                    // CONN_STATE_DISCONN branch.
                    mHandler.obtainMessage(CONN_STATE_DISCONN).sendToTarget();
                    break;
                case 161:
                    Log.e("TAG", "wifi connect success!");
                    break;
                case 9:
                    // Ip and Port arrive as strings in the message bundle. parseInt throws
                    // NumberFormatException if Port is missing or not numeric, before build()
                    // runs.
                    String ip = msg.getData().getString("Ip");
                    String port = msg.getData().getString("Port");
                    //初始化连接
                    new DeviceConnFactoryManager.Build()
                            .setContext(WiredSettingActivity.this)
                            .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.WIFI)
                            .setIp(ip)
                            .setId(id)
                            .setPort(Integer.parseInt(port))
                            .build();
                    threadPool = ThreadPool.getInstantiation();
                    // openPort runs as a serial pool task, off the main thread and after any task
                    // queued earlier, against the manager just built into slot id.
                    threadPool.addSerialTask(() -> {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                    });
                    break;
                case 16:
                    // msg.obj must be a String, or this cast throws.
                    ToastUtils.show((String) msg.obj);
                    break;
                case CONN_PRINTER:
                    ToastUtils.show("请先连接打印机");
                    break;
                case PRINTER_COMMAND_ERROR:
                    ToastUtils.show("连接有误，请拔下再连接一次");
                    break;
                case CONN_STATE_DISCONN:
                    // Closes only a slot that exists and is connected, so a repeated message does
                    // nothing and shows no toast.
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].closePort(id);
                        Utils.toast(WiredSettingActivity.this, getString(R.string.str_disconnect_success));
                    }
                    break;
                default:
                    // Any unrecognised code rebuilds slot id as a WIFI connection to the printer at
                    // setting "printer.wifi.ip" (default this machine) on port 9100 and opens it.
                    new DeviceConnFactoryManager.Build()
                            .setContext(WiredSettingActivity.this)
                            .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.WIFI)
                            .setIp(System.getProperty("printer.wifi.ip", "127.0.0.1"))
                            .setId(id)
                            .setPort(9100)
                            .build();
                    threadPool.addSerialTask(() -> DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort());
                    break;
            }
        }

    };
    //--------------------------------------------- 打印机 ---------------------------------------------
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // With a 500 ms tick, a reading must be accepted at least every 2000 ms. If
                    // the last reading came at 10000 ms, a tick at 11900 leaves the panel as it
                    // is, but a tick at 12100 (a gap of 2100) calls updateValue("", null) and
                    // paints it disconnected.
                    if(Calendar.getInstance().getTimeInMillis()-steelyardLastTime>2000){
                        updateValue("",null);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    Timer timer = new Timer();
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Timer tasks run on the timer's own thread, so the tick is handed to handler and the
            // view updates happen on the main thread.
            handler.sendEmptyMessage(0);
        }
    };
}
