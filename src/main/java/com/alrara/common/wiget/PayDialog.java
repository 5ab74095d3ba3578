/*
 * A Dialog that passes the context and an optional theme resource to Dialog and keeps the context
 * in a field.
 */
package com.alrara.common.wiget;

import android.app.Dialog;
import android.content.Context;

public class PayDialog extends Dialog {

    private Context context;

    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PayDialog(Context context) {
        super(context);
        this.context = context;
    }
}
