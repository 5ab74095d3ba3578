/*
 * Binds an activity's views from a layout into its fields and sends clicks on four views (search,
 * clear, sorting and back) to the activity's one onViewClicked handler. The constructor finds each
 * view under the given source, casts it to the field's type, and gives the four clickable views a
 * debouncing listener, keeping them in private fields. unbind may run only once after binding: it
 * nulls the activity's fields and removes the listeners, so the views no longer hold the activity.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

/**
 * 预分拣商品列表 view-binding
 */
public class PreSortingProductListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private PreSortingProductListActivity target;

  /**
   * Kept only so unbind can remove each listener; the back view has no activity field, so backView
   * is its only reference here.
   */
  private View searchView;
  private View clearView;
  private View sortingView;
  private View backView;

  public PreSortingProductListActivity_ViewBinding(PreSortingProductListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public PreSortingProductListActivity_ViewBinding(final PreSortingProductListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.btn_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four views share this handler, so the activity must tell them apart by the clicked
        // view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.etProduct = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etProduct'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_remove, "field 'tvClear'", TextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.tvChooseNum = Utils.findRequiredViewAsType(source, R.id.tv_choose_num, "field 'tvChooseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sorting, "field 'btnSorting' and method 'onViewClicked'");
    target.btnSorting = Utils.castView(view, R.id.btn_sorting, "field 'btnSorting'", Button.class);
    sortingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlBoard = Utils.findRequiredViewAsType(source, R.id.rl_board, "field 'rlBoard'", RelativeLayout.class);
    // The back view gets only a click handler and no activity field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PreSortingProductListActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.etProduct = null;
    target.tvClear = null;
    target.rvCategory = null;
    target.rvProduct = null;
    target.tvChooseNum = null;
    target.btnSorting = null;
    target.rlBoard = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity.
    searchView.setOnClickListener(null);
    searchView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    sortingView.setOnClickListener(null);
    sortingView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
