/*
 * Wires ProductSplitActivity to its layout. Fourteen view fields are looked up in the given root,
 * and six views get listeners that pass clicks to the activity's onClick, where the view id picks
 * the action. The one-argument constructor uses the window's decor view, so the activity's content
 * view must already be set. unbind clears every field and listener set here and throws if called
 * twice.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class ProductSplitActivity_ViewBinding implements Unbinder {
  private ProductSplitActivity target;

  /**
   * view7f0a00fd through view7f0a0114 keep the six clickable views only so unbind can detach their
   * listeners.
   */
  private View view7f0a00fd;

  private View view7f0a00fe;

  private View view7f0a00ab;

  private View view7f0a0113;

  private View view7f0a011a;

  private View view7f0a0114;

  public ProductSplitActivity_ViewBinding(ProductSplitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductSplitActivity_ViewBinding(final ProductSplitActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the id is missing from the layout or the
    // view is not of the given class.
    target.llSortingBasket = Utils.findRequiredViewAsType(source, R.id.ll_sorting_basket, "field 'llSortingBasket'", LinearLayout.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.rvBom = Utils.findRequiredViewAsType(source, R.id.rv_bom, "field 'rvBom'", RecyclerView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.rvSplitHistory = Utils.findRequiredViewAsType(source, R.id.rv_split_history, "field 'rvSplitHistory'", RecyclerView.class);
    // tv_delivery_start_time is both a field and a click target. A single findRequiredView result
    // is cast to TextView for tvStartDay and also given the listener, so the view is looked up
    // only once.
    view = Utils.findRequiredView(source, R.id.tv_delivery_start_time, "field 'tvStartDay' and method 'onClick'");
    target.tvStartDay = Utils.castView(view, R.id.tv_delivery_start_time, "field 'tvStartDay'", TextView.class);
    view7f0a00fd = view;
    // Debouncing drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The end date follows the same pattern: id tv_delivery_end_time fills tvEndDay and forwards
    // its clicks.
    view = Utils.findRequiredView(source, R.id.tv_delivery_end_time, "field 'tvEndDay' and method 'onClick'");
    target.tvEndDay = Utils.castView(view, R.id.tv_delivery_end_time, "field 'tvEndDay'", TextView.class);
    view7f0a00fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spSortingBasket = Utils.findRequiredViewAsType(source, R.id.sp_sorting_basket, "field 'spSortingBasket'", Spinner.class);
    // rlAdd and rlSubtract are bound as fields only, and this class attaches no listener to them.
    // rl_split_add below is the reverse: it has a listener but no field.
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.rlSubtract = Utils.findRequiredViewAsType(source, R.id.rl_subtract, "field 'rlSubtract'", RelativeLayout.class);
    target.tvSortingBasket = Utils.findRequiredViewAsType(source, R.id.tv_sorting_basket, "field 'tvSortingBasket'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f0a00ab = view;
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
    view = Utils.findRequiredView(source, R.id.rl_split_add, "method 'onClick'");
    view7f0a011a = view;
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
  }

  @Override
  public void unbind() {
    ProductSplitActivity target = this.target;
    // Nulling target before the clean-up makes a second call fail here rather than touch a
    // finished activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSortingBasket = null;
    target.tvPageName = null;
    target.etKeyword = null;
    target.rvBom = null;
    target.rvProduct = null;
    target.rvSplitHistory = null;
    target.tvStartDay = null;
    target.tvEndDay = null;
    target.spSortingBasket = null;
    target.rlAdd = null;
    target.rlSubtract = null;
    target.tvSortingBasket = null;
    target.tvCount = null;
    target.tvWeightValue = null;

    // Each listener captured target, so removing them drops the views' references to the activity.
    view7f0a00fd.setOnClickListener(null);
    view7f0a00fd = null;
    view7f0a00fe.setOnClickListener(null);
    view7f0a00fe = null;
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;
    view7f0a0113.setOnClickListener(null);
    view7f0a0113 = null;
    view7f0a011a.setOnClickListener(null);
    view7f0a011a = null;
    view7f0a0114.setOnClickListener(null);
    view7f0a0114 = null;
  }
}
