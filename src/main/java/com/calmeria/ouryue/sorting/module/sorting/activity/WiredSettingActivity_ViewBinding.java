/*
 * Connects WiredSettingActivity's fields and click handling to its layout. The constructor looks
 * up each required view under a source root, casts it and stores it on the target. For four ids it
 * installs a DebouncingOnClickListener that forwards to target.onClick. Those four views are also
 * kept here so unbind can detach their listeners and clear every field, after which the binding
 * cannot be used again.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class WiredSettingActivity_ViewBinding implements Unbinder {
    private WiredSettingActivity target;

    private View view7f090073;

    private View view7f090082;

    private View view7f090085;

    private View view7f090128;

    public WiredSettingActivity_ViewBinding(WiredSettingActivity target) {
        // The activity's decor view serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public WiredSettingActivity_ViewBinding(final WiredSettingActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing from the layout or the view has the wrong
        // type; the quoted description names the field in that error.
        target.tvPrinterFont = Utils.findRequiredViewAsType(source, R.id.tv_printer_font, "field 'tvPrinterFont'", TextView.class);
        target.tvSteelyardFont = Utils.findRequiredViewAsType(source, R.id.tv_steelyard_font, "field 'tvSteelyardFont'", TextView.class);
        target.tvSteelyardValue = Utils.findRequiredViewAsType(source, R.id.tv_steelyard_value, "field 'tvSteelyardValue'", TextView.class);
        target.tvPrinterStatus = Utils.findRequiredViewAsType(source, R.id.tv_printer_status, "field 'tvPrinterStatus'", TextView.class);
        target.tvSteelyardStatus = Utils.findRequiredViewAsType(source, R.id.tv_steelyard_status, "field 'tvSteelyardStatus'", TextView.class);
        target.rlPrinterInfo = Utils.findRequiredViewAsType(source, R.id.rl_printer_info, "field 'rlPrinterInfo'", RelativeLayout.class);
        // Buttons are found and cast in two steps because the same view both fills a field and
        // receives a listener.
        view = Utils.findRequiredView(source, R.id.btn_printer_connect, "field 'btnPrinterConnect' and method 'onClick'");
        target.btnPrinterConnect = Utils.castView(view, R.id.btn_printer_connect, "field 'btnPrinterConnect'", Button.class);
        view7f090073 = view;
        // Debouncing suppresses rapid repeated clicks. Every forwarded click reaches the same
        // onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_steelyard_connect, "field 'btnSteelyardConnect' and method 'onClick'");
        target.btnSteelyardConnect = Utils.castView(view, R.id.btn_steelyard_connect, "field 'btnSteelyardConnect'", Button.class);
        view7f090082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_test_printer, "field 'btnTestPrinter' and method 'onClick'");
        target.btnTestPrinter = Utils.castView(view, R.id.btn_test_printer, "field 'btnTestPrinter'", Button.class);
        view7f090085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back row has no field; it is looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view7f090128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WiredSettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrinterFont = null;
        target.tvSteelyardFont = null;
        target.tvSteelyardValue = null;
        target.tvPrinterStatus = null;
        target.tvSteelyardStatus = null;
        target.rlPrinterInfo = null;
        target.btnPrinterConnect = null;
        target.btnSteelyardConnect = null;
        target.btnTestPrinter = null;

        // Clearing the listeners drops the anonymous listeners' references to target.
        view7f090073.setOnClickListener(null);
        view7f090073 = null;
        view7f090082.setOnClickListener(null);
        view7f090082 = null;
        view7f090085.setOnClickListener(null);
        view7f090085 = null;
        view7f090128.setOnClickListener(null);
        view7f090128 = null;
    }
}
