/*
 * Covers pre-sorting. A product is ticked in the picker, the pre-sorting screen is opened on it,
 * and packages are saved from scale readings, the keypad or the batch print dialog; one of them is
 * then voided. The tests also check the scale-unit conversions. Scale readings are sent as a
 * STEELYARD_BROADCAST_ACTION broadcast with a VALUE extra. New server records are found by index,
 * counting from the size of server.sortingRecords() taken before each action, so records from
 * earlier tests do not matter.
 */
package com.calmeria.ouryue.sorting.module.sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrara.common.uitls.SharePreferenceUtil;
import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.PreSortingActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.PreSortingProductListActivity;
import com.calmeria.ouryue.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.HashMap;

public class PreSortingTest extends AppTestCase {

    /** Home -> pre-sorting tile -> the product ticked in the product picker (found by search when asked). */
    private PreSortingProductListActivity chooseProduct(String productName, boolean search) {
        HomeActivity home = loginAsSorter();
        click(home, R.id.ll_pre_sorting);
        PreSortingProductListActivity list = open(nextStarted(home));
        RecyclerView products = list.findViewById(R.id.rv_product);
        // The picker fills its list asynchronously; rows can only be searched once some are laid
        // out.
        waitUntil("pre-sorting products", () -> products.getChildCount() > 0);
        // Without a search, the product must already be in the category the picker shows first.
        if (search) {
            type(list, R.id.et_keyword, productName);
            click(list, R.id.btn_search);
        }
        waitUntil("the product", () -> row(products, productName) != null);
        click(row(products, productName));
        // Exactly one product counted means the click ticked the product rather than unticking it.
        assertEquals("已选商品数:1", text(list, R.id.tv_choose_num));
        return list;
    }

    /** Starts pre-sorting from the picker and waits until the chosen product is current. */
    private PreSortingActivity startPreSorting(PreSortingProductListActivity list, String productName) {
        click(list, R.id.btn_sorting);
        PreSortingActivity screen = open(nextStarted(list));
        // The page title contains the product's name only once that product has become the current
        // one.
        waitUntil("current product", () -> text(screen, R.id.tv_page_name).contains(productName));
        return screen;
    }

    /** Submits the batch print dialog with a package weight and a label count. */
    private static void batchPrint(PreSortingActivity screen, String weight, String count) {
        click(screen, R.id.btn_batch_print);
        // The latest dialog is the batch dialog that the click just opened.
        Dialog batch = ShadowDialog.getLatestDialog();
        ((EditText) batch.findViewById(R.id.et_value)).setText(weight);
        ((EditText) batch.findViewById(R.id.et_count)).setText(count);
        click(batch.findViewById(R.id.btn_confirm));
    }

