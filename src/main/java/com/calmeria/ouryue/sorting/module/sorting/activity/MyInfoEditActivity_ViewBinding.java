/*
 * Connects MyInfoEditActivity to its layout. It looks up the name field and the page title, and
 * routes clicks on the back row and the save button to the activity's onClick. All binding happens
 * in the constructor, and unbind undoes it once by clearing the fields and the listeners.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class MyInfoEditActivity_ViewBinding implements Unbinder {
  private MyInfoEditActivity target;

  private View llBackView;

  private View tvSaveView;

  public MyInfoEditActivity_ViewBinding(MyInfoEditActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoEditActivity_ViewBinding(final MyInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type makes this throw; the quoted text names the
    // member in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap on
    // save does not send two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoEditActivity target = this.target;
    // target also serves as the bound flag, so a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvPageName = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
