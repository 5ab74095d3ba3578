/*
 * Checks on a customer sorting screen that a basket added from the basket spinner is subtracted as
 * tare from the scale reading, and that it stops being subtracted once it is deleted. The test
 * adds a basket, weighs and uploads a line, then deletes the basket from the spinner's edit entry.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import static com.calmeria.ouryue.sorting.module.sorting.activity.SortByCustomerTest.quantity;
import static com.calmeria.ouryue.sorting.module.sorting.activity.SortByCustomerTest.row;
import static com.calmeria.ouryue.sorting.module.sorting.activity.SortByCustomerTest.sortCustomersOf;
import static com.calmeria.ouryue.sorting.module.sorting.activity.SortByCustomerTest.weigh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.service.HttpConnService;
import com.calmeria.ouryue.stubserver.Store;

import org.junit.Test;

import java.time.LocalDate;

/** Sorting baskets (tare) on a sorting screen. */
public class SortingBasketTest extends AppTestCase {

    @Test
    public void basketAddedOnTheSortingScreenIsTakenOffTheReadingUntilDeleted() {
        LocalDate day = freeDay(60);
        // The returned string identifies the sorting line, and the upload check at the end of the
        // weighing step reads that line's quantity.
        String line = order(day, "CU2", "K5", "2");   // 猪肉整块 2公斤
        SortingCustomerActivity sorting = sortCustomersOf(day);
        // The spinner's last entry is the add-basket item chosen next, so the test waits for more
        // than two entries before selecting it.
        waitUntil("baskets listed", () -> sorting.warehouseSortingBaskets.size() > 2);

        sorting.spSortingBasket.setSelection(sorting.warehouseSortingBaskets.size() - 1);   // 添加分拣筐
        Dialog add = sorting.sortingBasketDialog;
        // The day in the name makes the basket's name unique, so the server check after deletion
        // can find it by name alone.
        type(add, R.id.et_name, "周转筐" + day);
        type(add, R.id.et_weight, "0.8");   // 斤
        click(add.findViewById(R.id.btn_confirm));
        waitUntil("new basket chosen", () -> sorting.findViewById(R.id.ll_sorting_basket).isShown());
        // The weight is typed in 斤 and shown in 公斤: 0.8 × 0.5 = 0.40.
        assertEquals("0.40公斤", text(sorting, R.id.tv_sorting_basket));

        weigh("2.40");
        // The net weight is the reading minus the basket: 2.40 − 0.40 = 2.00, which matches the
        // ordered 2.
        assertEquals("净重:2.00公斤", text(sorting, R.id.tv_weight_value));
        click(row(sorting.rvRight, "猪肉整块").findViewById(R.id.rl_weighting));
        // The upload runs only when the started service is run by hand, so the line's quantity
        // stays unchanged until this call.
        runStartedService(HttpConnService.class);
        waitUntil("line uploaded", () -> "2".equals(quantity(line)));

        // Opens the edit dialog from the drop-down row at position 1 rather than from the selected
        // item.
        click(sorting.sortingBasketSpinnerAdapter.getDropDownView(1, null, sorting.spSortingBasket).findViewById(R.id.rl_edit));
        Dialog edit = sorting.sortingBasketDialog;
        click(edit.findViewById(R.id.btn_delete));
        waitUntil("basket deleted", () -> !edit.isShowing());
        synchronized (server.store()) {
            assertTrue(server.store().baskets.stream().noneMatch(b -> b.name.equals("周转筐" + day)));
        }
        // With the basket gone, no tare is taken off, so the screen shows the raw reading 2.40
        // again.
        assertEquals("读数:2.40公斤", text(sorting, R.id.tv_weight_value));
    }

    /**
     * Sets the field's text directly, with no key events.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
