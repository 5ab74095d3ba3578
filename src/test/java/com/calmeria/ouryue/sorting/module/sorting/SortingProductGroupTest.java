/*
 * Sorts through a product group. Two lines for different products are ordered on one free delivery
 * day, a group is chosen on the group screen, and the sorting screen it opens is checked to list
 * only that group's customers. The typed weight reaches the server once HttpConnService runs. The
 * row, typing, status and quantity helpers are the static ones from SortingProductTest.
 */
package com.calmeria.ouryue.sorting.module.sorting;

import static com.calmeria.ouryue.sorting.module.sorting.SortingProductTest.quantity;
import static com.calmeria.ouryue.sorting.module.sorting.SortingProductTest.row;
import static com.calmeria.ouryue.sorting.module.sorting.SortingProductTest.status;
import static com.calmeria.ouryue.sorting.module.sorting.SortingProductTest.typeWeight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductGroupActivity;
import com.calmeria.ouryue.sorting.module.sorting.service.HttpConnService;
import com.alrara.common.uitls.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** Sorting by product group: the group tile, a SKU group, then the lines of its products. */
public class SortingProductGroupTest extends AppTestCase {

    @Test
    public void sortsALineOfTheChosenGroup() {
        LocalDate day = freeDay(30);
        // order returns the line's id, which status and quantity use to read the server's record.
        String spinach = order(day, "CU1", "K2", "4");
        order(day, "CU2", "K4", "3");
        // The don't-remind flag is set as SortingProductTest's @Before does, before the activities
        // are opened.
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 1);
        // The delivery date range is set to the single order day before login, so the screens ask
        // for that day.
        SharePreferenceUtils.setDeliveryDateStartDate(day.toString());
        SharePreferenceUtils.setDeliveryDateEndDate(day.toString());
        HomeActivity home = loginAsSorter();

        click(home, R.id.ll_group_sorting);
        SortingProductGroupActivity groups = open(nextStarted(home));
        RecyclerView rv = groups.findViewById(R.id.rv_group);
        waitUntil("groups listed", () -> group(rv, "叶菜组") != null);
        click(group(rv, "叶菜组"));

        SortingProductActivity sorting = open(nextStarted(groups));
        waitUntil("group's lines", () -> row(sorting, "鲜丰餐厅") != null);
        // The K4 line for 绿源超市 is outside 叶菜组, so its row must not appear.
        assertNull("the meat line is not in this group", row(sorting, "绿源超市"));
        typeWeight(sorting, "鲜丰餐厅", "4");
        // The typed weight is stored first and uploaded only when the service runs; the server's
        // status then becomes 1.
        runStartedService(HttpConnService.class);
        waitUntil("upload", () -> status(spinach) == 1);
        assertEquals("4", quantity(spinach));
    }

    private static View group(RecyclerView rv, String name) {
        // Only laid-out children are searched, and every child is assumed to have a tv_group_name.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (((TextView) v.findViewById(R.id.tv_group_name)).getText().toString().equals(name)) return v;
        }
        return null;
    }
}
