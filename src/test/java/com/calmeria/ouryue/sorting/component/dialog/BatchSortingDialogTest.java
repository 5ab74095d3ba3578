/*
 * Checks the package-split dialog of the customer sorting screen. Each test orders one line for a
 * free day, opens the screen for that day and reaches the dialog through the line's operations. A
 * weighing goes to the active package, and clicking a package row makes that package the active
 * one. Each test then checks the totals, the packages kept in the local database, or the upload.
 * The weighing, row and quantity helpers come from SortByCustomerTest.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import static com.calmeria.ouryue.sorting.module.sorting.activity.SortByCustomerTest.quantity;
import static com.calmeria.ouryue.sorting.module.sorting.activity.SortByCustomerTest.row;
import static com.calmeria.ouryue.sorting.module.sorting.activity.SortByCustomerTest.sortCustomersOf;
import static com.calmeria.ouryue.sorting.module.sorting.activity.SortByCustomerTest.weigh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.db.dao.BatchSortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.model.BatchSortingData;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingCustomerActivity;
import com.calmeria.ouryue.sorting.module.sorting.service.HttpConnService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class BatchSortingDialogTest extends AppTestCase {

    @Test
    public void lineWeighedInTwoPackagesIsSavedTogether() {
        // The helper picks a W1 day that has no orders, so this test's line is the only one the
        // screen shows for it.
        LocalDate day = freeDay(60);
        String line = order(day, "CU3", "K5", "4");   // 猪肉整块 4公斤
        SortingCustomerActivity sorting = sortCustomersOf(day);
        Dialog batch = openBatch(sorting, "猪肉整块");
        ListView packages = batch.findViewById(R.id.lv_batch_sorting);

        weigh("2.10");   // the first package is the active one
        // Row 1 is the second package, and clicking it sends the next reading there; the total
        // below shows both readings: 2.10 + 1.90 = 4.00.
        click(packages.getAdapter().getView(1, null, packages));
        weigh("1.90");
        assertEquals("合计:4.00公斤", ((TextView) batch.findViewById(R.id.tv_all_quantity)).getText().toString());
        click(batch.findViewById(R.id.btn_save_submit));

        List<String> kept = new ArrayList<>();
        // The packages are kept locally under the line's id and are read back in the order they
        // were weighed.
        for (BatchSortingData p : new BatchSortingDBDaoImpl(sorting).list(line)) kept.add(p.getBatchSortingQuantity());
        assertEquals(List.of("2.10", "1.90"), kept);
        // Submitting only queues a start of HttpConnService, and Robolectric starts no service by
        // itself, so it is run here to do the upload.
        runStartedService(HttpConnService.class);
        SortingDBDao records = new SortingDBDaoImpl(sorting);
        // The local record reaching SYNC_SUCCEED marks the upload as done, and after it the server
        // holds the two packages summed as 4.
        waitUntil("line uploaded", () -> SortingDBDao.SYNC_SUCCEED.equals(records.get(line).getSyncStatusId()));
        assertEquals("4", quantity(line));
    }

    @Test
    public void packagesSavedWithoutSubmittingAreKeptForTheLine() {
        LocalDate day = freeDay(60);
        String line = order(day, "CU2", "K5", "3");
        SortingCustomerActivity sorting = sortCustomersOf(day);
        Dialog batch = openBatch(sorting, "猪肉整块");
        ListView packages = batch.findViewById(R.id.lv_batch_sorting);
        weigh("1.20");
        click(packages.getAdapter().getView(1, null, packages));
        weigh("1.80");
        // Save closes the dialog and keeps the packages locally without uploading, so the server
        // has no quantity for the line yet.
        click(batch.findViewById(R.id.btn_save));
        assertFalse(batch.isShowing());
        assertNull("nothing uploaded", quantity(line));

        // Reopening the dialog reads the two saved packages back: the count is 2 and the total is
        // 1.20 + 1.80 = 3.00.
        Dialog again = openBatch(sorting, "猪肉整块");
        assertEquals("包裹数:2", ((TextView) again.findViewById(R.id.tv_package_count)).getText().toString());
        assertEquals("合计:3.00公斤", ((TextView) again.findViewById(R.id.tv_all_quantity)).getText().toString());
    }

    @Test
    public void readingAfterEveryPackageIsDeletedFillsNothing() {
        LocalDate day = freeDay(60);
        order(day, "CU2", "K5", "3");
        SortingCustomerActivity sorting = sortCustomersOf(day);
        Dialog batch = openBatch(sorting, "猪肉整块");
        ListView packages = batch.findViewById(R.id.lv_batch_sorting);
        // The adapter's count includes the footer rows, so deleting row 0 until only the footers
        // remain removes every package.
        while (packages.getAdapter().getCount() > packages.getFooterViewsCount()) {
            click(packages.getAdapter().getView(0, null, packages).findViewById(R.id.tv_delete));
        }
        assertEquals("包裹数:0", ((TextView) batch.findViewById(R.id.tv_package_count)).getText().toString());
        // With no package left to fill, the reading changes nothing, and the dialog stays open.
        weigh("1.00");
        assertTrue(batch.isShowing());
    }

    /** 拆分 in the operations of the line that shows the product. */
    private static Dialog openBatch(SortingCustomerActivity sorting, String productName) {
        // Taps the operation cell of the row that shows the product, then the split button in the
        // dialog this opens; the newest dialog after that tap is the split dialog.
        click(row(sorting.findViewById(R.id.rv_right), productName).findViewById(R.id.tv_operation));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_spit));
        return ShadowDialog.getLatestDialog();
    }
}
