package com.calmeria.ouryue.sorting.module.sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductListActivity;
import com.calmeria.ouryue.sorting.module.sorting.service.HttpConnService;
import com.calmeria.ouryue.stubserver.Store;
import com.alrara.common.uitls.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.LocalDate;

public class SortingProductTest extends AppTestCase {

    @Before
    public void noPrinterReminder() {
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 1);
    }

    /** A delivery day of warehouse W1 that has no orders yet, chosen on the home screen's date range. */
    private static LocalDate freeDay() {
        synchronized (server.store()) {
            for (int d = 30; ; d++) {
                LocalDate day = LocalDate.now().plusDays(d);
                boolean used = server.store().orders.stream().anyMatch(o -> o.warehouseId.equals("W1") && o.deliveryDate.equals(day));
                if (!used) return day;
            }
        }
    }

    private static String order(LocalDate day, String customerId, String skuId, String planned) {
        int offset = (int) (day.toEpochDay() - LocalDate.now().toEpochDay());
        return "SP" + server.addOrder("W1", customerId, offset, skuId, new BigDecimal(planned)) + "P1";
    }

    private static void chooseDay(LocalDate day) {
        SharePreferenceUtils.setDeliveryDateStartDate(day.toString());
        SharePreferenceUtils.setDeliveryDateEndDate(day.toString());
    }

    private static View row(RecyclerView rv, int position) {
        return rv.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void sortsAWeighedLineWithTypedWeight() {
        LocalDate day = freeDay();
        String line = order(day, "CU3", "K3", "10");
        chooseDay(day);
        HomeActivity home = loginAsSorter();
        click(home, R.id.ll_weight_sorting);
        SortingProductListActivity list = open(nextStarted(home));
        RecyclerView products = list.findViewById(R.id.recycler_view);
        System.err.println("DBG url " + server.url() + " prop " + System.getProperty("sorting.devHost") + " dev " + com.calmeria.ouryue.sorting.base.MyBaseApplication.DEV_HOST + " cl " + server.getClass().getClassLoader());
        try { Thread.sleep(3000); } catch (Exception e) {}
        shadowOf(android.os.Looper.getMainLooper()).idle();
        synchronized (server.store()) { for (Store.Prod p : server.store().prods.values()) if (p.deliveryDate.equals(day)) System.err.println("DBG " + p.sortingProdId + " " + p.sortingId + " " + p.productSkuId + " " + p.statusId);
           for (Store.Order o : server.store().orders) System.err.println("DBG order " + o.sellOrderId + " " + o.warehouseId + " " + o.deliveryDate);
           for (Store.Task t : server.store().tasks.values()) System.err.println("DBG task " + t.sortingId + " " + t.date); }
        waitUntil("product listed", () -> products.getAdapter().getItemCount() == 1 && row(products, 0) != null);
        click(row(products, 0).findViewById(R.id.rl_choose));
        click(list, R.id.btn_start_sorting);
        SortingProductActivity sorting = open(nextStarted(list));
        RecyclerView customers = sorting.findViewById(R.id.rv_right);
        waitUntil("line listed", () -> customers.getAdapter().getItemCount() == 1 && row(customers, 0) != null);
        click(row(customers, 0).findViewById(R.id.tv_input));
        View keypad = sorting.customerAdapter.numKeyBoardPopupWindow.getContentView();
        click(keypad.findViewById(R.id.btn_1));
        click(keypad.findViewById(R.id.btn_0));
        click(keypad.findViewById(R.id.btn_confirm));
        SortingDBDao db = new SortingDBDaoImpl(sorting);
        assertNotNull(db.get(line));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(HttpConnService.class, service).create().startCommand(0, 1);
        waitUntil("upload", () -> { synchronized (server.store()) { return server.sortingLine(line).statusId == 1; } });
        synchronized (server.store()) {
            Store.Prod p = server.sortingLine(line);
            assertEquals(0, new BigDecimal("10").compareTo(p.completedQuantity));
        }
        waitUntil("synced", () -> SortingDBDao.SYNC_SUCCEED.equals(db.get(line).getSyncStatusId()));
        waitUntil("row shows sorted", () -> row(customers, 0) != null);
        assertEquals("已分拣:10公斤", ((android.widget.TextView) row(customers, 0).findViewById(R.id.tv_weight_value)).getText().toString());
    }
}
