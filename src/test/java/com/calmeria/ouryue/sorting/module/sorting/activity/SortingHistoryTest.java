/*
 * Tests the sorting history screen with records saved while the save endpoint is unreachable. Each
 * test orders for a day the history date strip can show, then logs in. It weighs the day's lines
 * with the endpoint cut off, so every upload fails and the record is kept as not synced. It then
 * opens history for that day. One test syncs all records and checks the completed quantities on
 * the server. The other marks the line finished on the server first and expects the refused record
 * to end up in neither count.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.module.sorting.service.HttpConnService;
import com.alrara.common.uitls.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.time.LocalDate;

public class SortingHistoryTest extends AppTestCase {

    /**
     * The server path made unreachable while weighing, so that only saving fails and the screens
     * can still load their lists.
     */
    private static final String SAVE = "w/sortingData/save";

    @Before
    public void noPrinterReminder() {
        // The flag set to 1 keeps the printer reminder from showing during the tests.
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 1);
    }

    /** A day of warehouse W1 without orders that the history screen's date strip shows (up to 9 days ahead). */
    private static LocalDate historyDay() {
        LocalDate day = freeDay(2);
        // The strip shows today up to nine days ahead, so isBefore(now + 10) accepts at most today
        // + 9.
        assertTrue("no free day in the history screen's range", day.isBefore(LocalDate.now().plusDays(10)));
        return day;
    }

    private static void chooseDay(LocalDate day) {
        // Setting start and end to the same day limits the sorting screens to that one delivery
        // day.
        SharePreferenceUtils.setDeliveryDateStartDate(day.toString());
        SharePreferenceUtils.setDeliveryDateEndDate(day.toString());
    }

    /**
     * Scans the adapter positions in order and returns the first row whose customer name contains
     * the text; if none matches it fails with an AssertionError instead of returning null.
     */
    private static View rowShowing(RecyclerView rv, String shown) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rowAt(rv, i);
            if (((TextView) row.findViewById(R.id.tv_customer_name)).getText().toString().contains(shown)) return row;
        }
        throw new AssertionError("no row of " + shown);
    }

    /**
     * From home, weighs the day's one product for each customer at the given weight on the weighed-sorting screen
     * while the server is unreachable; each upload fails and the screen's badge counts the record as not synced.
     */
    private static void sortWhileServerIsDown(HomeActivity home, String[] customers, String[] kilograms) {
        click(home, R.id.ll_weight_sorting);
        SortingProductListActivity list = open(nextStarted(home));
        RecyclerView products = list.findViewById(R.id.recycler_view);
        // The wait needs both exactly one product and a bound row at position 0 before the click,
        // since a row can be missing until it is laid out.
        waitUntil("product listed", () -> products.getAdapter().getItemCount() == 1 && rowAt(products, 0) != null);
        click(rowAt(products, 0).findViewById(R.id.rl_choose));
        click(list, R.id.btn_start_sorting);
        // The screen is kept as a controller so that it can be driven through pause, stop and
        // destroy at the end.
        ActivityController<SortingProductActivity> sorting = Robolectric.buildActivity(SortingProductActivity.class, nextStarted(list)).setup();
        RecyclerView lines = sorting.get().findViewById(R.id.rv_right);
        waitUntil("lines listed", () -> lines.getAdapter().getItemCount() == customers.length && rowAt(lines, 0) != null);
        // The endpoint is cut off only after the lines have loaded; the finally block restores it
        // even if a wait fails, so later tests see a working server.
        server.setUnreachable(SAVE, true);
        try {
            for (int i = 0; i < customers.length; i++) {
                // The broadcast imitates a scale reading in kilograms, which the row click then
                // saves for that customer.
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent("STEELYARD_BROADCAST_ACTION").putExtra("VALUE", kilograms[i]));
                click(rowShowing(lines, customers[i]).findViewById(R.id.rl_weighting));
                runStartedService(HttpConnService.class);
                // The badge counts the failed records so far: "未同步(1)" after the first, "未同步(2)"
                // after the second.
                String badge = "未同步(" + (i + 1) + ")";
                waitUntil("record kept as not synced", () -> text(sorting.get(), R.id.tv_not_sync_count).equals(badge));
            }
        } finally {
            server.setUnreachable(SAVE, false);
        }
        click(sorting.get(), R.id.ll_back);
        // The sorting screen is torn down before the history screen is opened.
        sorting.pause().stop().destroy();
    }

    /** Opens the history screen from home's entry (home refreshed as on coming back to it) at the given day. */
    private static SortingHistoryActivity openHistory(HomeActivity home, LocalDate day) {
        // Resuming home lets its history entry refresh and show the not-synced count checked by
        // the caller.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_sorting_history).getVisibility());
        click(home, R.id.tv_sorting_history);
        SortingHistoryActivity history = open(nextStarted(home));
        RecyclerView dates = history.findViewById(R.id.rv_date);   // the strip starts 30 days back
        // The strip starts 30 days back, so today is at index 30; a day three days ahead, for
        // example, is at index 33.
        click(rowAt(dates, 30 + (int) (day.toEpochDay() - LocalDate.now().toEpochDay())));
        return history;
    }

    @Test
    public void recordsMadeWhileTheServerIsDownSyncFromTheHistoryScreen() {
        LocalDate day = historyDay();
        // Both orders are for the same product, so the product list shows the single product that
        // the helper expects.
        String first = order(day, "CU3", "K5", "2");
        String second = order(day, "CU4", "K5", "3");
        chooseDay(day);
        HomeActivity home = loginAsSorter();
        sortWhileServerIsDown(home, new String[]{"好味食堂", "张记小吃"}, new String[]{"2.00", "3.00"});
        SortingHistoryActivity history = openHistory(home, day);
        assertTrue(text(home, R.id.tv_sorting_history).contains("未同步(2)"));
        assertEquals("未同步(2)", text(history, R.id.tv_not_sync));
        RecyclerView records = history.findViewById(R.id.recyclerView);
        // Each failed upload is stored with a network-error reason.
        assertEquals("原因:网络异常", ((TextView) rowAt(records, 0).findViewById(R.id.tv_reason)).getText().toString());

        click(history, R.id.tv_all_sync);
        runStartedService(HttpConnService.class);
        waitUntil("first record synced", () -> text(history, R.id.tv_not_sync).equals("未同步(1)"));
        // The service is run once per record: after the first run one record is left, and after
        // the second both count as synced.
        runStartedService(HttpConnService.class);
        waitUntil("second record synced", () -> text(history, R.id.tv_has_sync).equals("已同步(2)"));
        // The sync-all button is hidden once nothing is left to sync.
        assertEquals(View.GONE, history.findViewById(R.id.tv_all_sync).getVisibility());
        synchronized (server.store()) {
            // compareTo ignores scale, while BigDecimal.equals would treat 2 and 2.00 as
            // different.
            assertEquals(0, new BigDecimal("2").compareTo(server.sortingLine(first).completedQuantity));
            assertEquals(0, new BigDecimal("3").compareTo(server.sortingLine(second).completedQuantity));
        }
    }

    @Test
    public void aRecordTheServerRefusesIsDropped() {
        LocalDate day = historyDay();
        String line = order(day, "CU2", "K3", "4");
        chooseDay(day);
        HomeActivity home = loginAsSorter();
        sortWhileServerIsDown(home, new String[]{"绿源超市"}, new String[]{"4.00"});
        synchronized (server.store()) {
            server.sortingLine(line).statusId = 1;    // meanwhile another terminal finished the line
        }
        SortingHistoryActivity history = openHistory(home, day);
        // Syncs only this record, through the row's own button.
        click(rowAt(history.findViewById(R.id.recyclerView), 0).findViewById(R.id.btn_sync));
        runStartedService(HttpConnService.class);
        // Both badges drop their count when it is zero; the record being in neither count shows it
        // was dropped, not synced.
        waitUntil("record dropped", () -> text(history, R.id.tv_not_sync).equals("未同步"));
        assertEquals("已同步", text(history, R.id.tv_has_sync));
        // The local record for the line no longer carries a product name after the server refuses
        // it.
        assertNull(new SortingDBDaoImpl(history).get(line).getProductSkuName());
    }
}
