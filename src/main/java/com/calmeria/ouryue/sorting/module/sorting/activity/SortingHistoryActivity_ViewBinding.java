/*
 * Binds SortingHistoryActivity's views. The constructor finds each required view, stores it in the
 * activity's fields, and sends clicks on the three sync tabs and the back row through debounced
 * listeners to the activity's one onClick. unbind nulls what the constructor set and detaches the
 * listeners, and calling it a second time throws.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class SortingHistoryActivity_ViewBinding implements Unbinder {
  private SortingHistoryActivity target;

  private View view7f0a013f;

  private View view7f0a0140;

  private View view7f0a013d;

  private View view7f0a00ab;

  /**
   * Using the decor view as the root means ids are searched across the whole window, so the
   * content view must already be set or the required lookups throw.
   */
  public SortingHistoryActivity_ViewBinding(SortingHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SortingHistoryActivity_ViewBinding(final SortingHistoryActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws, and the quoted description names the field
    // or method in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_not_sync, "field 'tvNotSync' and method 'onClick'");
    target.tvNotSync = Utils.castView(view, R.id.tv_not_sync, "field 'tvNotSync'", TextView.class);
    view7f0a013f = view;
    // The listener holds target and skips a repeat click that comes before the previous one is
    // handled. It passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has_sync, "field 'tvHasSync' and method 'onClick'");
    target.tvHasSync = Utils.castView(view, R.id.tv_has_sync, "field 'tvHasSync'", TextView.class);
    view7f0a0140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_sync, "field 'tvAllSync' and method 'onClick'");
    target.tvAllSync = Utils.castView(view, R.id.tv_all_sync, "field 'tvAllSync'", TextView.class);
    view7f0a013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rvDate'", RecyclerView.class);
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
    SortingHistoryActivity target = this.target;
    // Nulling target first makes a second unbind fail here rather than act on fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvNotSync = null;
    target.tvHasSync = null;
    target.emptyView = null;
    target.refresh = null;
    target.tvAllSync = null;
    target.rvDate = null;

    // Detaching the listeners drops the views' references back to the activity.
    view7f0a013f.setOnClickListener(null);
    view7f0a013f = null;
    view7f0a0140.setOnClickListener(null);
    view7f0a0140 = null;
    view7f0a013d.setOnClickListener(null);
    view7f0a013d = null;
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;
  }
}
