/*
 * Runs the sort-by-product flow against the server's store. Each test orders lines for a free
 * delivery day, opens the weighed or non-weighed list, selects all products, and then sorts
 * customer lines by keypad, scale broadcast, batch buttons or a line's operations dialog. Typed
 * and weighed values go to the local SortingDB first and reach the server only when a test runs
 * HttpConnService. Tests then poll the server line's status, 1 sorted and 0 unsorted, and its
 * completed quantity. Tests that change the tenant's setting restore it in finally.
 */
package com.calmeria.ouryue.sorting.module.sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.dialog.OperationDialog;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.component.utils.SortingUtils;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductListActivity;
import com.calmeria.ouryue.sorting.module.sorting.service.HttpConnService;
import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;
import com.calmeria.ouryue.steelyardlibrary.utils.SteelyardUtils;
import com.alrara.common.uitls.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/** Sorting by product: home tile, product list, the customer lines of the chosen products. */
public class SortingProductTest extends AppTestCase {

    /**
     * Set by openList; a test reuses it to open a second tile from the same home screen.
     */
    private HomeActivity home;

    /** No label printer is connected here; the worker has ticked "don't remind" in the settings. */
    @Before
    public void noPrinterReminder() {
        // With the flag at 1 no printer warning is shown, so the latest alert in each test is the
        // one being checked.
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 1);
    }

    @Test
    public void sortsAWeighedLineWithTypedWeight() {
        LocalDate day = freeDay(30);
        String line = order(day, "CU3", "K3", "10");
        SortingProductActivity sorting = openProducts(day, R.id.ll_weight_sorting);
        typeWeight(sorting, "好味食堂", "10");
        SortingDBDao db = new SortingDBDaoImpl(sorting);
        // The local DB already holds the typed quantity before HttpConnService has run.
        assertEquals("record saved before upload", "10", db.get(line).getCompletedQuantity());
        runStartedService(HttpConnService.class);
        waitUntil("upload", () -> status(line) == 1);
        assertEquals("10", quantity(line));
        // Once the upload's answer is handled, the local record's sync status becomes
        // SYNC_SUCCEED.
        waitUntil("record synced", () -> SortingDBDao.SYNC_SUCCEED.equals(db.get(line).getSyncStatusId()));
        assertEquals("已分拣:10公斤", sorted(sorting, "好味食堂"));
        assertEquals("分拣总进度:1/1", text(sorting, R.id.tv_progress));
    }

    @Test
    public void scaleReadingSortsTheTappedLine() {
        LocalDate day = freeDay(30);
        String line = order(day, "CU2", "K3", "4");
        String smaller = order(day, "CU1", "K3", "3");
        SortingProductActivity sorting = openProducts(day, R.id.ll_weight_sorting);
        // Sends a Bluetooth-format reading through SteelyardUtils; the screen shows it in 公斤.
        SteelyardUtils.getInstance().sendDataBroadcast(sorting, SteelyardTypeEnum.BLUETOOTH, "ST,GS,+  4.10kg");
        waitUntil("reading shown", () -> text(sorting, R.id.tv_weight_value).equals("读数:4.10公斤"));
        // Tapping the line's weighing area applies the current reading to that line. 4.10 against
        // 4 ordered needs no confirmation.
        click(row(sorting, "绿源超市").findViewById(R.id.rl_weighting));
        runStartedService(HttpConnService.class);
        waitUntil("upload", () -> status(line) == 1);
        assertEquals("4.1", quantity(line));
        // The finished dialog is dismissed so the next getLatestAlertDialog returns the question
        // about the next line.
        customerFinished("绿源超市");

        click(row(sorting, "鲜丰餐厅").findViewById(R.id.rl_weighting));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The same 4.10 on the line of 3 is over the range, so it must be confirmed.
        assertEquals("分拣数值过大，确定分拣吗？", shadowMessage(ask));
        press(ask, AlertDialog.BUTTON_POSITIVE);
        runStartedService(HttpConnService.class);
        waitUntil("confirmed reading saved", () -> status(smaller) == 1);
        assertEquals("4.1", quantity(smaller));
    }

    @Test
    public void typedWeightIsCheckedAgainstTheTolerance() {
        LocalDate day = freeDay(30);
        String inside = order(day, "CU1", "K3", "10");
        String above = order(day, "CU2", "K3", "10");
        String below = order(day, "CU3", "K3", "10");
        SortingProductActivity sorting = openProducts(day, R.id.ll_weight_sorting);

        typeWeight(sorting, "鲜丰餐厅", "10.9");
        // 10.9 on 10 is within 10%, so no dialog is shown.
        assertNull("inside the tenant's 10%: no question", ShadowAlertDialog.getLatestAlertDialog());
        runStartedService(HttpConnService.class);
        waitUntil("inside saved", () -> status(inside) == 1);
        customerFinished("鲜丰餐厅");

        // 11.5 is above 11, the top of the 10% range on 10.
        typeWeight(sorting, "绿源超市", "11.5");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分拣数值过大，确定分拣吗？", shadowMessage(ask));
        press(ask, AlertDialog.BUTTON_POSITIVE);
        runStartedService(HttpConnService.class);
        waitUntil("confirmed above saved", () -> status(above) == 1);
        assertEquals("11.5", quantity(above));
        customerFinished("绿源超市");

        // 8 is below 9, the bottom of the range; the negative button declines it.
        typeWeight(sorting, "好味食堂", "8");
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分拣数值过小，确定分拣吗？", shadowMessage(ask));
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        // Read without running the service: declining saved nothing.
        assertEquals(0, status(below));
        assertNull("still unsorted", sorted(sorting, "好味食堂"));
    }

    @Test
    public void limitedToleranceRefusesOutOfRangeWeights() {
        LocalDate day = freeDay(30);
        String line = order(day, "CU1", "K3", "10");
        // Turns on the tenant's limit, under which out-of-range weights are refused with a toast
        // and no question is asked.
        setLimited(true);
        try {
            SortingProductActivity sorting = openProducts(day, R.id.ll_weight_sorting);
            // 12 is above 11 and 8 below 9, so both are refused.
            typeWeight(sorting, "鲜丰餐厅", "12");
            assertEquals("分拣数值过大", lastToast());
            typeWeight(sorting, "鲜丰餐厅", "8");
            assertEquals("分拣数值过小", lastToast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // The DAO's record for the line has no productSkuId, which is taken to mean nothing
            // was stored.
            assertNull("nothing saved", new SortingDBDaoImpl(sorting).get(line).getProductSkuId());
            assertEquals(0, status(line));
        } finally {
            setLimited(false);
        }
    }

    @Test
    public void productRangeOverridesTheTenantRange() {
        LocalDate day = freeDay(30);
        order(day, "CU1", "K4", "10");
        SortingProductActivity sorting = openProducts(day, R.id.ll_weight_sorting);
        // K4's own range arrives separately; its upper bound for 10 is 10.50, at 5%.
        waitUntil("product range loaded", () -> rowText(sorting, "鲜丰餐厅", R.id.tv_sorting_range_percentage).contains("10.50"));
        // 10.8 would pass the tenant's 10% range but exceeds K4's 10.50, so only the product's
        // range triggers the question.
        typeWeight(sorting, "鲜丰餐厅", "10.8");
        assertEquals("5% for this product: 10.8 is too much", "分拣数值过大，确定分拣吗？",
                shadowMessage(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void sortsANonWeighedLine() {
        LocalDate day = freeDay(30);
        String line = order(day, "CU4", "K8", "3");
        SortingProductActivity sorting = openProducts(day, R.id.ll_no_weight_sorting);
        click(row(sorting, "张记小吃").findViewById(R.id.rl_weighting));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The non-weighed dialog starts with the ordered quantity, 3, which is then changed to
        // 2.7.
        assertEquals("3", ((EditText) dialog.findViewById(R.id.et_value)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_value)).setText("2.7");
        click(dialog.findViewById(R.id.btn_confirm));
        runStartedService(HttpConnService.class);
        waitUntil("upload", () -> status(line) == 1);
        assertEquals("2.7", quantity(line));
    }

    @Test
    public void quickSortAndShortageSaveChosenLinesInOneBatch() {
        LocalDate day = freeDay(30);
        String quick = order(day, "CU1", "K3", "6");
        String shortage = order(day, "CU2", "K3", "7");
        SortingProductActivity sorting = openProducts(day, R.id.ll_weight_sorting);

        // rl_choose ticks a single line; quick sort then asks for confirmation.
        click(row(sorting, "鲜丰餐厅").findViewById(R.id.rl_choose));
        click(sorting, R.id.btn_quick_sorting);
        confirm();
        // The select-all count returning to 0 marks the batch as done. Status and quantity are
        // then read without running HttpConnService, because the batch saves directly.
        waitUntil("quick sorted", () -> selectAll(sorting).equals("全选(0)"));
        assertEquals(1, status(quick));
        // Quick sort saves the ordered quantity.
        assertEquals("6", quantity(quick));

        click(row(sorting, "绿源超市").findViewById(R.id.rl_choose));
        click(sorting, R.id.btn_shortage);
        confirm();
        waitUntil("marked short", () -> selectAll(sorting).equals("全选(0)"));
        assertEquals(1, status(shortage));
        // A shortage saves 0, and the row shows 缺货.
        assertEquals("0", quantity(shortage));
        assertEquals("已分拣:缺货", sorted(sorting, "绿源超市"));

        // The shortage tile's screen lists only short lines.
        click(home, R.id.ll_shortage_sorting);
        SortingProductActivity shortages = open(nextStarted(home));
        waitUntil("shortage listed", () -> row(shortages, "绿源超市") != null);
        assertNull("only the short line", row(shortages, "鲜丰餐厅"));
    }

    @Test
    public void batchResetReturnsSortedLinesToUnsorted() {
        LocalDate day = freeDay(30);
        String line = order(day, "CU3", "K3", "5");
        SortingProductActivity sorting = openProducts(day, R.id.ll_weight_sorting);
        click(row(sorting, "好味食堂").findViewById(R.id.rl_choose));
        click(sorting, R.id.btn_quick_sorting);
        confirm();
        waitUntil("sorted", () -> selectAll(sorting).equals("全选(0)"));
        assertEquals(1, status(line));

        click(row(sorting, "好味食堂").findViewById(R.id.rl_choose));
        // Resetting the chosen line returns the server line to status 0, with no quantity.
        click(sorting, R.id.btn_batch_reset);
        waitUntil("reset", () -> status(line) == 0);
        assertNull(quantity(line));
        waitUntil("row unsorted", () -> sorted(sorting, "好味食堂") == null);
        assertEquals("重置成功", lastToast());
    }

    @Test
    public void lineOperationsMarkShortPartlyShortAndReset() {
        LocalDate day = freeDay(30);
        String shortLine = order(day, "CU1", "K3", "10");
        String partLine = order(day, "CU2", "K3", "10");
        SortingProductActivity sorting = openProducts(day, R.id.ll_weight_sorting);

        // The operations dialog's shortage button saves 0 through HttpConnService.
        click(operationsOf(sorting, "鲜丰餐厅").findViewById(R.id.btn_shortage));
        runStartedService(HttpConnService.class);
        waitUntil("short", () -> status(shortLine) == 1);
        assertEquals("0", quantity(shortLine));

        Dialog operations = operationsOf(sorting, "绿源超市");
        click(operations.findViewById(R.id.btn_part_shortage));
        ((EditText) operations.findViewById(R.id.et_quantity)).setText("3");
        click(operations.findViewById(R.id.rl_sorting_finish));
        runStartedService(HttpConnService.class);
        waitUntil("partly short", () -> status(partLine) == 1);
        assertEquals("7", quantity(partLine));

        // A reset from the operations dialog changes the status without the service running.
        click(operationsOf(sorting, "鲜丰餐厅").findViewById(R.id.btn_reset));
        waitUntil("reset", () -> status(shortLine) == 0);
    }

    /** Opens a line's operations; a reload's waiting dialog may show after them, so they are found by type. */
    private static Dialog operationsOf(SortingProductActivity sorting, String customerName) {
        click(row(sorting, customerName).findViewById(R.id.tv_operation));
        // Searched from the newest dialog back, so the OperationDialog just opened is found even
        // when a waiting dialog was shown after it.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof OperationDialog) return shown.get(i);
        }
        throw new AssertionError("no operations for " + customerName);
    }

    @Test
    public void refusedUploadRollsTheLineBack() {
        LocalDate day = freeDay(30);
        String line = order(day, "CU1", "K3", "3");
        SortingProductActivity sorting = openProducts(day, R.id.ll_weight_sorting);
        // The save endpoint answers with this message until it is cleared in finally, which also
        // runs if the wait times out.
        server.setFailure("w/sortingData/save", "该订单已取消，无法提交");
        try {
            typeWeight(sorting, "鲜丰餐厅", "3");
            runStartedService(HttpConnService.class);
            waitUntil("refusal shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            server.setFailure("w/sortingData/save", null);
        }
        assertEquals("该订单已取消，无法提交", shadowMessage(ShadowAlertDialog.getLatestAlertDialog()));
        // After the refusal, the local record is removed and the row shows the line as unsorted
        // again.
        assertNull("local record dropped", new SortingDBDaoImpl(sorting).get(line).getProductSkuId());
        assertNull("rolled back", sorted(sorting, "鲜丰餐厅"));
        assertEquals(0, status(line));
    }

    @Test
    public void productListFiltersBySearchCategoryAndLine() {
        LocalDate day = freeDay(30);
        order(day, "CU1", "K3", "10");
        order(day, "CU3", "K4", "10");
        SortingProductListActivity list = openList(day, R.id.ll_weight_sorting);
        // tv_count shows how many products match the current filters.
        waitUntil("both products", () -> text(list, R.id.tv_count).equals("2"));

        type(list, R.id.et_keyword, "马铃薯");
        click(list, R.id.btn_search);
        waitUntil("searched by alias", () -> text(list, R.id.tv_count).equals("1"));
        // rl_remove clears the search, which brings back both products.
        click(list, R.id.rl_remove);
        waitUntil("search cleared", () -> text(list, R.id.tv_count).equals("2"));

        click(list, R.id.rl_category);
        pick(R.id.lv_parent_category, "肉禽");
        waitUntil("one category", () -> text(list, R.id.tv_count).equals("1"));
        // 全部 removes the category filter.
        pick(R.id.lv_parent_category, "全部");
        waitUntil("all categories", () -> text(list, R.id.tv_count).equals("2"));

        click(list, R.id.rl_line);
        pick(R.id.lv_line, "东线");
        waitUntil("one line", () -> text(list, R.id.tv_count).equals("1"));
        click(list, R.id.rl_all_choose);
        click(list, R.id.btn_start_sorting);
        SortingProductActivity sorting = open(nextStarted(list));
        waitUntil("line's customers", () -> row(sorting, "鲜丰餐厅") != null);
        // The line chosen in the list also filters the sorting screen, which shows one customer.
        assertEquals("the line carries over", 1, ((RecyclerView) sorting.findViewById(R.id.rv_right)).getChildCount());
    }

    // ---------------- steps ----------------

    /** Logs in with that day as the delivery date range and opens the tile's product list. */
    private SortingProductListActivity openList(LocalDate day, int tile) {
        // Set before login, because the day's task that home shows is found by these dates.
        SharePreferenceUtils.setDeliveryDateStartDate(day.toString());
        SharePreferenceUtils.setDeliveryDateEndDate(day.toString());
        home = loginAsSorter();
        // a worker taps the tile once home shows the day's task, whose sorting id the list asks its categories by
        waitUntil("day's task", () -> !SortingUtils.getSortingId().getExistSortingIds().isEmpty());
        click(home, tile);
        return open(nextStarted(home));
    }

    /** Opens the tile's product list for that day and starts sorting all its products. */
    private SortingProductActivity openProducts(LocalDate day, int tile) {
        SortingProductListActivity list = openList(day, tile);
        RecyclerView products = list.findViewById(R.id.recycler_view);
        // Waits for the products before select-all, so that select-all has something to tick.
        waitUntil("products listed", () -> products.getChildCount() > 0);
        click(list, R.id.rl_all_choose);
        click(list, R.id.btn_start_sorting);
        SortingProductActivity sorting = open(nextStarted(list));
        // The customer lines load after the screen opens.
        waitUntil("lines listed", () -> ((RecyclerView) sorting.findViewById(R.id.rv_right)).getChildCount() > 0);
        return sorting;
    }

    /** The customer line whose name starts with the customer's name, or null. */
    static View row(SortingProductActivity sorting, String customerName) {
        RecyclerView rv = sorting.findViewById(R.id.rv_right);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // startsWith, because the label can have more text after the customer's name.
            if (((TextView) v.findViewById(R.id.tv_customer_name)).getText().toString().startsWith(customerName)) return v;
        }
        return null;
    }

    static String rowText(SortingProductActivity sorting, String customerName, int id) {
        // Idling applies pending UI updates before the text is read. The row must exist, or this
        // throws a NullPointerException.
        idle();
        return ((TextView) row(sorting, customerName).findViewById(id)).getText().toString();
    }

    /** What the line shows as sorted, or null while it shows unsorted. */
    static String sorted(SortingProductActivity sorting, String customerName) {
        idle();
        View row = row(sorting, customerName);
        // A hidden ll_weight_value means the line is unsorted, which gives null.
        if (row.findViewById(R.id.ll_weight_value).getVisibility() != View.VISIBLE) return null;
        return ((TextView) row.findViewById(R.id.tv_weight_value)).getText().toString();
    }

    /** Taps the line's weight field and types the value on the number keypad, then confirms. */
    static void typeWeight(SortingProductActivity sorting, String customerName, String value) {
        click(row(sorting, customerName).findViewById(R.id.tv_input));
        // The keypad is the adapter's PopupWindow, read from its field.
        View keypad = sorting.customerAdapter.numKeyBoardPopupWindow.getContentView();
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
        // Only digits and "." are handled. A digit picks its key by c - '0', so '7' gives keys[7];
        // any other character gives an index outside keys.
        for (char c : value.toCharArray()) click(keypad.findViewById(c == '.' ? R.id.btn_spot : keys[c - '0']));
        click(keypad.findViewById(R.id.btn_confirm));
    }

    /** The bottom bar's select-all box, which counts the chosen lines. */
    private static String selectAll(SortingProductActivity sorting) {
        // The quick-sort button's parent is the bottom bar, whose cb_choose label reads "全选(n)".
        View bar = (View) sorting.findViewById(R.id.btn_quick_sorting).getParent();
        return ((TextView) bar.findViewById(R.id.cb_choose)).getText().toString();
    }

    /** Taps the entry of that name in the open pop-up's list. */
    private static void pick(int listId, String name) {
        ListView lv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // getView with no convertView builds each item fresh, so entries that are not on
            // screen are found too.
            View item = lv.getAdapter().getView(i, null, lv);
            if (((TextView) item.findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                click(item);
                return;
            }
        }
        throw new AssertionError("no " + name + " in the pop-up");
    }

    /** Presses 确定 on the confirmation the screen shows. */
    private static void confirm() {
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    }

    private static void press(AlertDialog dialog, int button) {
        // Idling afterwards lets the click's effects run before the caller checks them.
        dialog.getButton(button).performClick();
        idle();
    }

    /** The customer's only line is sorted: once the upload's answer is handled, the screen says so; the worker closes it. */
    private static void customerFinished(String customer) {
        String message = "客户:" + customer + " 所有商品已经分拣完成!";
        // Waits for the finished alert with exactly this message to be showing, and then closes it
        // as the worker would.
        waitUntil("finished dialog", () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
        });
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle();
    }

    private static String shadowMessage(AlertDialog dialog) {
        assertTrue("a dialog is shown", dialog != null && dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int status(String line) {
        // The line is read under the store's lock, as the store's other accesses here are.
        synchronized (server.store()) {
            return server.sortingLine(line).statusId;
        }
    }

    /** The server's completed quantity of the line, plain, or null. */
    static String quantity(String line) {
        synchronized (server.store()) {
            BigDecimal q = server.sortingLine(line).completedQuantity;
            // stripTrailingZeros and toPlainString turn 4.10 into "4.1" and 10.00 into "10"; on
            // its own, 10.00.stripTrailingZeros() would print "1E+1".
            return q == null ? null : q.stripTrailingZeros().toPlainString();
        }
    }

    private static void setLimited(boolean limited) {
        synchronized (server.store()) {
            // The flag is tenant-wide, so the one test that sets it resets it to false in finally.
            server.store().tenant.sortingSetting.isLimitSortingRangePercentage = limited;
        }
    }
}
