/*
 * Binds HomeActivity's layout. The two-argument constructor looks up required views under source,
 * assigns some to the activity's fields, and attaches to others a debouncing click listener that
 * calls target.onClick with the clicked view. Views that get a listener are also kept in this
 * object's private View fields, because unbind needs them later to detach the listeners. unbind
 * may run only once; afterwards the activity's bound fields are null and the views hold no
 * listener from here.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view7f0a00d5;

  private View view7f0a00d6;

  private View view7f0a00d7;

  private View view7f0a00d8;

  private View view7f0a00de;

  private View view7f0a00e0;

  private View view7f0a00d9;

  private View view7f0a00d0;

  private View view7f0a00e3;

  private View view7f0a00da;

  private View view7f0a00dc;

  private View view7f0a00d2;

  private View view7f0a00d1;

  private View view7f0a00cd;

  private View view7f0a00d3;

  private View view7f0a00e4;

  private View view7f0a00e5;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // The window's decor view is the search root, so the layout must already be set on the
    // activity when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups follow a fixed order, and a missing or mistyped view stops the constructor partway,
   * leaving the earlier fields assigned and the earlier listeners attached.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // These four counters, like tvSortingName, llRight, tvWarehouse and rlAbove further down, are
    // bound as fields only, so tapping them reaches no handler from this class.
    target.tvCustomerSorting = Utils.findRequiredViewAsType(source, R.id.tv_customer_sorting, "field 'tvCustomerSorting'", TextView.class);
    target.tvShortageSorting = Utils.findRequiredViewAsType(source, R.id.tv_shortage_sorting, "field 'tvShortageSorting'", TextView.class);
    target.tvWeightSorting = Utils.findRequiredViewAsType(source, R.id.tv_weight_sorting, "field 'tvWeightSorting'", TextView.class);
    target.tvNoWeightSorting = Utils.findRequiredViewAsType(source, R.id.tv_no_weight_sorting, "field 'tvNoWeightSorting'", TextView.class);
    // A view bound both as a field and for clicks goes through findRequiredView and then castView,
    // so one instance is stored typed in the activity field and untyped here for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday' and method 'onClick'");
    // castView checks the class: if btn_today became a plain TextView in the layout, the cast to
    // Button would fail with the description above, whereas an EditText in place of a TextView
    // would pass because it is a subclass.
    target.btnToday = Utils.castView(view, R.id.btn_today, "field 'btnToday'", Button.class);
    view7f0a00d5 = view;
    // Every listener here forwards to the same onClick, so the activity has to branch on the
    // passed view to tell today, tomorrow and the other views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tomorrow, "field 'btnTomorrow' and method 'onClick'");
    target.btnTomorrow = Utils.castView(view, R.id.btn_tomorrow, "field 'btnTomorrow'", Button.class);
    view7f0a00d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The start and end date views are both fields and click targets, so the activity can read or
    // set their text and also react to taps.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    view7f0a00d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSortingName = Utils.findRequiredViewAsType(source, R.id.tv_sorting_name, "field 'tvSortingName'", TextView.class);
    // The local view is reassigned at each lookup, so each one is copied into its own private
    // field first; without that copy unbind could not reach it.
    view = Utils.findRequiredView(source, R.id.ll_customer_sorting, "field 'llCustomerSorting' and method 'onClick'");
    target.llCustomerSorting = Utils.castView(view, R.id.ll_customer_sorting, "field 'llCustomerSorting'", LinearLayout.class);
    view7f0a00de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shortage_sorting, "field 'llShortageSorting' and method 'onClick'");
    target.llShortageSorting = Utils.castView(view, R.id.ll_shortage_sorting, "field 'llShortageSorting'", LinearLayout.class);
    view7f0a00e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sorting_history, "field 'tvSortingHistory' and method 'onClick'");
    target.tvSortingHistory = Utils.castView(view, R.id.tv_sorting_history, "field 'tvSortingHistory'", TextView.class);
    view7f0a00d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvWarehouse is display-only here, while rlChange, bound right after it, is clickable and is
    // also kept as a field.
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_change, "field 'rlChange' and method 'onClick'");
    target.rlChange = Utils.castView(view, R.id.rl_change, "field 'rlChange'", RelativeLayout.class);
    view7f0a00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAbove = Utils.findRequiredViewAsType(source, R.id.rl_above, "field 'rlAbove'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pre_sorting, "field 'llPreSorting' and method 'onClick'");
    target.llPreSorting = Utils.castView(view, R.id.ll_pre_sorting, "field 'llPreSorting'", LinearLayout.class);
    view7f0a00e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views get a listener but no activity field, so the activity cannot change
    // them directly; doing so would need a new field and a binding line.
    view = Utils.findRequiredView(source, R.id.ll_weight_sorting, "method 'onClick'");
    view7f0a00da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no_weight_sorting, "method 'onClick'");
    view7f0a00dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The wired and bluetooth connect entries are separate views, so onClick receives a distinct
    // view for each of the two connection choices.
    view = Utils.findRequiredView(source, R.id.ll_connect_wired, "method 'onClick'");
    view7f0a00d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_connect_bluetooth, "method 'onClick'");
    view7f0a00d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_info, "method 'onClick'");
    view7f0a00cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    view7f0a00d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Product split and group sorting are the last two lookups, so a layout without either id
    // fails here after all earlier bindings are done.
    view = Utils.findRequiredView(source, R.id.ll_product_split, "method 'onClick'");
    view7f0a00e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_sorting, "method 'onClick'");
    view7f0a00e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Nulling this.target before the fields are cleared makes a second unbind throw instead of
    // clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that reads a bound view field gets null, so view
    // access must end before unbind.
    target.tvCustomerSorting = null;
    target.tvShortageSorting = null;
    target.tvWeightSorting = null;
    target.tvNoWeightSorting = null;
    target.btnToday = null;
    target.btnTomorrow = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvSortingName = null;
    target.llCustomerSorting = null;
    target.llShortageSorting = null;
    target.llRight = null;
    target.tvSortingHistory = null;
    target.tvWarehouse = null;
    target.rlChange = null;
    target.rlAbove = null;
    target.llPreSorting = null;

    // Detaching the listeners drops the anonymous classes that captured target, and clearing the
    // private fields then lets these views be released along with this object.
    view7f0a00d5.setOnClickListener(null);
    view7f0a00d5 = null;
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
    view7f0a00d7.setOnClickListener(null);
    view7f0a00d7 = null;
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
    view7f0a00e0.setOnClickListener(null);
    view7f0a00e0 = null;
    view7f0a00d9.setOnClickListener(null);
    view7f0a00d9 = null;
    view7f0a00d0.setOnClickListener(null);
    view7f0a00d0 = null;
    view7f0a00e3.setOnClickListener(null);
    view7f0a00e3 = null;
    view7f0a00da.setOnClickListener(null);
    view7f0a00da = null;
    view7f0a00dc.setOnClickListener(null);
    view7f0a00dc = null;
    view7f0a00d2.setOnClickListener(null);
    view7f0a00d2 = null;
    view7f0a00d1.setOnClickListener(null);
    view7f0a00d1 = null;
    view7f0a00cd.setOnClickListener(null);
    view7f0a00cd = null;
    view7f0a00d3.setOnClickListener(null);
    view7f0a00d3 = null;
    view7f0a00e4.setOnClickListener(null);
    view7f0a00e4 = null;
    view7f0a00e5.setOnClickListener(null);
    view7f0a00e5 = null;
  }
}
