/*
 * Binds LabelSettingActivity's label options to its layout. A container and a size spinner are
 * assigned as fields; the font, spacing and thickness option views are assigned and made
 * clickable; the back and test-print views are clickable only. Every click listener forwards the
 * clicked view to target.onClick, and views with listeners are also stored here so that a single
 * unbind can remove those listeners.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class LabelSettingActivity_ViewBinding implements Unbinder {
  private LabelSettingActivity target;

  private View view7f0a00b9;

  private View view7f0a00ba;

  private View view7f0a00bb;

  private View view7f0a00bc;

  private View view7f0a00bd;

  private View view7f0a00be;

  private View view7f0a00bf;

  private View view7f0a00c0;

  private View view7f0a00c1;

  private View view7f0a00c2;

  private View view7f0a00ab;

  private View view7f0a00c4;

  public LabelSettingActivity_ViewBinding(LabelSettingActivity target) {
    // The decor view is the lookup root, so this overload suits use after the content view is set,
    // while the two-argument form accepts any root.
    this(target, target.getWindow().getDecorView());
  }

  public LabelSettingActivity_ViewBinding(final LabelSettingActivity target, View source) {
    this.target = target;

    View view;
    // spLabelSize gets no listener here, so this class does not route spinner selection changes
    // through onClick.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.spLabelSize = Utils.findRequiredViewAsType(source, R.id.sp_label_size, "field 'spLabelSize'", Spinner.class);
    // The five font options are each both a field and a click target, so the activity can change
    // these views and learn which one was tapped from the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_font_one, "field 'tvFontOne' and method 'onClick'");
    target.tvFontOne = Utils.castView(view, R.id.tv_font_one, "field 'tvFontOne'", TextView.class);
    view7f0a00b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_font_two, "field 'tvFontTwo' and method 'onClick'");
    target.tvFontTwo = Utils.castView(view, R.id.tv_font_two, "field 'tvFontTwo'", TextView.class);
    view7f0a00ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_font_three, "field 'tvFontThree' and method 'onClick'");
    target.tvFontThree = Utils.castView(view, R.id.tv_font_three, "field 'tvFontThree'", TextView.class);
    view7f0a00bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_font_four, "field 'tvFontFour' and method 'onClick'");
    target.tvFontFour = Utils.castView(view, R.id.tv_font_four, "field 'tvFontFour'", TextView.class);
    view7f0a00bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_font_five, "field 'tvFontFive' and method 'onClick'");
    target.tvFontFive = Utils.castView(view, R.id.tv_font_five, "field 'tvFontFive'", TextView.class);
    view7f0a00bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three spacing options follow the same pattern, so onClick receives all ten option views
    // the same way and the activity must tell them apart by the passed view.
    view = Utils.findRequiredView(source, R.id.tv_space_small, "field 'tvSpaceSmall' and method 'onClick'");
    target.tvSpaceSmall = Utils.castView(view, R.id.tv_space_small, "field 'tvSpaceSmall'", TextView.class);
    view7f0a00be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_space_middle, "field 'tvSpaceMiddle' and method 'onClick'");
    target.tvSpaceMiddle = Utils.castView(view, R.id.tv_space_middle, "field 'tvSpaceMiddle'", TextView.class);
    view7f0a00bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_space_big, "field 'tvSpaceBig' and method 'onClick'");
    target.tvSpaceBig = Utils.castView(view, R.id.tv_space_big, "field 'tvSpaceBig'", TextView.class);
    view7f0a00c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the layout id is tv_tv_thickness_thin while the field is tvThicknessThin; the
    // description names the field, so an error message shows the field name, and renaming the id
    // means changing both R.id references on these lines.
    view = Utils.findRequiredView(source, R.id.tv_tv_thickness_thin, "field 'tvThicknessThin' and method 'onClick'");
    target.tvThicknessThin = Utils.castView(view, R.id.tv_tv_thickness_thin, "field 'tvThicknessThin'", TextView.class);
    view7f0a00c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tv_thickness_thick, "field 'tvThicknessThick' and method 'onClick'");
    target.tvThicknessThick = Utils.castView(view, R.id.tv_tv_thickness_thick, "field 'tvThicknessThick'", TextView.class);
    view7f0a00c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and test print get listeners only; the activity keeps no field for either.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f0a00ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Test print is the last lookup, so a layout missing btn_test_print fails only after all the
    // option views have been bound and wired.
    view = Utils.findRequiredView(source, R.id.btn_test_print, "method 'onClick'");
    view7f0a00c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LabelSettingActivity target = this.target;
    // this.target is checked and cleared first, so a repeated unbind throws rather than nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, activity code that touches any option view or the spinner after
    // unbind gets null.
    target.llContent = null;
    target.spLabelSize = null;
    target.tvFontOne = null;
    target.tvFontTwo = null;
    target.tvFontThree = null;
    target.tvFontFour = null;
    target.tvFontFive = null;
    target.tvSpaceSmall = null;
    target.tvSpaceMiddle = null;
    target.tvSpaceBig = null;
    target.tvThicknessThin = null;
    target.tvThicknessThick = null;

    // Each stored view loses its listener before its reference is dropped, so the views stop
    // holding the activity through the captured target.
    view7f0a00b9.setOnClickListener(null);
    view7f0a00b9 = null;
    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
    view7f0a00bb.setOnClickListener(null);
    view7f0a00bb = null;
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
    view7f0a00bd.setOnClickListener(null);
    view7f0a00bd = null;
    view7f0a00be.setOnClickListener(null);
    view7f0a00be = null;
    view7f0a00bf.setOnClickListener(null);
    view7f0a00bf = null;
    view7f0a00c0.setOnClickListener(null);
    view7f0a00c0 = null;
    view7f0a00c1.setOnClickListener(null);
    view7f0a00c1 = null;
    view7f0a00c2.setOnClickListener(null);
    view7f0a00c2 = null;
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;
    view7f0a00c4.setOnClickListener(null);
    view7f0a00c4 = null;
  }
}
