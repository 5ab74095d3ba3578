/*
 * Fills GuiderActivity's pager and indicator fields from a view tree and clears them again on
 * unbind.
 */
package com.calmeria.ouryue.sorting.module.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

import net.lucode.hackware.magicindicator.CommonViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class GuiderActivity_ViewBinding implements Unbinder {
  private GuiderActivity target;

  /**
   * Without an explicit root, the lookups search the activity window's decor view.
   */
  public GuiderActivity_ViewBinding(GuiderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuiderActivity_ViewBinding(GuiderActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CommonViewPager.class);
    target.guiderIndicator = Utils.findRequiredViewAsType(source, R.id.guider_indicator, "field 'guiderIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    GuiderActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.guiderIndicator = null;
  }
}
