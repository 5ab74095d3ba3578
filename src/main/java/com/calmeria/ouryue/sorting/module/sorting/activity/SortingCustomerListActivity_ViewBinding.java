/*
 * Wires the views of SortingCustomerListActivity's layout into the activity's fields and routes
 * their clicks to its onClick method, on top of what BaseProductCustomerListActivity_ViewBinding
 * binds. The constructor looks up each view by id under a root view and casts it to its field
 * type. A required view that is absent or of the wrong type makes the lookup fail with an
 * IllegalStateException that names the field. Each clickable view is also kept in one of the
 * view7f… fields so that unbind can later detach its listener. unbind may run only once per
 * binding: it nulls the activity's fields and listeners, then lets the base binding release its
 * own.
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

public class SortingCustomerListActivity_ViewBinding extends BaseProductCustomerListActivity_ViewBinding {
  /**
   * The bound activity; unbind sets it to null and relies on that to reject a second unbind call.
   */
  private SortingCustomerListActivity target;

  /**
   * Holds the view whose click listener the constructor set, only so unbind can remove that
   * listener; the other view7f… fields below do the same for their own views.
   */
  private View view7f090080;

  private View view7f0901a6;

  private View view7f0902a2;

  private View view7f090079;

  private View view7f0902db;

  private View view7f090280;

  private View view7f0902dc;

  private View view7f090281;

  private View view7f090086;

  private View view7f090087;

  private View view7f090128;

  private View view7f0901d5;

  private View view7f090074;

  private View view7f0901c3;

  private View view7f0901b1;

  /**
   * Binds against the activity window's decor view, so setContentView must already have run;
   * otherwise the required lookups throw.
   */
  public SortingCustomerListActivity_ViewBinding(SortingCustomerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SortingCustomerListActivity_ViewBinding(final SortingCustomerListActivity target,
      View source) {
    // The base binding fills the fields it declares from the same root before this class binds its
    // own.
    super(target, source);

    // Kept so that unbind can reach the activity later and tell whether the bindings were already
    // cleared.
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException quoting the field text when the id is
    // missing or the view is not of the given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    View view;
    // For views that also take clicks, the plain view is looked up once, then cast into the field
    // and kept in a view7f… field. One lookup serves the field, the listener and the later
    // cleanup.
    view = Utils.findRequiredView(source, R.id.btn_start_sorting, "field 'btnStartSorting' and method 'onClick'");
    target.btnStartSorting = Utils.castView(view, R.id.btn_start_sorting, "field 'btnStartSorting'", Button.class);
    view7f090080 = view;
    // Every listener in this constructor forwards to the same target.onClick, so that method must
    // tell the sources apart, for example by the clicked view's id. The debouncing listener drops
    // further clicks until the main thread has run its posted re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_all_choose, "field 'rlAllChoose' and method 'onClick'");
    target.rlAllChoose = Utils.castView(view, R.id.rl_all_choose, "field 'rlAllChoose'", RelativeLayout.class);
    view7f0901a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The field is an ImageView looked up under R.id.cb_choose; any view class that extends
    // ImageView passes the type check.
    target.ivChooseIcon = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'ivChooseIcon'", ImageView.class);
    target.tvAllChooseFont = Utils.findRequiredViewAsType(source, R.id.tv_all_choose_font, "field 'tvAllChooseFont'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_not_sync_count, "field 'tvNotSyncCount' and method 'onClick'");
    target.tvNotSyncCount = Utils.castView(view, R.id.tv_not_sync_count, "field 'tvNotSyncCount'", TextView.class);
    view7f0902a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    // The field type is TextView while the id is btn_search; a Button under that id passes the
    // cast, since Button extends TextView.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.btn_search, "field 'tvSearch'", TextView.class);
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.spStatus = Utils.findRequiredViewAsType(source, R.id.sp_status, "field 'spStatus'", Spinner.class);
    target.spCustomerSortType = Utils.findRequiredViewAsType(source, R.id.sp_sort_type, "field 'spCustomerSortType'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    view7f0902db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view7f090280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view7f0902dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view7f090281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday' and method 'onClick'");
    target.btnToday = Utils.castView(view, R.id.btn_today, "field 'btnToday'", Button.class);
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tomorrow, "field 'btnTomorrow' and method 'onClick'");
    target.btnTomorrow = Utils.castView(view, R.id.btn_tomorrow, "field 'btnTomorrow'", Button.class);
    view7f090087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining five views are only click sources. No activity field receives them, so the
    // view7f… field is the only reference this binding keeps for cleanup.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f090128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remove, "method 'onClick'");
    view7f0901d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_sorting, "method 'onClick'");
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_line, "method 'onClick'");
    view7f0901c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_category, "method 'onClick'");
    view7f0901b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Releases the binding; a second call throws IllegalStateException because target is already
   * null.
   */
  @Override
  public void unbind() {
    // The local copy is needed because this.target is cleared right after the check, before the
    // activity's fields are nulled.
    SortingCustomerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds these views, and any later use of them in the
    // activity finds null.
    target.recyclerView = null;
    target.emptyView = null;
    target.btnStartSorting = null;
    target.rlBottom = null;
    target.rlAllChoose = null;
    target.ivChooseIcon = null;
    target.tvAllChooseFont = null;
    target.tvNotSyncCount = null;
    target.etKeyword = null;
    target.tvSearch = null;
    target.tvPageName = null;
    target.tvCount = null;
    target.spStatus = null;
    target.spCustomerSortType = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnToday = null;
    target.btnTomorrow = null;

    // Removing each listener drops the anonymous listener that captured the activity, so the view
    // no longer keeps it reachable; each view7f… field is nulled afterwards.
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f0902db.setOnClickListener(null);
    view7f0902db = null;
    view7f090280.setOnClickListener(null);
    view7f090280 = null;
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090128.setOnClickListener(null);
    view7f090128 = null;
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;

    // The base binding runs last and clears the fields it bound in its own constructor.
    super.unbind();
  }
}
