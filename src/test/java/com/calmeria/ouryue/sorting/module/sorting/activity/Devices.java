package com.calmeria.ouryue.sorting.module.sorting.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.printerlibrary.wired.DeviceConnFactoryManager;
import com.calmeria.ouryue.steelyardlibrary.SteelyardHelper;
import com.calmeria.ouryue.steelyardlibrary.utils.SteelyardUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/** The terminal's devices as the tests plug them in: Bluetooth (Robolectric's one shared socket), USB, serial lines. */
final class Devices {
    static final Charset GBK = Charset.forName("GBK");

    private Devices() {
    }

    /** A freshly started app: no device helper, reading or printer state left over from an earlier test. */
    static void freshApp() {
        SteelyardHelper.instance = null;
        ReflectionHelpers.setStaticField(SteelyardUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(PrinterHelper.class, "instance", null);
        Arrays.fill(DeviceConnFactoryManager.getDeviceConnFactoryManagers(), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    /** The socket every Bluetooth device hands out under Robolectric. */
    static BluetoothSocket bluetoothSocket() throws IOException {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:00:00:00:00:00").createRfcommSocketToServiceRecord(null);
    }

    /** The Bluetooth device sends these bytes; returns once the app has read them. */
    static void bluetoothSends(byte[] bytes) throws IOException, InterruptedException {
        BluetoothSocket socket = bluetoothSocket();
        shadowOf(socket).getInputStreamFeeder().write(bytes);
        for (int i = 0; i < 500 && socket.getInputStream().available() > 0; i++) {
            Thread.sleep(10);
        }
    }

    /**
     * Collects what is written to a device, on its own thread so that the writer never blocks on a full pipe. It reads
     * only what has arrived: a blocking read on the test pipe fails once the thread that last wrote has ended.
     */
    static ByteArrayOutputStream drain(InputStream in) {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                while (true) {
                    int n = in.available() > 0 ? in.read(buffer) : 0;
                    if (n < 0) return;
                    if (n == 0) {
                        Thread.sleep(5);
                        continue;
                    }
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                }
            } catch (IOException | InterruptedException ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
        return received;
    }

    static String text(ByteArrayOutputStream received) {
        synchronized (received) {
            return new String(received.toByteArray(), GBK);
        }
    }

    /** Attaches a USB device; a printer gets one interface with a bulk OUT and a bulk IN endpoint. */
    static UsbDevice attachUsb(String name, int vendorId, int productId, boolean printer) {
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 100);
        if (printer) {
            UsbInterface intf = new UsbInterface(0, 0, "printer", 7, 1, 2);
            intf.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01, 2, 64, 0), new UsbEndpoint(0x81, 2, 64, 0)});
            configuration.setInterfaces(new UsbInterface[]{intf});
        } else {
            configuration.setInterfaces(new UsbInterface[0]);
        }
        UsbDevice device = new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, "maker", "device", "1.0",
                new UsbConfiguration[]{configuration}, "SN1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /** A serial line of the terminal: a file under a dev/ directory that the tests append frames to. */
    static File serialLine(String name) throws IOException {
        File dev = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dev");
        dev.mkdirs();
        File line = new File(dev, name);
        line.delete();
        line.createNewFile();
        return line;
    }

    static void serialSends(File line, String frame) throws IOException {
        try (FileOutputStream out = new FileOutputStream(line, true)) {
            out.write(frame.getBytes(GBK));
        }
    }
}
