/*
 * Binds SortingProductListActivity's views after BaseProductCustomerListActivity_ViewBinding has
 * bound its own. Twenty activity fields are filled, and fifteen views get debounced listeners that
 * all call the activity's single onClick. Eleven of the clickable views are also fields; ll_back,
 * rl_category, rl_line and rl_remove are click-only and kept just here. Each required lookup
 * throws on a missing id or wrong class, which leaves every later view unbound. unbind nulls the
 * fields, detaches every listener and then calls super.unbind, and a repeated call throws.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class SortingProductListActivity_ViewBinding extends BaseProductCustomerListActivity_ViewBinding {
  /**
   * This class keeps its own typed reference to the activity; unbind nulls it and treats null as
   * already unbound.
   */
  private SortingProductListActivity target;

  private View view7f0a0144;

  private View view7f0a0138;

  private View view7f0a013c;

  private View view7f0a0114;

  private View view7f0a00d5;

  private View view7f0a00d6;

  private View view7f0a00d7;

  private View view7f0a00d8;

  private View view7f0a012c;

  private View view7f0a012d;

  private View view7f0a012b;

  private View view7f0a00ab;

  private View view7f0a012f;

  private View view7f0a012e;

  private View view7f0a0134;

  public SortingProductListActivity_ViewBinding(SortingProductListActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SortingProductListActivity_ViewBinding(final SortingProductListActivity target, View source) {
    // Runs first so the base fields are bound before any of this class's, and super.unbind runs
    // last.
    super(target, source);

    this.target = target;

    View view;
    // Views found with findRequiredViewAsType, like tv_page_name, get no listener, and unbind only
    // nulls them.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    // The field and the click share one view: findRequiredView fetches it, castView checks that it
    // is a TextView, and the same view then receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_num, "field 'tvNum' and method 'onClick'");
    target.tvNum = Utils.castView(view, R.id.tv_num, "field 'tvNum'", TextView.class);
    view7f0a0144 = view;
    // The listener captures target and forwards the clicked view so onClick can switch on its id.
    // It ignores a repeat click that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.spStatus = Utils.findRequiredViewAsType(source, R.id.sp_status, "field 'spStatus'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_choose, "field 'rlAllChoose' and method 'onClick'");
    target.rlAllChoose = Utils.castView(view, R.id.rl_all_choose, "field 'rlAllChoose'", RelativeLayout.class);
    view7f0a0138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_sorting, "field 'btnStartSorting' and method 'onClick'");
    target.btnStartSorting = Utils.castView(view, R.id.btn_start_sorting, "field 'btnStartSorting'", Button.class);
    view7f0a013c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_search is stored in the field tvSearch and is checked only as a TextView. A Button,
    // which extends TextView, therefore passes the cast.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.btn_search, "field 'tvSearch'", TextView.class);
    view7f0a0114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday' and method 'onClick'");
    target.btnToday = Utils.castView(view, R.id.btn_today, "field 'btnToday'", Button.class);
    view7f0a00d5 = view;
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
    // tv_start_date through tv_end_time are each both a field and a click target, and each has its
    // own stored view so unbind can detach it.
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
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view7f0a012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view7f0a012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five are fields only, with no click wiring.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvAllChooseFont = Utils.findRequiredViewAsType(source, R.id.tv_all_choose_font, "field 'tvAllChooseFont'", TextView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // The id cb_choose is cast to ImageView for ivChooseIcon, so that view must be an ImageView or
    // a subclass, or castView throws.
    target.ivChooseIcon = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'ivChooseIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_not_sync_count, "field 'tvNotSyncCount' and method 'onClick'");
    target.tvNotSyncCount = Utils.castView(view, R.id.tv_not_sync_count, "field 'tvNotSyncCount'", TextView.class);
    view7f0a012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the lookups are click-only: no activity field is set, and the view is kept only
    // in this object.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f0a00ab = view;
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
    view = Utils.findRequiredView(source, R.id.rl_line, "method 'onClick'");
    view7f0a012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_remove is the last view bound; only after it succeeds is the whole binding in place.
    view = Utils.findRequiredView(source, R.id.rl_remove, "method 'onClick'");
    view7f0a0134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SortingProductListActivity target = this.target;
    // Reading target into a local and nulling the field before anything else makes a second call
    // throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fields set in the constructor are nulled, including those that also had
    // listeners.
    target.tvPageName = null;
    target.tvNum = null;
    target.etKeyword = null;
    target.spStatus = null;
    target.recyclerView = null;
    target.rlAllChoose = null;
    target.btnStartSorting = null;
    target.tvSearch = null;
    target.btnToday = null;
    target.btnTomorrow = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.emptyView = null;
    target.tvCount = null;
    target.tvAllChooseFont = null;
    target.rl_bottom = null;
    target.ivChooseIcon = null;
    target.tvNotSyncCount = null;

    // Each of the fifteen stored views loses its listener, which would otherwise keep the activity
    // reachable through the captured target.
    view7f0a0144.setOnClickListener(null);
    view7f0a0144 = null;
    view7f0a0138.setOnClickListener(null);
    view7f0a0138 = null;
    view7f0a013c.setOnClickListener(null);
    view7f0a013c = null;
    view7f0a0114.setOnClickListener(null);
    view7f0a0114 = null;
    view7f0a00d5.setOnClickListener(null);
    view7f0a00d5 = null;
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
    view7f0a00d7.setOnClickListener(null);
    view7f0a00d7 = null;
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a012c.setOnClickListener(null);
    view7f0a012c = null;
    view7f0a012d.setOnClickListener(null);
    view7f0a012d = null;
    view7f0a012b.setOnClickListener(null);
    view7f0a012b = null;
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;
    view7f0a012f.setOnClickListener(null);
    view7f0a012f = null;
    view7f0a012e.setOnClickListener(null);
    view7f0a012e = null;
    view7f0a0134.setOnClickListener(null);
    view7f0a0134 = null;

    // The base bindings are released last, reversing the constructor, which bound them first.
    super.unbind();
  }
}
