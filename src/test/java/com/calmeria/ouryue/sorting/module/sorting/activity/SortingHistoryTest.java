package com.calmeria.ouryue.sorting.module.sorting.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.service.HttpConnService;
import com.calmeria.ouryue.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

public class SortingHistoryTest extends AppTestCase {

    static String dump(View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, sb, 0);
        return sb.toString();
    }

    static void dump(View v, StringBuilder sb, int d) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(" | ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, d + 1);
    }

    /** The row of a list that shows the given text, scrolled into view. */
    static View row(RecyclerView rv, String shown) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && dump(h.itemView).contains(shown)) return h.itemView;
        }
        throw new AssertionError("no row shows " + shown + ": " + dump(rv));
    }

    @Test
    public void explore() {
        String so = server.addOrder("W1", "CU4", 0, "K5", new BigDecimal("3.7"));
        System.out.println("LINE " + so + " " + server.sortingLine("SP" + so + "P1"));
        HomeActivity home = loginAsSorter();
        waitUntil("warehouse shown", () -> !text(home, R.id.tv_warehouse).isEmpty());
        click(home, R.id.ll_weight_sorting);
        SortingProductListActivity list = open(nextStarted(home));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        Store.Prod pr = server.sortingLine("SP" + so + "P1");
        System.out.println("LINE2 " + pr.sortingId + " " + pr.statusId + " " + pr.productSkuId);
        waitUntil("products", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        View row = row(rv, "猪肉整块");
        click(row.findViewById(R.id.rl_choose));
        click(list, R.id.btn_start_sorting);
        SortingProductActivity sorting = open(nextStarted(list));
        RecyclerView right = sorting.findViewById(R.id.rv_right);
        waitUntil("customers", () -> right.getAdapter() != null && right.getAdapter().getItemCount() > 0);
        System.out.println("RIGHT: " + dump(right));
        Intent reading = new Intent("STEELYARD_BROADCAST_ACTION").putExtra("VALUE", "3.70");
        RuntimeEnvironment.getApplication().sendBroadcast(reading);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("RIGHT2: " + dump(right));
        View c = row(right, "3.7");
        click(c.findViewById(R.id.rl_weighting));
        System.out.println("TOAST " + lastToast());
        Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        System.out.println("SVC " + svc);
    }
}
