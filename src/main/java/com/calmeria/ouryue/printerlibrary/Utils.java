/*
 * Holds two static Android helpers. One looks up an attached USB device by its device-list key
 * through UsbManager and returns null when none matches. The other shows a short toast and reuses
 * a single static Toast, so a new message replaces the shown text; that Toast keeps the context
 * from its first call.
 */
package com.calmeria.ouryue.printerlibrary;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import java.util.HashMap;

public class Utils {

    private static Toast toast;

    public static UsbDevice getUsbDeviceFromName(Context context, String usbDeviceName) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> usbDeviceMap = usbManager.getDeviceList();
        return usbDeviceMap.get(usbDeviceName);
    }

    public static void toast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
