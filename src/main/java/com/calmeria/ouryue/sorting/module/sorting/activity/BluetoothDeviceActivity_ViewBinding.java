/*
 * Binds the device list activity's views by looking up the list view and the close icon in the
 * given root and storing them in the activity's fields. Clicks on the close icon go to the
 * activity's onClick through a debouncing listener. The one-argument constructor uses the window's
 * decor view as the root.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class BluetoothDeviceActivity_ViewBinding implements Unbinder {
  private BluetoothDeviceActivity target;

  private View view2131296521;

  public BluetoothDeviceActivity_ViewBinding(BluetoothDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothDeviceActivity_ViewBinding(final BluetoothDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'lvDevice'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Kept so unbind can remove the click listener from this view.
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothDeviceActivity target = this.target;
    // Clearing target first makes a second unbind call throw here instead of running on fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDevice = null;
    target.ivClose = null;

    view2131296521.setOnClickListener(null);
    view2131296521 = null;
  }
}
