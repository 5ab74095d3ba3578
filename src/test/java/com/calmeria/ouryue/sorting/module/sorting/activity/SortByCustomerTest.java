/*
 * Walks the sort-by-customer flow from the home tile through the customer list, a customer's
 * detail and the sorting screen. It checks what the server records once the upload service has
 * run. Orders are placed on the stub server for a free delivery day, deliveryDay stores that day
 * as the worker's range, and weigh broadcasts a scale reading the way the scale library does. The
 * row lookup searches visible text views recursively, so a row can be found by any text it shows.
 * Every access to the server store here holds the store's lock.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alrara.common.uitls.SharePreferenceUtil;
import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.module.sorting.service.HttpConnService;
import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;
import com.calmeria.ouryue.steelyardlibrary.utils.SteelyardUtils;
import com.calmeria.ouryue.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/** Sorting by customer: home tile, customer list, a customer's lines, the sorting screen; also steps other tests share. */
public class SortByCustomerTest extends AppTestCase {

    @Test
    public void workerSortsACustomersLineFromTheCustomerList() {
        LocalDate day = freeDay(60);
        String line = order(day, "CU4", "K4", "3");   // 五花肉 3斤, sorted within the SKU's 5%
        deliveryDay(day);
        HomeActivity home = loginAsSorter();
        click(home, R.id.ll_customer_sorting);
        SortingCustomerListActivity list = open(nextStarted(home));
        waitUntil("customer card", () -> row(list.recyclerView, "张记小吃") != null);
        click(row(list.recyclerView, "张记小吃"));
        DetailActivity detail = open(nextStarted(list));
        waitUntil("customer's lines", () -> row(detail.recyclerView, "五花肉") != null);
        click(detail, R.id.btn_start_sorting);
        SortingCustomerActivity sorting = open(nextStarted(detail));
        waitUntil("line to sort", () -> row(sorting.rvRight, "五花肉") != null);

        weigh("2.00");   // 4斤
        click(row(sorting.rvRight, "五花肉").findViewById(R.id.rl_weighting));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // 2.00 kg is 4斤 against a planned 3斤, past the SKU's 5% margin, so the screen asks for
        // confirmation. The negative button cancels, and the line stays unsorted.
        assertEquals("分拣数值过大，确定分拣吗？", shadowOf(ask).getMessage().toString());
        click(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        // 1.51 kg is 3.02斤, inside 3斤 ± 5% (2.85 to 3.15), so it is accepted without a question.
        weigh("1.51");
        click(row(sorting.rvRight, "五花肉").findViewById(R.id.rl_weighting));
        // The upload service the app started is run here by hand, and the local record then moves
        // to SYNC_SUCCEED.
        runStartedService(HttpConnService.class);
        SortingDBDao records = new SortingDBDaoImpl(sorting);
        waitUntil("line uploaded", () -> SortingDBDao.SYNC_SUCCEED.equals(records.get(line).getSyncStatusId()));
        // The server holds the quantity in 斤. quantity strips trailing zeros, so a stored 3.020
        // also matches 3.02.
        assertEquals("3.02", quantity(line));
        assertEquals("分拣总进度:1/1", text(sorting, R.id.tv_progress));
    }

    @Test
    public void customerIsSortedPerDeliveryAddress() {
        LocalDate day = freeDay(60);
        order(day, "CU1", "K1", "2");
        String kitchen = order(day, "CU1", "K8", "3");
        synchronized (server.store()) {
            // The last order placed moves to the customer's second address, index 1, so that
            // customer has two delivery addresses on that day.
            server.store().orders.get(server.store().orders.size() - 1).addressIndex = 1;   // that order goes to 赵厨师, 后厨
        }
        deliveryDay(day);
        HomeActivity home = loginAsSorter();
        click(home, R.id.ll_customer_sorting);
        SortingCustomerListActivity list = open(nextStarted(home));
        waitUntil("customer card", () -> row(list.recyclerView, "鲜丰餐厅") != null);
        click(row(list.recyclerView, "鲜丰餐厅"));
        DetailActivity detail = open(nextStarted(list));
        waitUntil("customer's lines", () -> row(detail.recyclerView, "鲜鸡蛋") != null);
        click(detail, R.id.btn_start_sub_sorting);
        SortingCustomerActivity sorting = open(nextStarted(detail));

        // The left list shows one entry per delivery address, so it has two entries here.
        waitUntil("one entry per address", () -> sorting.rvLeft.getChildCount() == 2);
        click(row(sorting.rvLeft, "赵厨师\n江南大道100号后厨"));
        // 小白菜 belongs to the other address's order, so it must be absent once this address is
        // chosen.
        assertNull("only that address's line", row(sorting.rvRight, "小白菜"));
        click(row(sorting.rvRight, "鲜鸡蛋").findViewById(R.id.rl_weighting));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));   // the planned 3 boxes
        runStartedService(HttpConnService.class);
        // quantity strips trailing zeros, so the 3 boxes come back as 3.
        waitUntil("line uploaded", () -> "3".equals(quantity(kitchen)));
    }

    @Test
    public void customerListFiltersByKeywordLineAndDeliveryDate() {
        HomeActivity home = loginAsSorter();
        click(home, R.id.ll_customer_sorting);
        SortingCustomerListActivity list = open(nextStarted(home));
        // The list opens on today, and must match the customers for whom the server has W1 tasks
        // today.
        waitUntil("today's customers", () -> names(list).equals(customersOn(LocalDate.now())));

        type(list, R.id.et_keyword, "绿源");
        click(list, R.id.btn_search);
        waitUntil("keyword applied", () -> names(list).equals(Set.of("绿源超市")));
        click(list, R.id.rl_remove);
        // rl_remove clears the keyword, and the full list for today comes back.
        waitUntil("keyword cleared", () -> names(list).equals(customersOn(LocalDate.now())));

        click(list, R.id.rl_line);
        ListView lines = list.linePopWindow.getContentView().findViewById(R.id.lv_line);
        // The row for 西线 is found by its name in lineList. This relies on lineList and the popup
        // adapter sharing the same order.
        for (int i = 0; i < list.lineList.size(); i++) {
            if ("西线".equals(list.lineList.get(i).getLineName())) click(lines.getAdapter().getView(i, null, lines));
        }
        waitUntil("line applied", () -> names(list).equals(Set.of("好味食堂")));
        click(lines.getAdapter().getView(0, null, lines));   // 全部线路

        click(list, R.id.btn_tomorrow);
        waitUntil("tomorrow's customers", () -> names(list).equals(customersOn(LocalDate.now().plusDays(1))));
    }

    @Test
    public void recordNotSyncedIsCountedOnTheCustomerList() {
        LocalDate day = freeDay(60);
        order(day, "CU3", "K5", "2");
        SortingCustomerListActivity list = customerListOf(day);
        // There are no unsynced records yet, so the counter is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.tv_not_sync_count).getVisibility());
        SortingCustomerActivity sorting = startSorting(list);
        // Making the save endpoint unreachable makes the upload fail. The finally block restores
        // it so that later tests can upload.
        server.setUnreachable("w/sortingData/save", true);
        try {
            weigh("2.00");
            click(row(sorting.rvRight, "猪肉整块").findViewById(R.id.rl_weighting));
            runStartedService(HttpConnService.class);
            // The failed upload leaves one record, counted as 未同步(1) on the sorting screen.
            waitUntil("record kept as not synced", () -> text(sorting, R.id.tv_not_sync_count).equals("未同步(1)"));
        } finally {
            server.setUnreachable("w/sortingData/save", false);
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);   // back on the list
        assertEquals("未同步(1)", text(list, R.id.tv_not_sync_count));
        click(list, R.id.tv_not_sync_count);
        // Tapping the counter opens the sorting history.
        assertEquals(SortingHistoryActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    // ---------------- steps ----------------

    /** A fresh app whose screens query that delivery day, as the worker last chose it; no printer reminder (ticked in settings). */
    private static void deliveryDay(LocalDate day) {
        Devices.freshApp();
        SharePreferenceUtils.setDeliveryDateStartDate(day.toString());
        SharePreferenceUtils.setDeliveryDateEndDate(day.toString());
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 1);
    }

    /** Logs in, opens the customers of that day (all chosen on the first load) and starts sorting them. */
    public static SortingCustomerActivity sortCustomersOf(LocalDate day) {
        return startSorting(customerListOf(day));
    }

    /** Logs in and opens the customer list of that day. */
    private static SortingCustomerListActivity customerListOf(LocalDate day) {
        deliveryDay(day);
        HomeActivity home = loginAsSorter();
        click(home, R.id.ll_customer_sorting);
        SortingCustomerListActivity list = open(nextStarted(home));
        // The cards must be loaded before startSorting is called, because the start button sorts
        // whatever the first load chose.
        waitUntil("customers listed", () -> list.recyclerView.getChildCount() > 0);
        return list;
    }

    private static SortingCustomerActivity startSorting(SortingCustomerListActivity list) {
        click(list, R.id.btn_start_sorting);
        SortingCustomerActivity sorting = open(nextStarted(list));
        waitUntil("lines listed", () -> sorting.rvRight.getChildCount() > 0);
        return sorting;
    }

    /** The row of a list that shows the given text, or null. */
    public static View row(RecyclerView list, String text) {
        // Idles first, so pending layout and adapter updates are in place. Only laid-out children
        // are searched, so rows scrolled off screen are not found.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        // A TextView matches only when it is visible and contains the text, so hidden labels in a
        // row do not count. The recursion walks every nested ViewGroup.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A reading of the scale in kilograms, as the scale library broadcasts it. */
    public static void weigh(String kg) {
        // Wraps the weight as a Bluetooth frame, so weigh("1.51") sends ST,GS,+  1.51kg with two
        // spaces. Idling then lets the receivers handle it before the caller clicks.
        SteelyardUtils.getInstance().sendDataBroadcast(RuntimeEnvironment.getApplication(), SteelyardTypeEnum.BLUETOOTH, "ST,GS,+  " + kg + "kg");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's completed quantity of the line, plain, or null. */
    public static String quantity(String line) {
        synchronized (server.store()) {
            BigDecimal q = server.sortingLine(line).completedQuantity;
            // Null when the server has no completed quantity. Otherwise it is plain text without
            // trailing zeros, so 3.020 becomes 3.02 and 3.00 becomes 3.
            return q == null ? null : q.stripTrailingZeros().toPlainString();
        }
    }

    /** The customer names on the cards of the customer list. */
    private static Set<String> names(SortingCustomerListActivity list) {
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> out = new HashSet<>();
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            // Only laid-out cards are read, and the set ignores order and duplicate names.
            out.add(((TextView) list.recyclerView.getChildAt(i).findViewById(R.id.tv_customer_name)).getText().toString());
        }
        return out;
    }

    /** The customers with lines to sort in warehouse W1 on that day, as the server holds them. */
    private static Set<String> customersOn(LocalDate day) {
        Set<String> out = new HashSet<>();
        synchronized (server.store()) {
            for (Store.Prod p : server.store().prods.values()) {
                // A production entry counts when its sorting id equals the W1 task id for that
                // day. The customer's name comes from the store's customers map.
                if (p.sortingId.equals(Store.taskId("W1", day))) out.add(server.store().customers.get(p.customerId).customerName);
            }
        }
        return out;
    }
}
