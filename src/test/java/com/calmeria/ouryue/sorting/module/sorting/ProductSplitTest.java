/*
 * Tests product splitting from the home screen. With the server's split switch on, the tile opens
 * the split screen on the first BOM. A scale reading then saves a split record that names two
 * SKUs, and the history row undoes it. With the switch off, the tile shows a toast and starts
 * nothing. The test waits for the home screen's loading dialogs to close before tapping, so the
 * switch's value has been received. The off test turns the switch back on in finally.
 */
package com.calmeria.ouryue.sorting.module.sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.dialog.WaitingDialog;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.ProductSplitActivity;
import com.calmeria.ouryue.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

public class ProductSplitTest extends AppTestCase {

    /** Logs in and waits until the home screen has every answer it asked for (the split switch among them). */
    private static HomeActivity homeLoaded() {
        HomeActivity home = loginAsSorter();
        // Done once no WaitingDialog that was shown is still showing; home's requests show one
        // while they run.
        waitUntil("home loaded", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof WaitingDialog && d.isShowing()));
        return home;
    }

    @Test
    public void splitIsSavedAndUndone() {
        // Set before login so that the home screen's loading picks up the switch.
        server.setProductSplit(true);
        HomeActivity home = homeLoaded();
        click(home, R.id.ll_product_split);
        ProductSplitActivity split = open(nextStarted(home));
        // The first BOM (猪肉整块 -> 排骨, 里脊肉) and its first output are picked.
        waitUntil("BOM", () -> text(split, R.id.tv_page_name).contains("猪肉整块"));
        int before = server.sortingRecords().size();

        // 1 kg on the scale is 2 斤 of 排骨.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("STEELYARD_BROADCAST_ACTION").putExtra("VALUE", "1.00"));
        shadowOf(Looper.getMainLooper()).idle();
        // The reading is shown as it arrives, in 公斤; the record's quantity below is 2.00, in 斤.
        assertEquals("读数:1.00公斤", text(split, R.id.tv_weight_value));
        click(split, R.id.rl_split_add);
        waitUntil("split saved", () -> server.sortingRecords().size() == before + 1);
        Store.Record saved = server.sortingRecords().get(before);
        // The saved record holds K5 as productSkuId and K6 as sortingProductSkuId.
        assertEquals("K5", saved.productSkuId);
        assertEquals("K6", saved.sortingProductSkuId);
        assertEquals(0, new BigDecimal("2.00").compareTo(saved.actualQuantity));

        RecyclerView history = split.findViewById(R.id.rv_split_history);
        // The newest split is expected at index 0, shown as "拆分数量:2斤".
        waitUntil("history shows it", () -> history.getChildCount() > 0
                && ((TextView) history.getChildAt(0).findViewById(R.id.tv_split_count)).getText().toString().equals("拆分数量:2斤"));
        View newest = history.getChildAt(0);
        click(newest.findViewById(R.id.rl_reset));
        waitUntil("undone", () -> ShadowToast.showedToast("撤销成功!"));
        // Undoing sets the saved record's status to 0 on the server.
        assertEquals(0, server.sortingRecords().get(before).statusId);
    }

    @Test
    public void tileSaysSoAndOpensNothingWhenTheServerHasSplitOff() {
        server.setProductSplit(false);
        try {
            HomeActivity home = homeLoaded();
            click(home, R.id.ll_product_split);
            assertTrue(ShadowToast.showedToast("商品拆分应用未开通，请先开通应用"));
            // nextStarted returns null here because the tile started no activity.
            assertNull(nextStarted(home));
        } finally {
            // Turned back on even when an assertion fails, since the other test needs the switch
            // on.
            server.setProductSplit(true);
        }
    }
}
