/*
 * Connects AutoSortingExplainActivity to its layout by looking up views by id in a root view and
 * storing four of them into the activity's fields. It routes clicks on four ids to the activity's
 * single onClick through DebouncingOnClickListener. The clicked views are kept in private fields
 * only so unbind can detach their listeners later. Construct it after the content view is set,
 * because every lookup searches the given source. unbind may run only once.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class AutoSortingExplainActivity_ViewBinding implements Unbinder {
    private AutoSortingExplainActivity target;

    /**
     * Uses the window's decor view as the root for all lookups.
     */
    public AutoSortingExplainActivity_ViewBinding(AutoSortingExplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AutoSortingExplainActivity_ViewBinding(AutoSortingExplainActivity target, View source) {
        this.target = target;

        View view;
        // This view is both stored in a field and given a click listener, so one lookup serves
        // both bindings.
        view = Utils.findRequiredView(source, R.id.brn_open_auto_sorting_center, "field 'brnOpenAutoSortingCenter' and method 'onClick'");
        target.brnOpenAutoSortingCenter = Utils.castView(view, R.id.brn_open_auto_sorting_center, "field 'brnOpenAutoSortingCenter'", Button.class);
        brnOpenAutoSortingCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.rlNext = Utils.findRequiredViewAsType(source, R.id.rl_next, "field 'rlNext'", RelativeLayout.class);
        target.tvFont = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tvFont'", TextView.class);

        // The close, open and next ids are wired for clicks only; no activity field receives these
        // views.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brn_open_auto_sorting, "method 'onClick'");
        brnOpenAutoSortingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        AutoSortingExplainActivity target = this.target;
        // A second call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.brnOpenAutoSortingCenter = null;
        target.ivImage = null;
        target.rlNext = null;
        target.tvFont = null;

        // Listeners are removed so these views no longer call back into the released activity.
        brnOpenAutoSortingCenterView.setOnClickListener(null);
        brnOpenAutoSortingCenterView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        brnOpenAutoSortingView.setOnClickListener(null);
        brnOpenAutoSortingView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;

    }

    private View brnOpenAutoSortingCenterView;
    private View ivCloseView;
    private View brnOpenAutoSortingView;
    private View btnNextView;

}
