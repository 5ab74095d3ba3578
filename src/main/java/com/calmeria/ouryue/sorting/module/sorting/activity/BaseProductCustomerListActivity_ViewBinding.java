/*
 * Binds the four views used by BaseProductCustomerListActivity, looking each up by id in the given
 * root and storing it into the activity's package-level fields. unbind clears those fields and
 * fails if called twice. Subclass bindings extend this class, so the base fields are filled before
 * their own.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeria.ouryue.sorting.R;

public class BaseProductCustomerListActivity_ViewBinding implements Unbinder {
    private BaseProductCustomerListActivity target;


    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set.
     */
    public BaseProductCustomerListActivity_ViewBinding(BaseProductCustomerListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseProductCustomerListActivity_ViewBinding(BaseProductCustomerListActivity target, View source) {
        this.target = target;

        target.rlCategory = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'rlCategory'", RelativeLayout.class);

        target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);

        target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
        target.rlLine = Utils.findRequiredViewAsType(source, R.id.rl_line, "field 'rlLine'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        BaseProductCustomerListActivity target = this.target;
        // Throws on a second call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlCategory = null;
        target.tvCategoryName = null;
        target.rl_view = null;
        target.rlLine = null;

    }
}
