package com.calmeria.ouryue.sorting.module.sorting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrara.common.uitls.SharePreferenceUtil;
import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;
import com.calmeria.ouryue.sorting.module.sorting.service.HttpConnService;
import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;
import com.calmeria.ouryue.steelyardlibrary.utils.SteelyardUtils;
import com.calmeria.ouryue.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

public class SortByCustomerTest extends AppTestCase {

    @Test
    public void workerSortsACustomersLineFromTheCustomerList() {
        String line = "SP" + server.addOrder("W1", "CU4", 0, "K4", new BigDecimal("3")) + "P1";
        HomeActivity home = loginAsSorter();
        SharePreferenceUtil.getInstance(home).setIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 1);
        click(home, R.id.ll_customer_sorting);
        SortingCustomerListActivity list = open(nextStarted(home));
        waitUntil("customer cards", () -> row(list.recyclerView, "张记小吃") != null);
        click(row(list.recyclerView, "张记小吃"));
        DetailActivity detail = open(nextStarted(list));
        waitUntil("customer lines", () -> row(detail.recyclerView, "五花肉") != null);
        click(detail, R.id.btn_start_sorting);
        SortingCustomerActivity sorting = open(nextStarted(detail));
        waitUntil("lines to sort", () -> row(sorting.rvRight, "五花肉") != null);

        weigh("2.00");   // 4斤 of 3斤 planned: outside the SKU's 5% tolerance
        click(row(sorting.rvRight, "五花肉").findViewById(R.id.rl_weighting));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分拣数值过大，确定分拣吗？", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
        weigh("1.51");
        click(row(sorting.rvRight, "五花肉").findViewById(R.id.rl_weighting));
        runStartedServices();
        SortingDBDao records = new SortingDBDaoImpl(sorting);
        waitUntil("line uploaded", () -> SortingDBDao.SYNC_SUCCEED.equals(records.get(line).getSyncStatusId()));
        synchronized (server.store()) {
            assertEquals(1, server.sortingLine(line).statusId);
            assertEquals(0, new BigDecimal("3.02").compareTo(server.sortingLine(line).completedQuantity));
        }
    }

    @Test
    public void customerListFiltersByKeywordLineAndDeliveryDate() {
        HomeActivity home = loginAsSorter();
        click(home, R.id.ll_customer_sorting);
        SortingCustomerListActivity list = open(nextStarted(home));
        waitUntil("customer cards", () -> names(list).contains("张记小吃"));

        type(list, R.id.et_keyword, "绿源");
        click(list, R.id.btn_search);
        waitUntil("keyword applied", () -> names(list).equals(Set.of("绿源超市")));
        click(list, R.id.rl_remove);
        waitUntil("keyword cleared", () -> names(list).contains("张记小吃"));

        click(list, R.id.rl_line);
        ListView lines = list.linePopWindow.getContentView().findViewById(R.id.lv_line);
        for (int i = 0; i < list.lineList.size(); i++) {
            if ("西线".equals(list.lineList.get(i).getLineName())) click(lines.getAdapter().getView(i, null, lines));
        }
        waitUntil("line applied", () -> names(list).equals(Set.of("好味食堂")));
        click(lines.getAdapter().getView(0, null, lines));   // 全部线路

        click(list, R.id.btn_tomorrow);
        waitUntil("tomorrow's customers", () -> names(list).equals(customersOn(LocalDate.now().plusDays(1))));
    }

    /** The names of the customers with lines to sort in warehouse W1 on that day, as the server holds them. */
    private static Set<String> customersOn(LocalDate day) {
        Set<String> out = new HashSet<>();
        synchronized (server.store()) {
            for (Store.Prod p : server.store().prods.values()) {
                if (p.sortingId.equals(Store.taskId("W1", day))) out.add(server.store().customers.get(p.customerId).customerName);
            }
        }
        return out;
    }

    /** The customer names on the cards of the customer list. */
    private static Set<String> names(SortingCustomerListActivity list) {
        row(list.recyclerView, "");
        Set<String> out = new HashSet<>();
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            out.add(((TextView) list.recyclerView.getChildAt(i).findViewById(R.id.tv_customer_name)).getText().toString());
        }
        return out;
    }

    /** A reading from the scale, in kilograms, as the scale library broadcasts it. */
    static void weigh(String kg) {
        SteelyardUtils.getInstance().sendDataBroadcast(RuntimeEnvironment.getApplication(), SteelyardTypeEnum.BLUETOOTH, "ST,GS," + kg + "kg");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the services the app started, as the system would; Robolectric starts none on its own. */
    static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (HttpConnService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(HttpConnService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** The laid-out row of a list that shows the given text, or null. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
