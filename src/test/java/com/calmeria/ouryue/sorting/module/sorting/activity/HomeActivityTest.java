/*
 * Robolectric tests of the home screen, run against a stub server whose in-memory Store holds the
 * sorting lines, SKUs and tenant settings. Each test logs in as the sorter, then clicks tiles,
 * date pickers and popups and checks the texts shown or the screen started. serverStats recomputes
 * the four progress texts straight from the Store, and assertStatsShown polls until the screen
 * shows the same texts. Tests that change the Store hold its lock while doing so and put the
 * seeded values back in a finally block, so later tests start from the same data.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alrara.common.uitls.SharePreferenceUtil;
import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.model.SortingProduct;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.component.utils.SortingUtils;
import com.calmeria.ouryue.sorting.module.main.activity.LoginActivity;
import com.calmeria.ouryue.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeActivityTest extends AppTestCase {

    /**
     * Both dates are fixed once, when the class loads, and serve as the expected delivery-date
     * range in the stats checks.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private static final LocalDate TOMORROW = TODAY.plusDays(1);

    /** The four progress texts as the server's lines of the warehouse in [from, to] give them. */
    private static List<String> serverStats(String warehouseId, LocalDate from, LocalDate to) {
        // The Store is locked while it is read, as the tests lock it when they change it, so the
        // counts come from one snapshot.
        Store st = server.store();
        synchronized (st) {
            Map<String, List<Store.Prod>> bySku = new LinkedHashMap<>(), byCustomer = new LinkedHashMap<>();
            for (Store.Prod p : st.prods.values()) {
                // The date range is inclusive at both ends: a line is skipped only if it is
                // outside the warehouse or strictly before from or after to.
                if (!p.warehouseId.equals(warehouseId) || p.deliveryDate.isBefore(from) || p.deliveryDate.isAfter(to)) continue;
                bySku.computeIfAbsent(p.productSkuId, k -> new ArrayList<>()).add(p);
                byCustomer.computeIfAbsent(p.customerId, k -> new ArrayList<>()).add(p);
            }
            int weigh = 0, weighDone = 0, other = 0, otherDone = 0, customersDone = 0, shortage = 0;
            for (Map.Entry<String, List<Store.Prod>> e : bySku.entrySet()) {
                // A SKU counts as done only if every one of its lines in range has statusId 1;
                // lines with statuses 1 and 0 leave the SKU open.
                boolean done = e.getValue().stream().allMatch(p -> p.statusId == 1);
                // Each SKU counts once, under weighed or non-weighed goods according to the
                // Store's SKU record.
                if (st.sku(e.getKey()).isWeigh) { weigh++; if (done) weighDone++; } else { other++; if (done) otherDone++; }
                // A SKU counts once toward shortage if any finished line has a null or zero
                // completed quantity, so two such lines of one SKU still add 1.
                if (e.getValue().stream().anyMatch(p -> p.statusId == 1 && (p.completedQuantity == null || p.completedQuantity.signum() == 0))) shortage++;
            }
            // A customer counts as done only when all of that customer's lines in range are
            // finished; the denominator is the number of distinct customers.
            for (List<Store.Prod> ls : byCustomer.values()) if (ls.stream().allMatch(p -> p.statusId == 1)) customersDone++;
            // The order matches shownStats; for example, 2 of 3 weighed SKUs done gives
            // "(进度:2/3件)".
            return Arrays.asList("(进度:" + weighDone + "/" + weigh + "件)", "(进度:" + otherDone + "/" + other + "件)",
                    "(进度:" + customersDone + "/" + byCustomer.size() + "位)", "(进度:" + shortage + "件)");
        }
    }

    private static List<String> shownStats(Activity home) {
        return Arrays.asList(text(home, R.id.tv_weight_sorting), text(home, R.id.tv_no_weight_sorting),
                text(home, R.id.tv_customer_sorting), text(home, R.id.tv_shortage_sorting));
    }

    private static void assertStatsShown(Activity home, String warehouseId, LocalDate from, LocalDate to) {
        // While polling, the Store may still be changing, so the expected texts are recomputed on
        // each check.
        try {
            waitUntil("stats " + from + ".." + to, () -> shownStats(home).equals(serverStats(warehouseId, from, to)));
        } catch (AssertionError timedOut) {
            // On a timeout, this assertion fails first and shows the expected and shown lists side
            // by side; if they happen to match by now, the original timeout is thrown instead.
            assertEquals(serverStats(warehouseId, from, to), shownStats(home));
            throw timedOut;
        }
    }

    private static void drainStarted(Activity from) {
        // Each call removes one queued started intent, so a later opens sees only the screen that
        // its own click started.
        while (nextStarted(from) != null) {
            // screens started before the test's clicks (e.g. the storage permission screen)
        }
    }

    /** Clicks the view and checks it started the screen, which the manifest registers. */
    private static Intent opens(Activity from, View view, Class<? extends Activity> screen) throws Exception {
        click(view);
        Intent next = nextStarted(from);
        // A null intent is compared as null, so a click that starts nothing fails this assertion
        // rather than throwing a NullPointerException.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        // getActivityInfo throws NameNotFoundException if the manifest does not register the
        // started activity.
        from.getPackageManager().getActivityInfo(next.getComponent(), 0);
        return next;
    }

    private static void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so March (3) is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's date listener before the caller checks the
        // result.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void statsFollowTheChosenDeliveryDates() {
        HomeActivity home = loginAsSorter();
        // Right after login the range is today to today.
        assertStatsShown(home, "W1", TODAY, TODAY);

        click(home, R.id.btn_tomorrow);
        assertEquals(TOMORROW.toString(), text(home, R.id.tv_start_date));
        // The tomorrow button moves both ends of the range to tomorrow and marks itself selected.
        assertStatsShown(home, "W1", TOMORROW, TOMORROW);
        assertTrue(home.findViewById(R.id.btn_tomorrow).isSelected());

        click(home, R.id.tv_start_date);
        pickDate(TODAY);
        // Setting only the start to today keeps the end at tomorrow, so the stats cover two days
        // and neither quick button stays selected.
        assertStatsShown(home, "W1", TODAY, TOMORROW);
        assertFalse(home.findViewById(R.id.btn_today).isSelected());
        assertFalse(home.findViewById(R.id.btn_tomorrow).isSelected());

        // an end before the start is refused
        click(home, R.id.tv_end_date);
        pickDate(TODAY.minusDays(1));
        assertEquals("结束日期应该大于等于开始日期", lastToast());
        // The refused end date is not stored: the preference still holds tomorrow.
        assertEquals(TOMORROW.toString(), SharePreferenceUtils.getDeliveryDateEndDate());
    }

    @Test
    public void unsyncedRecordsShowTheBadgeThatOpensTheHistory() throws Exception {
        SortingDBDao dao = new SortingDBDaoImpl(RuntimeEnvironment.getApplication());
        // The database may already hold failed records for today, so the badge is expected to show
        // this count plus the one inserted below.
        int before = dao.list(null, List.of(TODAY.toString()), SortingDBDao.SYNC_FAILED).size();
        SortingProduct failed = new SortingProduct();
        failed.setSortingProdId("HOME-BADGE-1");
        failed.setProductSkuName("小白菜");
        failed.setDeliveryDate(TODAY.toString());
        failed.setSyncStatusId(SortingDBDao.SYNC_FAILED);
        dao.insert(failed);

        HomeActivity home = loginAsSorter();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_sorting_history).getVisibility());
        assertEquals("分拣记录\n未同步(" + (before + 1) + ")", text(home, R.id.tv_sorting_history));
        // Screens started during login are cleared so that opens checks only the badge's click.
        drainStarted(home);
        opens(home, home.findViewById(R.id.tv_sorting_history), SortingHistoryActivity.class);
    }

    @Test
    public void switchingWarehouseShowsTheOtherWarehouse() {
        HomeActivity home = loginAsSorter();
        waitUntil("current warehouse", () -> text(home, R.id.tv_warehouse).equals("一号仓"));
        // The change control becomes visible only once the warehouse list has loaded, so the popup
        // below has both entries.
        waitUntil("warehouse list", () -> home.findViewById(R.id.rl_change).getVisibility() == View.VISIBLE);
        assertStatsShown(home, "W1", TODAY, TODAY);

        click(home, R.id.rl_change);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = (ListView) pop.getContentView();
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second warehouse, which the next check expects to be named 二号仓.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        waitUntil("switched", () -> text(home, R.id.tv_warehouse).equals("二号仓"));
        assertStatsShown(home, "W2", TODAY, TODAY);
    }

    @Test
    public void newSortingLineRingsWhileTheAlertIsOn() {
        // With no remembered line, the first poll only records a baseline and must not ring.
        BaseActivity.LAST_SORTING_PRODUCT.remove();
        SharePreferenceUtils.setOpenNewSortingTask(true);
        HomeActivity home = loginAsSorter();
        waitUntil("today's task", () -> !SortingUtils.getSortingId().getExistSortingIds().isEmpty());
        // lines created in the noon hour: 12:00:05 is newer than 11:59:59
        String today = LocalDate.now() + " ";
        synchronized (server.store()) {
            // Every seeded line is dated just before noon, so the line added later at 12:00:05 is
            // the only newer one.
            server.store().prods.values().forEach(p -> p.creationTime = today + "11:59:59");
        }
        // The activity's private SoundPool is read by reflection so the test can check which
        // sounds were played.
        ShadowSoundPool sound = shadowOf((SoundPool) ReflectionHelpers.getField(home, "soundPool"));

        // Advancing the main looper's clock by ten seconds lets the timed poll fire.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil("first poll", () -> BaseActivity.LAST_SORTING_PRODUCT.get() != null);
        assertFalse(sound.wasResourcePlayed(R.raw.new_sorting));

        String line;
        synchronized (server.store()) {
            line = order(LocalDate.now(), "CU4", "K2", "3");
            server.sortingLine(line).creationTime = today + "12:00:05";
        }
        SharePreferenceUtils.setOpenNewSortingTask(false);
        // With the alert off, the clock is advanced and the looper is spun for a second of real
        // time so the poll's result is handled; even so, nothing may ring.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) shadowOf(getMainLooper()).idle();
        assertFalse(sound.wasResourcePlayed(R.raw.new_sorting));

        SharePreferenceUtils.setOpenNewSortingTask(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // With the alert back on, the next poll must pick up the 12:00:05 line as the latest line
        // and play the new-sorting sound.
        waitUntil("poll sees the new line", () -> line.equals(BaseActivity.LAST_SORTING_PRODUCT.get().getSortingProdId()));
        assertTrue(sound.wasResourcePlayed(R.raw.new_sorting));
    }

    @Test
    public void everyTileOpensItsScreen() throws Exception {
        HomeActivity home = loginAsSorter();
        drainStarted(home);
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertTrue(opens(home, home.findViewById(R.id.ll_weight_sorting), SortingProductListActivity.class).getBooleanExtra("isWeigh", false));
        assertFalse(opens(home, home.findViewById(R.id.ll_no_weight_sorting), SortingProductListActivity.class).getBooleanExtra("isWeigh", true));
        opens(home, home.findViewById(R.id.ll_customer_sorting), SortingCustomerListActivity.class);
        // The shortage tile opens the single-product screen with isShortage set.
        assertTrue(opens(home, home.findViewById(R.id.ll_shortage_sorting), SortingProductActivity.class).getBooleanExtra("isShortage", false));
        opens(home, home.findViewById(R.id.ll_connect_wired), WiredSettingActivity.class);
        opens(home, home.findViewById(R.id.ll_connect_bluetooth), BluetoothSettingActivity.class);
        opens(home, home.findViewById(R.id.ll_group_sorting), SortingProductGroupActivity.class);
        opens(home, home.findViewById(R.id.ll_setting), SettingActivity.class);
        opens(home, home.findViewById(R.id.ll_pre_sorting), PreSortingProductListActivity.class);
    }

    @Test
    public void personalPopOpensItsEntriesAndLogsOut() throws Exception {
        HomeActivity home = loginAsSorter();
        drainStarted(home);
        click(home, R.id.ll_personal_info);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View panel = pop.getContentView();
        // The popup shows the name of the logged-in sorter.
        assertEquals("张分拣", ((TextView) panel.findViewById(R.id.tv_name)).getText().toString());
        opens(home, panel.findViewById(R.id.iv_info), MyInfoActivity.class);
        opens(home, panel.findViewById(R.id.rl_setting), SettingActivity.class);
        opens(home, panel.findViewById(R.id.rl_bluetooth_setting), BluetoothSettingActivity.class);
        opens(home, panel.findViewById(R.id.rl_wired_setting), WiredSettingActivity.class);

        click(panel.findViewById(R.id.rl_exit));
        // Logging out asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("logged out", home::isFinishing);
        // After confirming, home finishes and the login screen is the next started activity.
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void productSplitOpensOnlyWhileTheServerEnablesIt() throws Exception {
        boolean seeded;
        synchronized (server.store()) {
            // The seeded flag is read under the lock and restored in finally, so later tests see
            // the same tenant.
            seeded = server.store().tenant.productSplitEnabled;
        }
        try {
            server.setProductSplit(true);
            HomeActivity home = loginAsSorter();
            drainStarted(home);
            // The home screen's private flag mirrors the server's setting once the screen has
            // fetched it.
            waitUntil("split enabled", () -> ReflectionHelpers.<Boolean>getField(home, "isOpenProductSplit"));
            opens(home, home.findViewById(R.id.ll_product_split), ProductSplitActivity.class);

            server.setProductSplit(false);
            // Pausing and then resuming home makes it fetch the setting again, which picks up the
            // change just made on the server.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
            waitUntil("split disabled", () -> !ReflectionHelpers.<Boolean>getField(home, "isOpenProductSplit"));
            click(home, R.id.ll_product_split);
            assertEquals("商品拆分应用未开通，请先开通应用", lastToast());
            // While the feature is disabled, the tile only shows a toast and starts no screen.
            assertNull(nextStarted(home));
        } finally {
            server.setProductSplit(seeded);
        }
    }

    @Test
    public void theServersToleranceAppliesOnTheSortingScreens() throws Exception {
        Store.SortingSetting setting = server.store().tenant.sortingSetting;
        BigDecimal up, down;
        synchronized (server.store()) {
            up = setting.sortingRangePercentageUp;
            down = setting.sortingRangePercentageDown;
            setting.sortingRangePercentageUp = new BigDecimal("5");
            // The tolerance is set to 5% in both directions for this test and restored in finally.
            setting.sortingRangePercentageDown = new BigDecimal("5");
        }
        try {
            HomeActivity home = loginAsSorter();
            // The sorting screens read the tolerance from this stored JSON, so the test waits
            // until home has saved the server's setting.
            waitUntil("setting kept", () -> SharePreferenceUtil.getInstance(home)
                    .getStringValue("tenantSortingSettingJson").contains("sortingRangePercentageUp"));
            drainStarted(home);
            BaseActivity screen = open(opens(home, home.findViewById(R.id.ll_weight_sorting), SortingProductListActivity.class));
            // Against a target of 10, the value 10.6 is 6% over the 5% limit, so the check returns
            // 1.
            assertEquals(1, screen.completedQuantityIsInSortingRangePercentage(BigDecimal.TEN, new BigDecimal("10.6"), null));
            // 9.4 is 6% under the target, beyond the 5% limit, so the check returns -1.
            assertEquals(-1, screen.completedQuantityIsInSortingRangePercentage(BigDecimal.TEN, new BigDecimal("9.4"), null));
            // 10.4 is only 4% over, within tolerance, so the check returns 0.
            assertEquals(0, screen.completedQuantityIsInSortingRangePercentage(BigDecimal.TEN, new BigDecimal("10.4"), null));
        } finally {
            synchronized (server.store()) {
                // The original tolerance values are written back under the lock, even if an
                // assertion failed.
                setting.sortingRangePercentageUp = up;
                setting.sortingRangePercentageDown = down;
            }
        }
    }
}
