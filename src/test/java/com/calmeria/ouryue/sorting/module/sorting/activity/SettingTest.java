/*
 * Checks that choices made on the settings screens change what other screens do. These are a
 * switch that hides the sorting screen's batch reset button, the optional shelf field on the
 * product list, a label template that is edited, reordered, extended with a custom field and then
 * printed over Bluetooth, and logout. Tests reach settings from the home screen. They reuse the
 * order and sorting steps of LabelPrinterTest and the Bluetooth picker of ScaleTest. The label
 * test changes tenant data on the stub server and puts it back in a finally block, under the
 * store's lock.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.module.main.activity.LoginActivity;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

public class SettingTest extends AppTestCase {

    private static SettingActivity openSettings(HomeActivity home) {
        click(home, R.id.ll_setting);
        return open(nextStarted(home));
    }

    /** Taps a check box (it toggles without a click listener, so click() would not count it). */
    private static void tick(View checkBox) {
        checkBox.performClick();
        // Idling the main looper runs the work posted by the toggle's listeners before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The check box of a label field row, scrolled into view. */
    private static CheckBox field(DragSortListView fields, int position) {
        // setSelection scrolls the row into view. ListView only holds views for visible rows, so
        // the child index is the position minus the first visible position: position 5 with row 2
        // first visible is child 3.
        fields.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // R.id.text is the row's check box.
        return fields.getChildAt(position - fields.getFirstVisiblePosition()).findViewById(R.id.text);
    }

    @Test
    public void switchTurnedOnInSettingsHidesTheBatchResetOfTheSortingScreen() {
        HomeActivity home = loginAsSorter();
        click(home, R.id.ll_shortage_sorting);
        // Before the switch is ticked, the button is visible on the shortage-sorting screen.
        assertEquals(View.VISIBLE, open(nextStarted(home)).findViewById(R.id.btn_batch_reset).getVisibility());

        // Ticking the switch is enough: the next sorting screen opened reads the new value.
        tick(openSettings(home).findViewById(R.id.cb_open_batch_hide_reset_btn));
        click(home, R.id.ll_shortage_sorting);
        assertEquals(View.GONE, open(nextStarted(home)).findViewById(R.id.btn_batch_reset).getVisibility());
    }

    @Test
    public void sortingFieldsChosenInSettingsShowOnTheProductList() {
        LabelPrinterTest.orderForFreeDay();
        HomeActivity home = loginAsSorter();
        View shelves = rowAt(LabelPrinterTest.openProductList(home).findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_shelves);
        // The shelf number stays hidden until its field is chosen.
        assertEquals(View.GONE, shelves.getVisibility());

        click(openSettings(home), R.id.rl_custom_sorting_field);
        // The field chooser is a dialog, found as the latest dialog shown.
        Dialog fields = ShadowDialog.getLatestDialog();
        tick(fields.findViewById(R.id.cb_shelves));
        click(fields.findViewById(R.id.btn_confirm));
        View shown = rowAt(LabelPrinterTest.openProductList(home).findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_shelves);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The shown text starts with the 货架号: prefix before the shelf number.
        assertTrue(((TextView) shown).getText().toString().startsWith("货架号:"));
    }

    @Test
    public void labelTemplateSavedInSettingsIsWhatThePrinterPrints() throws Exception {
        // This class has no @Before, so this test resets devices itself before setting up the
        // printer socket.
        Devices.freshApp();
        LabelPrinterTest.orderForFreeDay();
        BluetoothSocket printer = Devices.bluetoothSocket();
        ByteArrayOutputStream received = Devices.drain(shadowOf(printer).getOutputStreamSink());
        shadowOf(printer).getInputStreamFeeder().write(0);   // status byte: ready
        HomeActivity home = loginAsSorter();

        SettingActivity settings = openSettings(home);
        click(settings, R.id.rl_label_setting);
        LabelSettingActivity template = open(nextStarted(settings));
        DragSortListView fields = template.getListView();
        // The list holds the built-in names from label_names plus the one custom field the tenant
        // already has on the server, so the count waited for is builtIn + 1.
        int builtIn = template.getResources().getStringArray(R.array.label_names).length;
        waitUntil("tenant's custom field listed", () -> template.getListAdapter().getCount() == builtIn + 1);
        tick(field(fields, 3));                    // 分拣二维码 off
        tick(field(fields, 5));                    // 商品编码 on
        fields.moveItem(1, 0);                     // 商品名称 dragged above 客户名称
        ((Spinner) template.findViewById(R.id.sp_label_size)).setSelection(3);
        // The thick option is expected to produce DENSITY 15.
        click(template, R.id.tv_tv_thickness_thick);
        String tenantFields;
        // The tenant's custom field JSON is saved under the store's lock before a field is added,
        // because adding one changes it on the server. The finally block puts it back so that
        // other tests see the original.
        synchronized (server.store()) {
            tenantFields = server.store().tenant.customSortingFieldJson;
        }
        try {
            // Scrolls past the last field, so the add row is the last laid-out child.
            fields.setSelection(builtIn + 1);
            shadowOf(Looper.getMainLooper()).idle();
            click(fields.getChildAt(fields.getChildCount() - 1));    // + 添加自定义标签
            Dialog custom = ShadowDialog.getLatestDialog();
            ((EditText) custom.findViewById(R.id.et_name)).setText("批次");
            ((EditText) custom.findViewById(R.id.et_value)).setText("B2024");
            click(custom.findViewById(R.id.btn_confirm));
            // Built-in fields take positions 0 to builtIn − 1 and the tenant's field takes
            // builtIn, so the new field lands at builtIn + 1. That is the row ticked next, so that
            // it prints.
            waitUntil("custom field added", () -> template.getListAdapter().getCount() == builtIn + 2);
            tick(field(fields, builtIn + 1));
        } finally {
            synchronized (server.store()) {
                server.store().tenant.customSortingFieldJson = tenantFields;
            }
        }
        // Three seconds of virtual time let the template changes settle before the printer is
        // connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        click(home, R.id.ll_connect_bluetooth);
        BluetoothSettingActivity bluetooth = open(nextStarted(home));
        ScaleTest.chooseBluetoothDevice(bluetooth, R.id.btn_printer_connect, "GP-2120TU", "DC:0D:30:00:21:21");
        waitUntil("printer connected", () -> "已连接".equals(bluetooth.tvPrinterStatus.getText().toString()));
        LabelPrinterTest.sortTheLine(home);
        waitUntil("label printed", () -> Devices.text(received).contains("PRINT 1,1"));
        String label = Devices.text(received);
        int product = label.indexOf("\"土豆");
        int customer = label.indexOf("\"绿源超市");
        int quantity = label.indexOf("\"数量:10公斤");
        int code = label.indexOf("\"编码:SC003");
        int custom = label.indexOf("\"批次:B2024");
        // The order expected after the edit is product, customer, quantity, SKU code and then the
        // new custom field, each found by its quoted text.
        assertTrue(label, product >= 0 && product < customer && customer < quantity && quantity < code && code < custom);
        // The QR code field was ticked off, so no QRCODE command may appear.
        assertFalse(label, label.contains("QRCODE"));
        assertTrue(label, label.contains("SIZE 60 mm,40 mm") && label.contains("DENSITY 15"));
    }

    @Test
    public void logoutFromSettingsEndsTheSessionAndReturnsToLogin() {
        HomeActivity home = loginAsSorter();
        // The token is read before logout, so the server's session map can be checked for it
        // afterwards.
        String token = LocalCacheUtils.getInstance().getToken();
        click(home, R.id.ll_personal_info);
        // The personal-info tile opens a popup, and its settings row leads to the settings screen.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.rl_setting));
        SettingActivity settings = open(nextStarted(home));
        click(settings, R.id.btn_logout);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil("settings closed", settings::isFinishing);
        Intent login = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must be started with FLAG_ACTIVITY_CLEAR_TASK, which is checked by
        // masking the intent's flags.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        synchronized (server.store()) {
            // The server must no longer hold a session for the old token.
            assertFalse(server.store().sessions.containsKey(token));
        }
    }
}
