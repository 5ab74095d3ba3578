/*
 * Binds the setting activity's views by looking up each bound id in the given root and assigning
 * ten of the views to the activity's public fields. Five views get a debouncing click listener,
 * and each one forwards to the activity's single onClick, which switches on the view id. The
 * one-argument constructor uses the window's decor view as the root. Each clickable view is also
 * kept in its own field so unbind can detach its listener. unbind nulls the activity fields and
 * those views, and a second call throws IllegalStateException.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class BluetoothSettingActivity_ViewBinding implements Unbinder {
  private BluetoothSettingActivity target;

  private View view2131296386;

  private View view2131296371;

  private View view2131296719;

  private View view2131296552;

  private View view2131296735;

  public BluetoothSettingActivity_ViewBinding(BluetoothSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothSettingActivity_ViewBinding(final BluetoothSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout that drops one of these ids fails when the activity binds.
    target.ivSteelyard = Utils.findRequiredViewAsType(source, R.id.iv_steelyard, "field 'ivSteelyard'", ImageView.class);
    target.ivPrinter = Utils.findRequiredViewAsType(source, R.id.iv_printer, "field 'ivPrinter'", ImageView.class);
    target.tvSteelyardFont = Utils.findRequiredViewAsType(source, R.id.tv_steelyard_font, "field 'tvSteelyardFont'", TextView.class);
    target.tvPrinterFont = Utils.findRequiredViewAsType(source, R.id.tv_printer_font, "field 'tvPrinterFont'", TextView.class);
    // Clickable buttons are first found as plain views and kept in a field for unbind, then cast
    // to Button for the activity field.
    view = Utils.findRequiredView(source, R.id.btn_steelyard_connect, "field 'btnSteelyardConnect' and method 'onClick'");
    target.btnSteelyardConnect = Utils.castView(view, R.id.btn_steelyard_connect, "field 'btnSteelyardConnect'", Button.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_printer_connect, "field 'btnPrinterConnect' and method 'onClick'");
    target.btnPrinterConnect = Utils.castView(view, R.id.btn_printer_connect, "field 'btnPrinterConnect'", Button.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSteelyardName = Utils.findRequiredViewAsType(source, R.id.tv_steelyard_name, "field 'tvSteelyardName'", TextView.class);
    target.tvPrinterName = Utils.findRequiredViewAsType(source, R.id.tv_printer_name, "field 'tvPrinterName'", TextView.class);
    target.tvSteelyardStatus = Utils.findRequiredViewAsType(source, R.id.tv_steelyard_status, "field 'tvSteelyardStatus'", TextView.class);
    target.tvPrinterStatus = Utils.findRequiredViewAsType(source, R.id.tv_printer_status, "field 'tvPrinterStatus'", TextView.class);
    // These three views have no activity field; they are looked up only so they can receive
    // clicks.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_printer_info, "method 'onClick'");
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_steelyard_info, "method 'onClick'");
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothSettingActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSteelyard = null;
    target.ivPrinter = null;
    target.tvSteelyardFont = null;
    target.tvPrinterFont = null;
    target.btnSteelyardConnect = null;
    target.btnPrinterConnect = null;
    target.tvSteelyardName = null;
    target.tvPrinterName = null;
    target.tvSteelyardStatus = null;
    target.tvPrinterStatus = null;

    // Each kept view loses its listener, so taps after unbind no longer call into the activity.
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
  }
}
