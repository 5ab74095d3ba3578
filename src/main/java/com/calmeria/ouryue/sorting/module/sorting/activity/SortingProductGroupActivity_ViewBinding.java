/*
 * Binds views from the sorting product group screen's layout into SortingProductGroupActivity's
 * fields and routes their clicks to its onClick, then undoes both in unbind. The constructor finds
 * each view id under the source view and assigns the typed view to the activity field. For
 * clickable views it also keeps the view in a private field and attaches a debouncing listener.
 * Six views, including a back row that has no field, all forward to the same onClick, so that
 * method must tell them apart by the clicked view. unbind clears the activity fields and detaches
 * every listener, and only one call per binding is allowed.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class SortingProductGroupActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private SortingProductGroupActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View notSyncCountClick;
  private View startDateClick;
  private View endDateClick;
  private View todayClick;
  private View tomorrowClick;
  private View backClick;

  public SortingProductGroupActivity_ViewBinding(SortingProductGroupActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SortingProductGroupActivity_ViewBinding(SortingProductGroupActivity target, View source) {
    this.target = target;

    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    // Found untyped first because the same view is both a field and a click source; the
    // description string goes into the exception if the id is missing.
    View viewSource = Utils.findRequiredView(source, R.id.tv_not_sync_count, "field 'tvNotSyncCount' and method 'onClick'");
    target.tvNotSyncCount = Utils.castView(viewSource, R.id.tv_not_sync_count, "field 'tvNotSyncCount'", TextView.class);
    notSyncCountClick = viewSource;
    // The debouncing listener ignores rapid repeat clicks, so fast taps on this view do not pile
    // up onClick calls.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    viewSource = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
    target.tvStartDate = Utils.castView(viewSource, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    startDateClick = viewSource;
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    viewSource = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = Utils.castView(viewSource, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    endDateClick = viewSource;
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    viewSource = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday' and method 'onClick'");
    target.btnToday = Utils.castView(viewSource, R.id.btn_today, "field 'btnToday'", Button.class);
    todayClick = viewSource;
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    viewSource = Utils.findRequiredView(source, R.id.btn_tomorrow, "field 'btnTomorrow' and method 'onClick'");
    target.btnTomorrow = Utils.castView(viewSource, R.id.btn_tomorrow, "field 'btnTomorrow'", Button.class);
    tomorrowClick = viewSource;
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    // The back row is bound for its click only and gets no activity field.
    viewSource = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backClick = viewSource;
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }

  @Override
  public void unbind() {
    SortingProductGroupActivity target = this.target;
    // A second unbind fails here instead of dereferencing click views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call hits the check above.
    this.target = null;

    target.rvGroup = null;
    target.emptyView = null;
    target.tvNotSyncCount = null;
    target.tvPageName = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.btnToday = null;
    target.btnTomorrow = null;

    // Removing each listener drops the anonymous class, which holds the activity through target.
    notSyncCountClick.setOnClickListener(null);
    notSyncCountClick = null;
    startDateClick.setOnClickListener(null);
    startDateClick = null;
    endDateClick.setOnClickListener(null);
    endDateClick = null;
    todayClick.setOnClickListener(null);
    todayClick = null;
    tomorrowClick.setOnClickListener(null);
    tomorrowClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
