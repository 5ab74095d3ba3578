/*
 * Shows connection state for a Bluetooth steelyard and a Bluetooth printer and lets the user
 * connect them. onResume checks Bluetooth through BluetoothUtils and, only when it is on, reads
 * both statuses and refreshes the two panels. Tapping a connect button or an info row opens
 * BluetoothDeviceActivity with request code 1 and the matching device type; for a printer that is
 * already connected, it disconnects instead. onActivityResult saves the picked name and MAC
 * address in shared preferences under that device's keys, then asks the matching helper to
 * connect, and the helper's callback updates the panel.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterTypeEnum;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.utils.BluetoothUtils;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.DeviceTypeEnum;
import com.calmeria.ouryue.steelyardlibrary.SteelyardHelper;
import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardStatusEnum;
import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 蓝牙界面
 */

public class BluetoothSettingActivity extends BaseActivity {

    @BindView(R.id.iv_steelyard)
    public ImageView ivSteelyard;
    @BindView(R.id.iv_printer)
    public ImageView ivPrinter;
    @BindView(R.id.tv_steelyard_font)
    public TextView tvSteelyardFont;
    @BindView(R.id.tv_printer_font)
    public TextView tvPrinterFont;
    @BindView(R.id.btn_steelyard_connect)
    public Button btnSteelyardConnect;
    @BindView(R.id.btn_printer_connect)
    public Button btnPrinterConnect;
    @BindView(R.id.tv_steelyard_name)
    public TextView tvSteelyardName;
    @BindView(R.id.tv_printer_name)
    public TextView tvPrinterName;
    @BindView(R.id.tv_steelyard_status)
    public TextView tvSteelyardStatus;
    @BindView(R.id.tv_printer_status)
    public TextView tvPrinterStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_setting);
        ButterKnife.bind(this);
        initView();



    }

    @Override
    protected void onResume() {
        super.onResume();
        // When Bluetooth is off, only a toast is shown and both panels keep whatever they last
        // displayed.
        boolean isConnect = BluetoothUtils.isBTConnected();
        if(!isConnect){
            ToastUtils.show("蓝牙未开启，请打开蓝牙");
            return;
        }
        getPrinterStatus();
        getSteelyardStatus();
    }

    public void getPrinterStatus() {
        // The printer status is read synchronously, while the steelyard status arrives through a
        // callback.
        PrinterStatusEnum status = PrinterHelper.getInstance(this).getPrinterStatus(PrinterTypeEnum.BLUETOOTH);
        this.updatePrinterView(status);
    }

    /**
     * Refreshes the printer panel on any broadcast it receives; the intent's contents are ignored.
     */
    public class PrinterConnectBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getPrinterStatus();
        }
    }

    public void getSteelyardStatus() {

        // Only status is used to update the panel; msg is ignored here.
        SteelyardHelper.getInstance(this).getStatus(SteelyardTypeEnum.BLUETOOTH, (status, msg) -> {
            this.updateSteelyardView(status);
        });
    }

    private void updateSteelyardView(SteelyardStatusEnum status) {
        // Any status other than CONNECTED, null included, shows the disconnected state.
        if (SteelyardStatusEnum.CONNECTED == status) {
            tvSteelyardFont.setText(getString(R.string.str_conn_state_connected));
            tvSteelyardStatus.setText(getString(R.string.str_conn_state_connected));
            tvSteelyardStatus.setTextColor(ContextCompat.getColor(this, R.color.primary));
            btnSteelyardConnect.setText("断开连接");
        } else {
            tvSteelyardFont.setText(getString(R.string.str_conn_state_disconnect));
            tvSteelyardStatus.setText(getString(R.string.str_conn_state_disconnect));
            btnSteelyardConnect.setText("连接");
            tvSteelyardStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
        }
    }

    private void updatePrinterView(PrinterStatusEnum status) {

        if (PrinterStatusEnum.CONNECTED == status) {
            tvPrinterStatus.setText(getString(R.string.str_conn_state_connected));
            tvPrinterStatus.setTextColor(ContextCompat.getColor(this, R.color.primary));
            // The name shown is the one saved under PRINTER_NAME in onActivityResult, not a name
            // the printer reports.
            String printName = SharePreferenceUtil.getInstance(this).getStringValue("PRINTER_NAME");
            tvPrinterFont.setText("已连接设备:"+printName);
            btnPrinterConnect.setText("断开连接");
        } else {
            // Null is mapped to DISCONNECT so that status.getText() below cannot throw.
            status = status==null?PrinterStatusEnum.DISCONNECT:status;
            tvPrinterFont.setText(getString(R.string.str_conn_state_disconnect));
            tvPrinterStatus.setText("状态:"+status.getText());
            tvPrinterStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
            btnPrinterConnect.setText("连接");
        }
    }

    /**
     * Each connect button shares a branch with its info row, so tapping either does the same
     * thing.
     */
    @OnClick({R.id.btn_steelyard_connect, R.id.btn_printer_connect, R.id.ll_back,R.id.rl_printer_info,R.id.rl_steelyard_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_steelyard_connect:
            case R.id.rl_steelyard_info:
                // The steelyard branch opens the picker whatever the current steelyard status is.
                if(!BluetoothUtils.isBTConnected()){
                    ToastUtils.show("蓝牙未开启，请打开蓝牙");
                    return;
                }
                Intent steelyardIntent = new Intent(this, BluetoothDeviceActivity.class);
                steelyardIntent.putExtra("deviceType", DeviceTypeEnum.STEELYARD);
                startActivityForResult(steelyardIntent, 1);
                break;
            case R.id.btn_printer_connect:
            case R.id.rl_printer_info:
                PrinterStatusEnum status = PrinterHelper.getInstance(this).getPrinterStatus(PrinterTypeEnum.BLUETOOTH);
                // A connected printer is disconnected in place instead of being picked again; the
                // Bluetooth check guards only the path that opens the picker.
                if (PrinterStatusEnum.CONNECTED == status) {
                    PrinterHelper.getInstance(this).disConnect((printerStatus, s) -> {
                        updatePrinterView(printerStatus);
                    });
                } else {
                    if(!BluetoothUtils.isBTConnected()){
                        ToastUtils.show("蓝牙未开启，请打开蓝牙");
                        return;
                    }
                    Intent printerIntent = new Intent(this, BluetoothDeviceActivity.class);
                    printerIntent.putExtra("deviceType", DeviceTypeEnum.PRINTER);
                    // Both pickers use request code 1; onActivityResult tells the results apart by
                    // the returned deviceType extra, not by the code.
                    startActivityForResult(printerIntent, 1);
                }

                break;
            case R.id.ll_back:
                this.finish();
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; closing the picker with its close icon finishes it without a
        // result, so preferences and connections stay unchanged.
        if (resultCode == RESULT_OK) {
            DeviceTypeEnum type = (DeviceTypeEnum) data.getSerializableExtra("deviceType");
            String deviceName = data.getStringExtra("deviceName");
            String address = data.getStringExtra("address");
            if (DeviceTypeEnum.STEELYARD == type) {
                // The pick is saved before connect is called, and connect is given no name or
                // address argument.
                SharePreferenceUtil.getInstance(this).setStringValue("STEELYARD_NAME", deviceName);
                SharePreferenceUtil.getInstance(this).setStringValue("STEELYARD_MAC_ADDRESS", address);
                // The steelyard helper is obtained with HomeActivity.instance rather than this
                // activity.
                SteelyardHelper.getInstance(HomeActivity.instance).connect(SteelyardTypeEnum.BLUETOOTH, (status, msg) -> {
                    this.updateSteelyardView(status);
                });
            } else if (DeviceTypeEnum.PRINTER == type) {
                SharePreferenceUtil.getInstance(this).setStringValue("PRINTER_NAME", deviceName);
                SharePreferenceUtil.getInstance(this).setStringValue("PRINTER_MAC_ADDRESS", address);
                PrinterHelper.getInstance(this).connect(PrinterTypeEnum.BLUETOOTH, (printerStatusEnum, msg) -> {
                    // A non-empty message from the printer callback is shown as a toast before the
                    // panel is updated.
                    if(StringUtils.isNotEmpty(msg)){
                        ToastUtils.show(msg);
                    }
                    updatePrinterView(printerStatusEnum);
                });
            }
        }
    }

    private void initView() {


    }

}
