/*
 * Extends the base list binding for BaseSortingActivity. The super constructor first binds the
 * category and line views, then this class binds eighteen more views by id. These include check
 * boxes, the keyword field, two RecyclerViews with their SwipeRefreshLayouts, weight and count
 * labels, and the sorting basket controls. No click listeners are attached here. unbind clears
 * this class's fields first and then calls the base unbind, so one call releases both levels.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class BaseSortingActivity_ViewBinding extends BaseProductCustomerListActivity_ViewBinding {
    /**
     * Kept apart from the base class's private target, since each level clears its own reference.
     */
    private BaseSortingActivity target;

    public BaseSortingActivity_ViewBinding(BaseSortingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseSortingActivity_ViewBinding(BaseSortingActivity target, View source) {
        // Must come first so the base fields are bound before these. A view missing at either
        // level makes the required-view lookup throw.
        super(target, source);

        this.target = target;

        target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
        target.cbOpenOutOffRange = Utils.findRequiredViewAsType(source, R.id.cb_open_out_off_range, "field 'cbOpenOutOffRange'", CheckBox.class);
        target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
        target.btnBatchReset = Utils.findRequiredViewAsType(source, R.id.btn_batch_reset, "field 'btnBatchReset'", Button.class);
        target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
        target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvNotSyncCount = Utils.findRequiredViewAsType(source, R.id.tv_not_sync_count, "field 'tvNotSyncCount'", TextView.class);
        target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
        target.rlSubtract = Utils.findRequiredViewAsType(source, R.id.rl_subtract, "field 'rlSubtract'", RelativeLayout.class);
        target.tvSortingBasket = Utils.findRequiredViewAsType(source, R.id.tv_sorting_basket, "field 'tvSortingBasket'", TextView.class);
        target.llSortingBasket = Utils.findRequiredViewAsType(source, R.id.ll_sorting_basket, "field 'llSortingBasket'", LinearLayout.class);
        target.spSortingBasket = Utils.findRequiredViewAsType(source, R.id.sp_sorting_basket, "field 'spSortingBasket'", Spinner.class);
        target.llBasket = Utils.findRequiredViewAsType(source, R.id.ll_basket, "field 'llBasket'", LinearLayout.class);
        target.rightRefreshLayout = Utils.findRequiredViewAsType(source, R.id.right_refresh_layout, "field 'rightRefreshLayout'", SwipeRefreshLayout.class);
        target.leftRefreshLayout = Utils.findRequiredViewAsType(source, R.id.left_refresh_layout, "field 'leftRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BaseSortingActivity target = this.target;
        // A second unbind throws here, before the base unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbChoose = null;
        target.cbOpenOutOffRange = null;
        target.etKeyword = null;
        target.btnBatchReset = null;
        target.rvLeft = null;
        target.rvRight = null;
        target.tvProgress = null;
        target.tvNotSyncCount = null;
        target.tvWeightValue = null;
        target.tvCount = null;
        target.rlAdd = null;
        target.rlSubtract = null;
        target.tvSortingBasket = null;
        target.llSortingBasket = null;
        target.spSortingBasket = null;
        target.llBasket = null;
        target.rightRefreshLayout = null;
        target.leftRefreshLayout = null;

        // Clears the base-level fields and the base's own target reference.
        super.unbind();
    }
}
