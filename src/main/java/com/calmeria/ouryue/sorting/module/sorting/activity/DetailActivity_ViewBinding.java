/*
 * Connects DetailActivity to its layout. The binding looks up each required view by id and stores
 * it in the activity's field, then gives the three clickable views debouncing listeners that all
 * forward to the activity's onClick. It keeps the target and the three listener views so that
 * unbind can null the fields and detach the listeners, which it may do only once.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;
import com.github.mikephil.charting.charts.PieChart;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View view7f090081;

  private View view7f090128;

  private View view7f090080;

  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCustomerCode = Utils.findRequiredViewAsType(source, R.id.tv_customer_code, "field 'tvCustomerCode'", TextView.class);
    target.tvProductList = Utils.findRequiredViewAsType(source, R.id.tv_product_list, "field 'tvProductList'", TextView.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tvCompleteTime'", TextView.class);
    target.tvSortingProgress = Utils.findRequiredViewAsType(source, R.id.tv_sorting_progress, "field 'tvSortingProgress'", TextView.class);
    target.ivCompleteIcon = Utils.findRequiredViewAsType(source, R.id.iv_complete_icon, "field 'ivCompleteIcon'", ImageView.class);
    target.pcProgress = Utils.findRequiredViewAsType(source, R.id.pc_progress, "field 'pcProgress'", PieChart.class);
    // This button is both a bound field and a click source, so it is looked up once and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.btn_start_sub_sorting, "field 'btnStartSubSorting' and method 'onClick'");
    target.btnStartSubSorting = Utils.castView(view, R.id.btn_start_sub_sorting, "field 'btnStartSubSorting'", Button.class);
    // The view is kept so unbind can remove its listener later.
    view7f090081 = view;
    // The debouncing listener drops a click that comes too soon after the previous one before
    // passing it to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f090128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_sorting, "method 'onClick'");
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCustomerCode = null;
    target.tvProductList = null;
    target.tvPageName = null;
    target.tvCompleteTime = null;
    target.tvSortingProgress = null;
    target.ivCompleteIcon = null;
    target.pcProgress = null;
    target.btnStartSubSorting = null;

    // Detaching the listeners drops their references to the activity.
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f090128.setOnClickListener(null);
    view7f090128 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}
