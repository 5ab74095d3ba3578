/*
 * Activity that reads the USB devices the UsbManager currently reports and shows one row for each.
 * When a row is tapped, the activity finishes with RESULT_OK and returns that row's device name.
 */
package com.calmeria.ouryue.printerlibrary.wired;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calmeria.ouryue.sorting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * USB设备列表，点击设备返回其设备名（extra "usb_name"）
 */
public class UsbDeviceList extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usb_device_list);
        setTitle("选择USB设备");

        // usbNames and items are filled in the same loop, so index i in both lists refers to the
        // same device. The click handler relies on this to map a row position back to a device
        // name.
        List<String> usbNames = new ArrayList<>();
        List<String> items = new ArrayList<>();
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // With no UsbManager both lists stay empty and the list shows no rows.
        if (usbManager != null) {
            for (UsbDevice device : usbManager.getDeviceList().values()) {
                usbNames.add(device.getDeviceName());
                // The row label is the device name, then on a second line the vendor and product
                // ids as decimal integers.
                items.add(device.getDeviceName() + "\nVID:" + device.getVendorId() + " PID:" + device.getProductId());
            }
        }

        ListView lvUsbDevices = findViewById(R.id.lv_usb_devices);
        lvUsbDevices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        lvUsbDevices.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("usb_name", usbNames.get(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }
}
