/*
 * Checks that scale readings reach the sorting screen over each kind of link the app handles: a
 * Bluetooth scale picked on the settings screen or remembered from earlier, a wired scale on a
 * serial line, a QSB scale connected directly through the helper, and a terminal's built-in scale.
 * Readings are injected through Devices helpers, or through system properties that point the scale
 * code at a serial line or supply a fixed weight. Each test then waits for the sorting screen's
 * weight label to show the converted value. chooseBluetoothDevice is also used by the printer and
 * settings tests.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.steelyardlibrary.SteelyardHelper;
import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;
import com.calmeria.ouryue.steelyardlibrary.service.impl.WXLSteelyardServiceImpl;
import com.calmeria.ouryue.steelyardlibrary.service.impl.bluetooth.BluetoothSteelyardConnectService;
import com.alrara.common.uitls.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScaleTest extends AppTestCase {
    private static final String SCALE_MAC = "20:19:08:00:12:34";

    @Before
    public void freshApp() {
        Devices.freshApp();
    }

    /** Later tests start as a fresh app too: no printer or scale left connected. */
    @After
    public void releaseDevices() {
        Devices.freshApp();
    }

    /** Opens the sorting screen the way the product list does, for one chosen product. */
    static SortingProductActivity openSorting(HomeActivity home) {
        // These are the extras the sorting screen reads: weighed mode, an empty line list and the
        // single SKU K3. This opens the screen without going through the product list.
        Intent intent = new Intent(home, SortingProductActivity.class);
        intent.putExtra("isWeigh", true);
        intent.putExtra("lineList", new ArrayList<>());
        intent.putExtra("productSkuIds", new ArrayList<>(Arrays.asList("K3")));
        return open(intent);
    }

    /** On a settings screen, taps the connect button, finds the named device in the picker and chooses it. */
    static void chooseBluetoothDevice(Activity settings, int connectButton, String name, String address) {
        click(settings, connectButton);
        // The connect button starts the picker for a result. The request intent is kept so that
        // the result can be delivered back to the same request below.
        Intent request = nextStarted(settings);
        BluetoothDeviceActivity picker = open(request);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Discovery is simulated by broadcasting ACTION_FOUND with a named remote device, and the
        // picker lists the device from that broadcast.
        picker.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ListView list = picker.findViewById(R.id.lv_device);
        // The found device is expected as the third of three rows, counted both in the adapter and
        // as laid-out children, and its connect button is the one tapped.
        waitUntil("device listed", () -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        click(list.getChildAt(2).findViewById(R.id.btn_connect));
        // The picker must finish with RESULT_OK. Its result intent is then handed to the settings
        // screen, which Robolectric does not do by itself.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static String weightShown(SortingProductActivity sorting) {
        return sorting.tvWeightValue.getText().toString();
    }

    @Test
    public void bluetoothScaleChosenOnSettingsScreenWeighsOnSortingScreen() throws Exception {
        HomeActivity home = loginAsSorter();
        click(home, R.id.ll_connect_bluetooth);
        BluetoothSettingActivity settings = open(nextStarted(home));
        chooseBluetoothDevice(settings, R.id.btn_steelyard_connect, "XK3190", SCALE_MAC);
        waitUntil("scale connected", () -> "已连接".equals(settings.tvSteelyardStatus.getText().toString()));
        // Choosing the scale also stores its address under STEELYARD_MAC_ADDRESS, the same key the
        // remembered-scale test sets directly.
        assertEquals(SCALE_MAC, SharePreferenceUtil.getInstance(home).getStringValue("STEELYARD_MAC_ADDRESS"));

        SortingProductActivity sorting = openSorting(home);
        // This scale sends its digits in reverse order after '=': 001.25 kg.
        Devices.bluetoothSends("=52.100\r\n".getBytes(Devices.GBK));
        waitUntil("reading shown", () -> "读数:1.25公斤".equals(weightShown(sorting)));
    }

    @Test
    public void rememberedScaleReadingsAreFilteredAndConvertedToUnitsSet() throws Exception {
        SharePreferenceUtil prefs = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setStringValue("STEELYARD_MAC_ADDRESS", SCALE_MAC);
        prefs.setIntValue("SP_STEELYARD_UNIT_TYPE", 1);       // the scale weighs in 斤
        prefs.setIntValue("SP_STEELYARD_SHOW_UNIT_TYPE", 3);  // the screen shows 司马斤
        HomeActivity home = loginAsSorter();
        // Advances the main looper by ten seconds of virtual time, so delayed start-up work such
        // as reconnecting the remembered scale gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil("scale connected at start", () -> BluetoothSteelyardConnectService.getState() == BluetoothSteelyardConnectService.STATE_CONNECTED);

        SortingProductActivity sorting = openSorting(home);
        List<String> shown = new ArrayList<>();
        // The watcher keeps every value ever shown. weightShown only sees the latest one, so a
        // dropped reading that flashed briefly could otherwise go unnoticed.
        sorting.tvWeightValue.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        Devices.bluetoothSends("20.00\r\n".getBytes(Devices.GBK));    // 10 kg
        // 20.00 斤 is 10 kg and shows as 16.70 司马斤, so the screen uses 1.67 司马斤 per kg.
        waitUntil("first reading", () -> shown.contains("读数:16.70司马斤"));
        Devices.bluetoothSends("2.00\r\n".getBytes(Devices.GBK));     // a tenth of the last one: a glitch, dropped
        Devices.bluetoothSends("ERR\r\n".getBytes(Devices.GBK));      // no number: ignored
        Devices.bluetoothSends("4.00\r\n".getBytes(Devices.GBK));     // 2 kg
        // 4.00 斤 is 2 kg, and 2 × 1.67 gives 3.34.
        waitUntil("next reading", () -> "读数:3.34司马斤".equals(weightShown(sorting)));
        // 1.67 is what the dropped 2.00 斤 reading (1 kg) would show. Checking the whole history
        // proves it was never displayed.
        assertFalse(shown.toString(), shown.contains("读数:1.67司马斤"));
    }

    @Test
    public void wiredScaleConnectedOnWiredSettingsWeighsOnSortingScreen() throws Exception {
        File line = Devices.serialLine("ttyUSER0");
        // serialport.devices names the line that the wired scale code opens. It is cleared in
        // finally so that later tests do not see it.
        System.setProperty("serialport.devices", line.getPath());
        try {
            Devices.attachUsb("/dev/bus/usb/001/004", 1659, 8963, false);
            HomeActivity home = loginAsSorter();
            click(home, R.id.ll_connect_wired);
            WiredSettingActivity wired = open(nextStarted(home));
            click(wired, R.id.btn_steelyard_connect);
            // The frame ST,GS,+0001.50kg shows on the wired screen as 电子秤数值:1.50.
            Devices.serialSends(line, "ST,GS,+0001.50kg\r\n");
            waitUntil("reading on wired settings", () -> "电子秤数值:1.50".equals(text(wired, R.id.tv_steelyard_value)));
            // Connecting again ends the first connection's dispatch thread.
            Thread first = ReflectionHelpers.getStaticField(WXLSteelyardServiceImpl.class, "dispQueue");
            click(wired, R.id.btn_steelyard_connect);
            // join waits up to two seconds, and a thread still alive after that fails the
            // assertion.
            first.join(2000);
            assertFalse(first.isAlive());
            wired.finish();

            SortingProductActivity sorting = openSorting(home);
            Devices.serialSends(line, "ST,GS,+0002.40kg\r\n");
            waitUntil("reading shown", () -> "读数:2.40公斤".equals(weightShown(sorting)));
        } finally {
            System.clearProperty("serialport.devices");
            // The app never ends the wired scale's dispatch thread, which busy-waits for frames: end it with the test.
            Thread dispatch = ReflectionHelpers.getStaticField(WXLSteelyardServiceImpl.class, "dispQueue");
            // Checked for null because the test can fail before any dispatch thread has been set.
            if (dispatch != null) {
                dispatch.interrupt();
            }
        }
    }

    @Test
    public void qsbScaleFrameReachesSortingScreen() throws Exception {
        File line = Devices.serialLine("ttyS1");
        System.setProperty("serialport.qsb.path", line.getPath());
        HomeActivity home = loginAsSorter();
        SortingProductActivity sorting = openSorting(home);
        // Connect is called on the helper directly with a null second argument, after the sorting
        // screen is open, so the frame arrives while that screen is showing.
        SteelyardHelper.getInstance(home).connect(SteelyardTypeEnum.QSB, null);
        Devices.serialSends(line, "wn0000.75kg\r\n");
        // wn0000.75kg is shown as 读数:0.75公斤, with the leading zeros dropped and two decimals kept.
        waitUntil("reading shown", () -> "读数:0.75公斤".equals(weightShown(sorting)));
    }

    @Test
    public void builtInScaleOfZhiQiTerminalWeighsOnSortingScreen() {
        // The brand and model make the app treat the device as a terminal with a built-in scale.
        // steelyard.zq.weight supplies its reading of 0.860, which is shown rounded to 0.86.
        ShadowBuild.setBrand("Android");
        ShadowBuild.setModel("ZhiQ-R28B");
        System.setProperty("steelyard.zq.weight", "0.860");
        try {
            HomeActivity home = loginAsSorter();
            // Ten seconds of virtual time let the start-up scale connection run before the sorting
            // screen opens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            SortingProductActivity sorting = openSorting(home);
            waitUntil("reading shown", () -> "读数:0.86公斤".equals(weightShown(sorting)));
        } finally {
            System.clearProperty("steelyard.zq.weight");
        }
    }
}
