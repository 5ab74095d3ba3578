/*
 * Binds SortingProductActivity's views on top of BaseSortingActivity_ViewBinding. The superclass
 * constructor runs first, then five activity fields are filled and seventeen views get debounced
 * click listeners that all call the activity's single onClick. Only btn_shortage_status is both a
 * field and a click target; the other sixteen clickable views are kept only in this object's view
 * fields so unbind can detach them. unbind clears this class's fields and listeners before calling
 * super.unbind, and throws if run a second time.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class SortingProductActivity_ViewBinding extends BaseSortingActivity_ViewBinding {
  private SortingProductActivity target;

  private View view7f0a014d;

  private View view7f0a0154;

  private View view7f0a014b;

  private View view7f0a014a;

  private View view7f0a0149;

  private View view7f0a0114;

  private View view7f0a012e;

  private View view7f0a012b;

  private View view7f0a012f;

  private View view7f0a0139;

  private View view7f0a0155;

  private View view7f0a014c;

  private View view7f0a0148;

  private View view7f0a010e;

  private View view7f0a0113;

  private View view7f0a0153;

  private View view7f0a00ab;

  /**
   * Searches from the window's decor view, so setContentView must already have run or any required
   * lookup throws.
   */
  public SortingProductActivity_ViewBinding(SortingProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SortingProductActivity_ViewBinding(final SortingProductActivity target, View source) {
    // The base binding is set up before this class's fields, and its unbind runs last, which
    // mirrors this order.
    super(target, source);

    // This class keeps its own typed reference to the activity, and unbind nulls it to detect a
    // repeated call.
    this.target = target;

    View view;
    // Description strings like this one appear in the exception raised for a missing id or a wrong
    // class. The field and the click listener share the same view.
    view = Utils.findRequiredView(source, R.id.btn_shortage_status, "field 'btnShortageStatus' and method 'onClick'");
    target.btnShortageStatus = Utils.castView(view, R.id.btn_shortage_status, "field 'btnShortageStatus'", Button.class);
    view7f0a014d = view;
    // Every listener here forwards the clicked view to the same onClick, so the activity tells the
    // buttons apart by id. The debouncing base drops a repeat click that arrives before the
    // previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four are plain field lookups with no click wiring, so unbind only nulls them.
    target.spSortType = Utils.findRequiredViewAsType(source, R.id.sp_sort_type, "field 'spSortType'", Spinner.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.tvFinishCount = Utils.findRequiredViewAsType(source, R.id.tv_finish_count, "field 'tvFinishCount'", TextView.class);
    // The id sorted_is_behind is cast to CheckBox, so the layout must hold a CheckBox there or the
    // lookup throws.
    target.cbSortedIsBehind = Utils.findRequiredViewAsType(source, R.id.sorted_is_behind, "field 'cbSortedIsBehind'", CheckBox.class);
    // From here on each lookup is click-only: no activity field is set, and the view is remembered
    // only in this object for unbind.
    view = Utils.findRequiredView(source, R.id.btn_shortage, "method 'onClick'");
    view7f0a0154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sorted, "method 'onClick'");
    view7f0a014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wait_sorting, "method 'onClick'");
    view7f0a014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_status, "method 'onClick'");
    view7f0a0149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    view7f0a0114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_line, "method 'onClick'");
    view7f0a012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_sync_count, "method 'onClick'");
    view7f0a012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_category, "method 'onClick'");
    view7f0a012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cb_choose is wired only as a click target here, so its view type is not checked.
    view = Utils.findRequiredView(source, R.id.cb_choose, "method 'onClick'");
    view7f0a0139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quick_sorting, "method 'onClick'");
    view7f0a0155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_part_sorting, "method 'onClick'");
    view7f0a014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_open_out_off_range, "method 'onClick'");
    view7f0a0148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_batch_print, "method 'onClick'");
    view7f0a010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "method 'onClick'");
    view7f0a0113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_batch_reset, "method 'onClick'");
    view7f0a0153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_back is the last lookup. If any earlier required view was missing, the constructor has
    // already thrown and the later listeners are never attached.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f0a00ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SortingProductActivity target = this.target;
    // target is read into a local and nulled before anything else, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShortageStatus = null;
    target.spSortType = null;
    target.llStatus = null;
    target.tvFinishCount = null;
    target.cbSortedIsBehind = null;

    // Each stored view loses its listener, which would otherwise keep a reference to the activity
    // through the captured target.
    view7f0a014d.setOnClickListener(null);
    view7f0a014d = null;
    view7f0a0154.setOnClickListener(null);
    view7f0a0154 = null;
    view7f0a014b.setOnClickListener(null);
    view7f0a014b = null;
    view7f0a014a.setOnClickListener(null);
    view7f0a014a = null;
    view7f0a0149.setOnClickListener(null);
    view7f0a0149 = null;
    view7f0a0114.setOnClickListener(null);
    view7f0a0114 = null;
    view7f0a012e.setOnClickListener(null);
    view7f0a012e = null;
    view7f0a012b.setOnClickListener(null);
    view7f0a012b = null;
    view7f0a012f.setOnClickListener(null);
    view7f0a012f = null;
    view7f0a0139.setOnClickListener(null);
    view7f0a0139 = null;
    view7f0a0155.setOnClickListener(null);
    view7f0a0155 = null;
    view7f0a014c.setOnClickListener(null);
    view7f0a014c = null;
    view7f0a0148.setOnClickListener(null);
    view7f0a0148 = null;
    view7f0a010e.setOnClickListener(null);
    view7f0a010e = null;
    view7f0a0113.setOnClickListener(null);
    view7f0a0113 = null;
    view7f0a0153.setOnClickListener(null);
    view7f0a0153 = null;
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;

    // Called last so the base fields are released after this class's, reversing the constructor's
    // order.
    super.unbind();
  }
}
