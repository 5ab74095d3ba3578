/*
 * Wires SettingActivity to its layout. Twelve view fields are filled from the given root, and five
 * views pass clicks to onClick. The nine check boxes and two spinners get no listener here;
 * SettingActivity.initView adds those after binding. unbind clears the fields and the five click
 * listeners, and it throws on a second call.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * view7f0a00ab and the four fields after it keep the clickable views solely so unbind can reach
   * them.
   */
  private View view7f0a00ab;

  private View view7f0a0127;

  private View view7f0a0128;

  private View view7f0a0129;

  private View view7f0a012a;

  /**
   * Binding from the decor view means the activity's content view must already be set, which
   * SettingActivity.onCreate does before ButterKnife.bind.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the view is of
    // another class, so a renamed id fails as soon as the screen opens.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.cbOpenNewSortingTask = Utils.findRequiredViewAsType(source, R.id.cb_open_new_sorting_task, "field 'cbOpenNewSortingTask'", CheckBox.class);
    target.cbOpenIntelligenceSorting = Utils.findRequiredViewAsType(source, R.id.cb_open_intelligence_sorting, "field 'cbOpenIntelligenceSorting'", CheckBox.class);
    target.cbOpenBatchHideResetBtn = Utils.findRequiredViewAsType(source, R.id.cb_open_batch_hide_reset_btn, "field 'cbOpenBatchHideResetBtn'", CheckBox.class);
    target.cbOpenBasket = Utils.findRequiredViewAsType(source, R.id.cb_open_basket, "field 'cbOpenBasket'", CheckBox.class);
    target.cbOpenCustomerCode = Utils.findRequiredViewAsType(source, R.id.cb_open_customer_code, "field 'cbOpenCustomerCode'", CheckBox.class);
    target.cbOpenRecordingSearch = Utils.findRequiredViewAsType(source, R.id.cb_open_recording_search, "field 'cbOpenRecordingSearch'", CheckBox.class);
    target.cbOpenSyncPrintLabel = Utils.findRequiredViewAsType(source, R.id.cb_open_sync_print_label, "field 'cbOpenSyncPrintLabel'", CheckBox.class);
    target.cbOpenPrintNumByOrderCount = Utils.findRequiredViewAsType(source, R.id.cb_open_print_num_by_order_count, "field 'cbOpenPrintNumByOrderCount'", CheckBox.class);
    target.cbOpenPrinterNotRemind = Utils.findRequiredViewAsType(source, R.id.cb_open_printer_not_remind, "field 'cbOpenPrinterNotRemind'", CheckBox.class);
    target.spSteelyardUnit = Utils.findRequiredViewAsType(source, R.id.sp_steelyard_unit, "field 'spSteelyardUnit'", Spinner.class);
    target.spSteelyardShowUnit = Utils.findRequiredViewAsType(source, R.id.sp_steelyard_show_unit, "field 'spSteelyardShowUnit'", Spinner.class);
    // ll_back, rl_label_setting, rl_auto_sorting, rl_custom_sorting_field and btn_logout all call
    // the same onClick with the clicked view, and its switch on getId picks the action.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f0a00ab = view;
    // Debouncing drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_label_setting, "method 'onClick'");
    view7f0a0127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auto_sorting, "method 'onClick'");
    view7f0a0128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_custom_sorting_field, "method 'onClick'");
    view7f0a0129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view7f0a012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is nulled before anything else, so only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.cbOpenNewSortingTask = null;
    target.cbOpenIntelligenceSorting = null;
    target.cbOpenBatchHideResetBtn = null;
    target.cbOpenBasket = null;
    target.cbOpenCustomerCode = null;
    target.cbOpenRecordingSearch = null;
    target.cbOpenSyncPrintLabel = null;
    target.cbOpenPrintNumByOrderCount = null;
    target.cbOpenPrinterNotRemind = null;
    target.spSteelyardUnit = null;
    // After this, any use of these fields fails on null instead of touching old views. The
    // checked-change and spinner listeners that SettingActivity set stay on their views.
    target.spSteelyardShowUnit = null;

    // Each listener captured target, so clearing them drops the views' reference to the activity.
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;
    view7f0a0127.setOnClickListener(null);
    view7f0a0127 = null;
    view7f0a0128.setOnClickListener(null);
    view7f0a0128 = null;
    view7f0a0129.setOnClickListener(null);
    view7f0a0129 = null;
    view7f0a012a.setOnClickListener(null);
    view7f0a012a = null;
  }
}
