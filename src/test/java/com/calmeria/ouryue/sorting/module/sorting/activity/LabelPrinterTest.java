/*
 * Drives the app end to end through a label printer reached over Bluetooth, USB or a loopback TCP
 * socket, and checks the bytes that printer receives. Each test starts from a fresh app with a
 * saved label template of four fields, three of them checked. The shared steps place one order
 * line on a free delivery day, open the weighed-sorting product list and sort that line by typing
 * 10 on the keypad, which sends the label. The captured stream is then searched for the quoted
 * field values and the final PRINT command, so the assertions depend on the order in which the app
 * writes its TEXT commands. orderForFreeDay, openProductList and sortTheLine are package-visible
 * and are reused by the settings tests.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.hardware.usb.UsbDeviceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.printerlibrary.wired.DeviceConnFactoryManager;
import com.calmeria.ouryue.printerlibrary.wired.UsbDeviceList;
import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDate;
import java.util.Arrays;

public class LabelPrinterTest extends AppTestCase {
    private static final String PRINTER_MAC = "DC:0D:30:00:21:20";

    /** The label template: product, customer, then quantity; the SKU code is left off. */
    @Before
    public void freshAppWithTemplate() {
        Devices.freshApp();
        // The template is stored as a Gson JSON list under labelContentSettingJson. List order is
        // the print order that assertTemplateFieldsInOrder expects, and the unchecked skuCode
        // entry is why SC003 must not appear on any label.
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setStringValue("labelContentSettingJson", new Gson().toJson(Arrays.asList(
                field("商品名称", "商品", "productName", true),
                field("客户名称", "客户", "customerName", true),
                field("分拣数量", "数量", "completedQuantity", true),
                field("商品编码", "编码", "skuCode", false))));
    }

    /** Later tests start as a fresh app too: no printer or scale left connected. */
    @After
    public void releaseDevices() {
        Devices.freshApp();
    }

    /**
     * Builds one template entry. name is the setting's display name, labelCode names the data it
     * reads and checked decides whether it prints. printName is the prefix seen on the quantity
     * line (数量:10公斤), while the product and customer values are matched without a prefix.
     */
    private static LabelContentBean field(String name, String printName, String code, boolean checked) {
        LabelContentBean bean = new LabelContentBean();
        bean.setName(name);
        bean.setPrintName(printName);
        bean.setLabelCode(code);
        bean.setChecked(checked);
        return bean;
    }

    /** A delivery day of warehouse W1 with one order line of 土豆 for 绿源超市, chosen as the working day. */
    static void orderForFreeDay() {
        // The day from freeDay(60) is stored as both the start and the end of the delivery range,
        // so the screens query that single day. The waits in the later steps expect exactly one
        // product and one line on it.
        LocalDate day = freeDay(60);
        // The planned quantity of 10 is the same 10 that sortTheLine types, so the label shows
        // 数量:10公斤.
        order(day, "CU2", "K3", "10");
        SharePreferenceUtils.setDeliveryDateStartDate(day.toString());
        SharePreferenceUtils.setDeliveryDateEndDate(day.toString());
    }

    /** Sorts the day's line from the home screen: product list, sorting screen, 10 typed on the keypad. */
    static void sortTheLine(HomeActivity home) {
        SortingProductListActivity list = openProductList(home);
        // Ticks the first and only product row, then starts sorting it. The next started intent is
        // the sorting screen.
        click(rowAt(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.rl_choose));
        click(list, R.id.btn_start_sorting);
        SortingProductActivity sorting = open(nextStarted(list));
        RecyclerView customers = sorting.findViewById(R.id.rv_right);
        // The customer list fills asynchronously. Waiting for both the adapter count and a
        // laid-out row keeps rowAt from returning null on the click below.
        waitUntil("line listed", () -> customers.getAdapter().getItemCount() == 1 && rowAt(customers, 0) != null);
        click(rowAt(customers, 0).findViewById(R.id.tv_input));
        // Tapping the input cell opens a number keypad popup owned by the customer adapter, and
        // its content view gives access to the keys.
        View keypad = sorting.customerAdapter.numKeyBoardPopupWindow.getContentView();
        click(keypad.findViewById(R.id.btn_1));
        click(keypad.findViewById(R.id.btn_0));
        // The keys 1 and 0 followed by confirm enter 10, which completes the line and sends the
        // label to whichever printer is connected.
        click(keypad.findViewById(R.id.btn_confirm));
    }

    /** Home's weighed-sorting tile, once the day's one product is listed. */
    static SortingProductListActivity openProductList(HomeActivity home) {
        click(home, R.id.ll_weight_sorting);
        SortingProductListActivity list = open(nextStarted(home));
        RecyclerView products = list.findViewById(R.id.recycler_view);
        waitUntil("product listed", () -> products.getAdapter().getItemCount() == 1 && rowAt(products, 0) != null);
        return list;
    }

    /** The label's fields appear in the template's order; the unchecked field is not printed. */
    private static void assertTemplateFieldsInOrder(String label) {
        // Each value is searched together with its opening double quote, because TEXT commands
        // carry their content in quotes. This keeps the same word elsewhere in the stream from
        // matching.
        int product = label.indexOf("\"土豆");
        int customer = label.indexOf("\"绿源超市");
        int quantity = label.indexOf("\"数量:10公斤");
        // All three values must be present, in template order, and before the last PRINT 1,1, the
        // command that prints the label. The whole stream is passed as the message so that a
        // failure shows it.
        assertTrue(label, product >= 0 && product < customer && customer < quantity && quantity < label.lastIndexOf("PRINT 1,1"));
        // SC003 is the product's SKU code. Its field is unchecked in the template, so it must not
        // be sent.
        assertFalse(label, label.contains("SC003"));
    }

    @Test
    public void bluetoothPrinterChosenOnSettingsScreenPrintsSortedLine() throws Exception {
        orderForFreeDay();
        BluetoothSocket printer = Devices.bluetoothSocket();
        // The socket's outgoing bytes are drained into a buffer that the waits read. This is set
        // up before connecting, so every command the app writes is captured.
        ByteArrayOutputStream received = Devices.drain(shadowOf(printer).getOutputStreamSink());
        shadowOf(printer).getInputStreamFeeder().write(0);   // status byte: ready
        HomeActivity home = loginAsSorter();
        click(home, R.id.ll_connect_bluetooth);
        BluetoothSettingActivity settings = open(nextStarted(home));
        // Uses the same Bluetooth picker flow as the scale tests, but through the printer's
        // connect button.
        ScaleTest.chooseBluetoothDevice(settings, R.id.btn_printer_connect, "GP-2120TU", PRINTER_MAC);
        // The screen reports 已连接 once the printer has answered the status query with the ready
        // byte fed above.
        waitUntil("printer connected", () -> "已连接".equals(settings.tvPrinterStatus.getText().toString()));

        sortTheLine(home);
        waitUntil("label printed", () -> Devices.text(received).contains("PRINT 1,1"));
        assertTemplateFieldsInOrder(Devices.text(received));
        // Splitting on newlines gives one command per line. Every TEXT line must close its quoted
        // content, so none of them runs into the next command.
        for (String command : Devices.text(received).split("\n")) {
            if (command.startsWith("TEXT")) assertTrue("text left open: " + command, command.endsWith("\""));
        }
    }

    @Test
    public void printerStatusByteDecidesWhetherThePrinterCountsAsConnected() throws Exception {
        BluetoothSocket printer = Devices.bluetoothSocket();
        Devices.drain(shadowOf(printer).getOutputStreamSink());
        HomeActivity home = loginAsSorter();
        click(home, R.id.ll_connect_bluetooth);
        BluetoothSettingActivity settings = open(nextStarted(home));

        // out of paper, then, at the second query, paper loaded: both answers go in before the first query, as the
        // test pipe refuses writes once the thread that read from it has ended
        shadowOf(printer).getInputStreamFeeder().write(new byte[] {4, 0});
        // The first status query reads the byte 4, which the screen shows as 状态:缺纸. The helper
        // then keeps the printer as DISCONNECT.
        ScaleTest.chooseBluetoothDevice(settings, R.id.btn_printer_connect, "GP-2120TU", PRINTER_MAC);
        waitUntil("status shown", () -> "状态:缺纸".equals(settings.tvPrinterStatus.getText().toString()));
        assertEquals(PrinterStatusEnum.DISCONNECT, PrinterHelper.getInstance(home).getPrinterStatus());

        // Connecting again sends a second status query. It reads the queued 0 and moves the status
        // to CONNECTED.
        ScaleTest.chooseBluetoothDevice(settings, R.id.btn_printer_connect, "GP-2120TU", PRINTER_MAC);
        waitUntil("printer connected", () -> "已连接".equals(settings.tvPrinterStatus.getText().toString()));
        assertEquals(PrinterStatusEnum.CONNECTED, PrinterHelper.getInstance(home).getPrinterStatus());
    }

    @Test
    public void rememberedPrinterConnectsAtStartAndWiredTestPrintAsksForWiredPrinter() throws Exception {
        // A stored printer address is what makes the app connect at login without a visit to the
        // settings screen. The default adapter is enabled so that the connection can go ahead.
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setStringValue("PRINTER_MAC_ADDRESS", PRINTER_MAC);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothSocket printer = Devices.bluetoothSocket();
        Devices.drain(shadowOf(printer).getOutputStreamSink());
        shadowOf(printer).blockConnect();   // the printer answers once the wired settings screen is open
        HomeActivity home = loginAsSorter();
        click(home, R.id.ll_connect_wired);
        WiredSettingActivity wired = open(nextStarted(home));
        // The ready byte is queued before connect is released, so the status query that follows
        // the connection finds it waiting.
        shadowOf(printer).getInputStreamFeeder().write(0);
        shadowOf(printer).unblockConnect();
        waitUntil("printer connected at start", () -> PrinterHelper.getInstance(home).getPrinterStatus() == PrinterStatusEnum.CONNECTED);

        // The wired settings screen shows the status the home screen announces; its test print needs a wired printer.
        waitUntil("status shown", () -> "已连接".equals(text(wired, R.id.tv_printer_status)));
        // The connected printer is a Bluetooth one, so the wired screen's test print refuses and
        // shows 请先连接打印机 as a toast.
        click(wired, R.id.btn_test_printer);
        waitUntil("asked for a wired printer", () -> "请先连接打印机".equals(lastToast()));
    }

    @Test
    public void usbPrinterChosenOnWiredSettingsPrintsSortedLine() {
        orderForFreeDay();
        HomeActivity home = loginAsSorter();
        Devices.attachUsb("/dev/bus/usb/001/002", 1659, 8963, false);   // the wired scale is plugged in as well
        // The second device, with vendor id 26728, is the one chosen in the picker below.
        Devices.attachUsb("/dev/bus/usb/001/003", 26728, 512, true);
        click(home, R.id.ll_connect_wired);
        WiredSettingActivity wired = open(nextStarted(home));
        click(wired, R.id.btn_printer_connect);
        Intent request = nextStarted(wired);
        UsbDeviceList picker = open(request);
        ListView list = picker.findViewById(R.id.lv_usb_devices);
        // Clicks each picker row whose text shows VID:26728, and the picker then sets its activity
        // result.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains("VID:26728")) {
                list.performItemClick(null, i, i);
            }
        }
        // Robolectric does not deliver the picker's result on its own, so it is handed back to the
        // wired screen by hand, with the picker's own result code and intent.
        shadowOf(wired).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil("printer connected", () -> "已连接".equals(text(wired, R.id.tv_printer_status)));

        // The connection is read by reflection from the default connection manager. This is done
        // after the connected wait, so the manager holds the connection that was opened.
        UsbDeviceConnection usb = ReflectionHelpers.getField(DeviceConnFactoryManager.getDefaultDeviceConnFactoryManager(), "usbConnection");
        // Draining starts only here, so received holds what is sent after the connection,
        // including the label.
        ByteArrayOutputStream received = Devices.drain(shadowOf(usb).getOutgoingDataStream());
        sortTheLine(home);
        waitUntil("label printed", () -> Devices.text(received).contains("PRINT 1,1"));
        assertTemplateFieldsInOrder(Devices.text(received));
    }

    /** A label printer on the network: answers the status query with "ready" and keeps all that follows. */
    private static ByteArrayOutputStream networkPrinter(ServerSocket server) {
        // Shared between the accept thread, which writes to it under its monitor, and the test
        // thread, which reads it through Devices.text.
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        Thread t = new Thread(() -> {
            // Serves one connection only. The try-with-resources closes that socket when the
            // thread ends.
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                // readNBytes blocks until all three query bytes arrive or the stream ends, and
                // only then is the answer written.
                in.readNBytes(3);   // ESC ! ?
                // Answers 0, the ready status, the same byte the Bluetooth tests feed.
                socket.getOutputStream().write(0);
                byte[] buffer = new byte[1024];
                // Copies everything after the query until the app closes the socket, when read
                // returns -1.
                for (int n; (n = in.read(buffer)) >= 0; ) {
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                }
            } catch (IOException ignored) {
            }
        });
        // Daemon, so an accept that is never answered does not keep the JVM running after the
        // tests.
        t.setDaemon(true);
        t.start();
        return received;
    }

    @Test
    public void networkPrinterEnteredOnWiredSettingsPrintsTestLabelAndSortedLine() throws Exception {
        orderForFreeDay();
        // Port 0 lets the system choose a free loopback port, which is read back below with
        // getLocalPort. Closing the server when the try ends also makes an accept that is still
        // pending fail.
        try (ServerSocket network = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ByteArrayOutputStream received = networkPrinter(network);
            // A USB printer is attached before login, so the test starts from a connected wired
            // printer before switching to the network one.
            Devices.attachUsb("/dev/bus/usb/001/003", 26728, 512, true);
            HomeActivity home = loginAsSorter();
            waitUntil("wired printer connected at start", () -> PrinterHelper.getInstance(home).getPrinterStatus() == PrinterStatusEnum.CONNECTED);
            click(home, R.id.ll_connect_wired);
            WiredSettingActivity wired = open(nextStarted(home));

            // The printer's address, as the address entry hands it to the screen.
            Handler screen = ReflectionHelpers.getField(wired, "mHandler");
            // The what value 9 and the bundle keys Ip and Port have to match what the screen's
            // handler reads.
            Message address = screen.obtainMessage(9);
            Bundle data = new Bundle();
            data.putString("Ip", "127.0.0.1");
            data.putString("Port", String.valueOf(network.getLocalPort()));
            address.setData(data);
            address.sendToTarget();
            // The printer info switches to the WIFI form with the address once the socket
            // connection has been set up.
            waitUntil("network printer connected", () -> text(wired, R.id.tv_printer_font).contains("WIFI\nIP: 127.0.0.1"));
            click(wired, R.id.btn_test_printer);
            // The test print goes over the socket, and 打印测试 is searched for in the bytes the
            // network printer keeps.
            waitUntil("test label printed", () -> Devices.text(received).contains("打印测试"));

            sortTheLine(home);
            // Bytes come over TCP in pieces, so the test first waits for the product text. The
            // test print already put an earlier PRINT 1,1 in the stream, so the next wait requires
            // a PRINT 1,1 after the product.
            waitUntil("label printed", () -> Devices.text(received).contains("\"土豆"));
            waitUntil("label complete", () -> Devices.text(received).lastIndexOf("PRINT 1,1") > Devices.text(received).indexOf("\"土豆"));
            assertTemplateFieldsInOrder(Devices.text(received));
        }
    }
}
