/*
 * Binds PreSortingActivity's views. It fills the activity's view fields from the layout and routes
 * clicks on the two delivery-date fields, the back row, the confirm row, the manual button and the
 * batch print button to a single onViewClicked. The constructor does every lookup at once, so each
 * listed id must exist in the layout with the stated type or binding fails. unbind reverses this
 * by nulling every field and detaching each listener, and it may run only once.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class PreSortingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value here means the bindings were already cleared.
   */
  private PreSortingActivity target;

  /**
   * Each View field below keeps a clickable view only so that unbind can detach its listener. The
   * date views are also stored on the activity, but unbind nulls the activity's fields before it
   * reaches the listeners.
   */
  private View tvStartDayView;

  private View tvEndDayView;

  private View llBackView;

  private View rlConfirmView;

  private View btnManualView;

  private View btnBatchPrintView;

  public PreSortingActivity_ViewBinding(PreSortingActivity target) {
    // Falls back to the window's decor view, so ids are looked up across the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public PreSortingActivity_ViewBinding(final PreSortingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its current value is copied into the matching field
    // before the next lookup.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted text names the field in that message.
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.rvPreSortingProduct = Utils.findRequiredViewAsType(source, R.id.rv_pre_sorting_product, "field 'rvPreSortingProduct'", RecyclerView.class);
    target.tvPackagedQuantity = Utils.findRequiredViewAsType(source, R.id.tv_packaged_quantity, "field 'tvPackagedQuantity'", TextView.class);
    target.tvPackagedNotSorting = Utils.findRequiredViewAsType(source, R.id.tv_packaged_not_sorting, "field 'tvPackagedNotSorting'", TextView.class);
    target.tvHasSorting = Utils.findRequiredViewAsType(source, R.id.tv_has_sorting, "field 'tvHasSorting'", TextView.class);
    target.tvSortingUnit = Utils.findRequiredViewAsType(source, R.id.tv_sorting_unit, "field 'tvSortingUnit'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvNotWeightHint = Utils.findRequiredViewAsType(source, R.id.tv_not_weight_hint, "field 'tvNotWeightHint'", TextView.class);
    target.tvSortingBasket = Utils.findRequiredViewAsType(source, R.id.tv_sorting_basket, "field 'tvSortingBasket'", TextView.class);
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", TextView.class);
    target.llSortingBasket = Utils.findRequiredViewAsType(source, R.id.ll_sorting_basket, "field 'llSortingBasket'", LinearLayout.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.spSortingBasket = Utils.findRequiredViewAsType(source, R.id.sp_sorting_basket, "field 'spSortingBasket'", Spinner.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.rlSubtract = Utils.findRequiredViewAsType(source, R.id.rl_subtract, "field 'rlSubtract'", RelativeLayout.class);
    // The start-date view is both a field and a click source. It is found once as a plain View and
    // then cast to TextView for the field, and the description names both uses so a failure points
    // to either.
    view = Utils.findRequiredView(source, R.id.tv_delivery_start_time, "field 'tvStartDay' and method 'onViewClicked'");
    target.tvStartDay = Utils.castView(view, R.id.tv_delivery_start_time, "field 'tvStartDay'", TextView.class);
    tvStartDayView = view;
    // All six listeners forward to the same onViewClicked, which tells the sources apart by view
    // id. The debouncing base class drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delivery_end_time, "field 'tvEndDay' and method 'onViewClicked'");
    target.tvEndDay = Utils.castView(view, R.id.tv_delivery_end_time, "field 'tvEndDay'", TextView.class);
    tvEndDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields bound between the click views; their order has no effect because each lookup is
    // independent.
    target.tvSortingRangePercentage = Utils.findRequiredViewAsType(source, R.id.tv_sorting_range_percentage, "field 'tvSortingRangePercentage'", TextView.class);
    target.llNoWeightSorting = Utils.findRequiredViewAsType(source, R.id.ll_no_weight_sorting, "field 'llNoWeightSorting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Confirm, manual and batch print get no field on the activity; only their listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.rl_confirm, "method 'onViewClicked'");
    rlConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manual, "method 'onViewClicked'");
    btnManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_batch_print, "method 'onViewClicked'");
    btnBatchPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreSortingActivity target = this.target;
    // Throws on a second call instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the activity holds no views after unbinding; code that touches them
    // afterwards sees null.
    target.rvProduct = null;
    target.rvPreSortingProduct = null;
    target.tvPackagedQuantity = null;
    target.tvPackagedNotSorting = null;
    target.tvHasSorting = null;
    target.tvSortingUnit = null;
    target.tvValue = null;
    target.tvNotWeightHint = null;
    target.tvSortingBasket = null;
    target.tvWeightValue = null;
    target.llSortingBasket = null;
    target.tvPageName = null;
    target.refreshLayout = null;
    target.spSortingBasket = null;
    target.tvCount = null;
    target.rlAdd = null;
    target.rlSubtract = null;
    target.tvStartDay = null;
    target.tvEndDay = null;
    target.tvSortingRangePercentage = null;
    target.llNoWeightSorting = null;

    // Detaching the listeners releases the anonymous classes, each of which holds the final target
    // captured in the constructor.
    tvStartDayView.setOnClickListener(null);
    tvStartDayView = null;
    tvEndDayView.setOnClickListener(null);
    tvEndDayView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlConfirmView.setOnClickListener(null);
    rlConfirmView = null;
    btnManualView.setOnClickListener(null);
    btnManualView = null;
    btnBatchPrintView.setOnClickListener(null);
    btnBatchPrintView = null;
  }
}
