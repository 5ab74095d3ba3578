/*
 * Shows Bluetooth devices so the user can pick one, and returns that pick to the calling activity.
 * onCreate reads the device type and builds the adapter over the devices list. It then fills the
 * list with a header row, the bonded devices, a second header row, and starts discovery so that
 * unbonded devices found later are appended below. Found devices pass from the broadcast receiver
 * to the handler as a message with what 1, and the handler skips any address already listed. A
 * row's connect button sets RESULT_OK with the device type, name and address as extras and
 * finishes; onDestroy cancels discovery and unregisters the receiver.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.DeviceTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description:连接设备页面
 */

public class BluetoothDeviceActivity extends BaseActivity {

    @BindView(R.id.lv_device)
    ListView lvDevice;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Backing list for the adapter, in insertion order, holding both header rows (empty address)
     * and device rows; the adapter reads it directly, so each change needs notifyDataSetChanged.
     */
    private List<DeviceBean> devices;
    private ArrayAdapter<DeviceBean> adapter;
    private BluetoothAdapter mBtAdapter;
    /**
     * Replaced in onCreate by the deviceType extra; if that extra is absent the field becomes
     * null, and that null is returned with the result.
     */
    private DeviceTypeEnum deviceType = DeviceTypeEnum.STEELYARD;


    /**
     * Registered for both the device-found and the discovery-finished broadcasts, but only the
     * found action is acted on; bonded devices are skipped because initAdvice already listed them,
     * and unbonded devices without a name are dropped.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 发现新的未配对设备时交给Handler加入列表
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    if (device.getName() != null) {
                        Bundle data = new Bundle();
                        data.putString("deviceName", device.getName());
                        data.putString("address", device.getAddress());

                        // Name and address travel in a Bundle under message code 1, so the list is
                        // changed in handleMessage, where the duplicate check runs.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }
    };

    /**
     * Bound to the thread that builds the activity, so the list and adapter change on that thread;
     * a device reported twice during one scan is added once, because isContain compares addresses.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String name = msg.getData().getString("deviceName");
                String address = msg.getData().getString("address");
                DeviceBean deviceBean = new DeviceBean(name,address);
                if (!isContain(address)) {
                    devices.add(deviceBean);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_devices);
        ButterKnife.bind(this);
        deviceType = (DeviceTypeEnum)this.getIntent().getSerializableExtra("deviceType");

        // initAdapter must run first because it creates the devices list that initAdvice appends
        // to.
        initAdapter();

        initAdvice();
    }

    /**
     * 获取已配对设备和未配对设备
     */
    private void initAdvice() {

        // 获取本地蓝牙适配器，即蓝牙设备
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();

        // Header rows have an empty address, which getView uses to hide the address, icon and
        // button; with two bonded devices the list starts as header, device, device, then the
        // unbonded header.
        if(CollectionUtil.isEmpty(pairedDevices)){
            DeviceBean deviceBean = new DeviceBean("没有已配对的设备", "");
            devices.add(deviceBean);
        }else {
            DeviceBean deviceBean = new DeviceBean("已配对的设备", "");
            devices.add(deviceBean);
        }
        for (BluetoothDevice device : pairedDevices) {
            DeviceBean deviceBean = new DeviceBean(device.getName(), device.getAddress());
            devices.add(deviceBean);
        }

        // Added after every bonded device and before discovery starts, so every device the handler
        // appends lands below this header.
        DeviceBean deviceBean = new DeviceBean("未配对的设备", "");
        devices.add(deviceBean);

        // The receiver is registered before discovery starts, so no early found broadcast is
        // missed.
        registerDiscoveryReceiver();

        doDiscovery();
    }

    private void registerDiscoveryReceiver() {
        // The same receiver is registered with two filters; the single unregisterReceiver call in
        // onDestroy removes both.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        this.registerReceiver(mReceiver, filter);// 注册广播接收者
        // 注册广播接收者，接收搜索结束的通知
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(mReceiver, filter);
    }

    private void initAdapter() {
        devices = new ArrayList<>();
        // getView keeps a ViewHolder in each row's tag, so findViewById runs only when a row is
        // first inflated, and recycled rows are just rebound.
        adapter = new ArrayAdapter<DeviceBean>(this, R.layout.item_device, devices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final DeviceBean item = getItem(position);
                ViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_device, null);
                    holder = new ViewHolder();
                    holder.tvDeviceName = convertView.findViewById(R.id.tv_device_name);
                    holder.tvAddress = convertView.findViewById(R.id.tv_address);
                    holder.btnConnect = convertView.findViewById(R.id.btn_connect);
                    holder.ivBluetoothIcon = convertView.findViewById(R.id.iv_bluetooth_icon);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.tvDeviceName.setText(item.deviceName);
                // Each branch sets every visibility and the text size explicitly, because a
                // recycled row may last have shown the other kind of item.
                if (StringUtils.isEmpty(item.address)) {
                    holder.btnConnect.setVisibility(View.GONE);
                    holder.ivBluetoothIcon.setVisibility(View.GONE);
                    holder.tvDeviceName.setTextSize(20.0f);
                    holder.tvAddress.setVisibility(View.GONE);
                } else {
                    holder.tvAddress.setVisibility(View.VISIBLE);
                    holder.btnConnect.setVisibility(View.VISIBLE);
                    holder.ivBluetoothIcon.setVisibility(View.VISIBLE);
                    holder.tvDeviceName.setTextSize(16.0f);
                    holder.tvAddress.setText("mac地址:"+item.address);
                }
                // A new listener is set on each bind so it captures this item, not the one a
                // recycled row showed before.
                holder.btnConnect.setOnClickListener(view -> {
                    Intent data = new Intent();
                    data.putExtra("deviceType",deviceType);
                    data.putExtra("deviceName",item.deviceName);
                    data.putExtra("address",item.address);
                    // The calling activity reads these three extras in onActivityResult.
                    setResult(RESULT_OK,data);
                    BluetoothDeviceActivity.this.finish();
                });
                return convertView;
            }
        };
        lvDevice.setAdapter(adapter);

    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    private class ViewHolder {
        TextView tvDeviceName;
        Button btnConnect;
        TextView tvAddress;
        ImageView ivBluetoothIcon;
    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discovery runs on the system adapter and does not stop when this activity ends, so it is
        // cancelled here.
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }
        this.unregisterReceiver(mReceiver);
    }

    /**
     * A scan already in progress is cancelled first, so startDiscovery begins a new one.
     */
    private void doDiscovery() {
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        mBtAdapter.startDiscovery();
    }

    /**
     * Linear scan over every row by address; header rows hold an empty address, so they match only
     * an empty argument.
     */
    private boolean isContain(String address) {
        for (DeviceBean bean : devices) {
            if (bean.address.equals(address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One list row: a device, or a header when address is empty.
     */
    private class DeviceBean {
        public String deviceName;
        public String address;

        public DeviceBean(String deviceName, String address) {
            this.deviceName = deviceName;
            this.address = address;
        }
    }
}