    private static void weigh(String value) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("STEELYARD_BROADCAST_ACTION").putExtra("VALUE", value));
        // Idling the main looper runs the broadcast receiver at once, so the reading is on screen
        // when this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are searched. A row that is not laid out yet returns null, so
        // callers wrap the lookup in waitUntil.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        // Uses contains, not equals, and returns on the first view that matches anywhere in the
        // row's tree.
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void preSortTwoPackagesOfAProductAndVoidOne() {
        PreSortingProductListActivity list = chooseProduct("小白菜", false);
        // Looking at another category and back by its name keeps the choice.
        RecyclerView categories = list.findViewById(R.id.rv_category);
        // The category rows are found by their visible names; switching away and back must leave
        // the count of ticked products at 1.
        click(row(categories, "肉禽"));
        assertEquals("已选商品数:1", text(list, R.id.tv_choose_num));
        click(row(categories, "蔬菜"));
        assertEquals("已选商品数:1", text(list, R.id.tv_choose_num));
        PreSortingActivity screen = startPreSorting(list, "小白菜");
        // Taken before any package is saved, so the new records are at indexes before and before +
        // 1.
        int before = server.sortingRecords().size();

        // Weighed: 1.5 kg on the scale is 3 斤, the product's sorting unit.
        weigh("1.50");
        assertEquals("3.00", text(screen, R.id.tv_value));
        // Confirming saves a package with the value shown in tv_value.
        click(screen, R.id.rl_confirm);
        waitUntil("first package saved", () -> server.sortingRecords().size() == before + 1);
        // The label waits for a printer: with none connected the user is warned and chooses not to be reminded.
        waitUntil("printer warning", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("打印机未连接!", shadowOf(warning).getMessage().toString());
        // The positive button stores 1 under SP_OPEN_PRINTER_NOT_REMIND_VALUE. The assertSame
        // further down relies on this to show that the warning does not come back.
        click(warning.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, SharePreferenceUtil.getInstance(screen).getIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 0));

        // Typed on the keypad.
        click(screen, R.id.btn_manual);
        Dialog keypad = ShadowDialog.getLatestDialog();
        // Keys 2, ".", 5 make the value 2.5.
        click(keypad.findViewById(R.id.btn_2));
        click(keypad.findViewById(R.id.btn_spot));
        click(keypad.findViewById(R.id.btn_5));
        click(keypad.findViewById(R.id.btn_confirm));
        waitUntil("second package saved", () -> server.sortingRecords().size() == before + 2);

        Store.Record weighed = server.sortingRecords().get(before), typed = server.sortingRecords().get(before + 1);
        assertEquals("K1", weighed.productSkuId);
        // compareTo ignores scale, so 3.00 and 3 are equal, which BigDecimal.equals would not
        // accept.
        assertEquals(0, new BigDecimal("3.00").compareTo(weighed.actualQuantity));
        assertEquals(0, new BigDecimal("2.5").compareTo(typed.actualQuantity));

        RecyclerView packages = screen.findViewById(R.id.rv_pre_sorting_product);
        // Each package row shows its record's sortingDataId, which is how the two rows are told
        // apart.
        waitUntil("both packages listed", () -> row(packages, typed.sortingDataId) != null && row(packages, weighed.sortingDataId) != null);
        // The latest alert is still the first warning, so saving the second package did not warn
        // again.
        assertSame("not reminded again", warning, ShadowAlertDialog.getLatestAlertDialog());
        click(row(packages, typed.sortingDataId).findViewById(R.id.rl_delete));
        waitUntil("voided", () -> ShadowToast.showedToast("作废成功!"));
        // Voiding sets only the typed package's status to 0; the weighed one keeps status 1.
        assertEquals(0, server.sortingRecords().get(before + 1).statusId);
        assertEquals(1, server.sortingRecords().get(before).statusId);
        waitUntil("list shows the void", () -> holds(row(packages, typed.sortingDataId), "已作废"));
        // Counts every valid pre-sorting K1 record on the server, including records from earlier
        // tests. The stats are therefore checked against this count and not a fixed number.
        long valid = server.sortingRecords().stream().filter(r -> r.wayId == Store.WAY_PRE && "K1".equals(r.productSkuId) && r.statusId == 1).count();
        waitUntil("stats without it", () -> text(screen, R.id.tv_packaged_quantity).endsWith("斤/" + valid + "份"));
    }

    @Test
    public void batchPrintSavesOnePackagePerLabel() {
        PreSortingActivity screen = startPreSorting(chooseProduct("五花肉", true), "五花肉");
        int before = server.sortingRecords().size();
        // A weight of 1.5 with a count of 3 yields three records of 1.5 each.
        batchPrint(screen, "1.5", "3");
        waitUntil("packages saved", () -> server.sortingRecords().size() == before + 3);
        for (Store.Record r : server.sortingRecords().subList(before, before + 3)) {
            assertEquals("K4", r.productSkuId);
            assertEquals(0, new BigDecimal("1.5").compareTo(r.actualQuantity));
        }
    }

    @Test
    public void batchPrintWithNoProductLoadedSavesNothing() {
        // A product the server no longer lists leaves the screen with no current product, as while the list loads.
        HashMap<String, Object> gone = new HashMap<>();
        // A key with a null value that the server does not list, so the screen opens with no
        // current product.
        gone.put("GONE", null);
        PreSortingActivity screen = open(new Intent(loginAsSorter(), PreSortingActivity.class).putExtra("productSkuMap", gone));
        int before = server.sortingRecords().size();
        batchPrint(screen, "1.5", "3");
        // The refusal is local, so both the toast and the unchanged record count are checked
        // without waiting.
        assertTrue(ShadowToast.showedToast("请选择需要预分拣的商品"));
        assertEquals(before, server.sortingRecords().size());
    }

    @Test
    public void scaleReadingsAreConvertedFromTheScaleUnitAndShownInTheShowUnit() {
        SharePreferenceUtil prefs = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        PreSortingProductListActivity list = chooseProduct("小白菜", false);

        // The scale reports 斤 and the screen shows 公斤: 3 斤 read is 1.5 公斤, and 3 斤 of the product.
        prefs.setIntValue("SP_STEELYARD_UNIT_TYPE", 1);
        prefs.setIntValue("SP_STEELYARD_SHOW_UNIT_TYPE", 2);
        // Each block sets the units first and then opens a new screen from the same picker, so
        // each screen starts after its settings are saved.
        PreSortingActivity screen = startPreSorting(list, "小白菜");
        weigh("3.00");
        assertEquals("读数:1.50公斤", text(screen, R.id.tv_weight_value));
        // tv_value is in the product's sorting unit, 斤, so 3 斤 read stays 3.00 whatever unit is
        // shown.
        assertEquals("3.00", text(screen, R.id.tv_value));

        // The scale reports 公斤 and the screen shows 斤.
        prefs.setIntValue("SP_STEELYARD_UNIT_TYPE", 2);
        prefs.setIntValue("SP_STEELYARD_SHOW_UNIT_TYPE", 1);
        screen = startPreSorting(list, "小白菜");
        weigh("1.20");
        // 1.20 公斤 doubled is 2.40 斤, both in the reading and in the product's value.
        assertEquals("读数:2.40斤", text(screen, R.id.tv_weight_value));
        assertEquals("2.40", text(screen, R.id.tv_value));

        // The scale reports 司马斤 (1.67 to the 公斤).
        prefs.setIntValue("SP_STEELYARD_UNIT_TYPE", 3);
        prefs.setIntValue("SP_STEELYARD_SHOW_UNIT_TYPE", 2);
        screen = startPreSorting(list, "小白菜");
        weigh("3.34");
        // 3.34 / 1.67 = 2.00 公斤.
        assertEquals("读数:2.00公斤", text(screen, R.id.tv_weight_value));
    }
}
