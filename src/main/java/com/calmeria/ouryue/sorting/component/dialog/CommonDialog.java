/*
 * Builds a confirmation alert with a fixed prompt title, the given message, a positive button
 * carrying the caller's listener and a negative button that only closes. Each constructor applies
 * the shared alert style and hands its arguments to the matching init overload; the caller then
 * creates or shows the builder as usual. The short form uses fixed button labels and picks the
 * icon from the build type, while the longer forms take custom labels and one fixed logo, and one
 * of them adds a neutral button.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calmeria.ouryue.sorting.BuildConfig;
import com.calmeria.ouryue.sorting.R;

/**
 * 经常会使用到的对话框，这里统一一个 view
 */
public class CommonDialog extends AlertDialog.Builder {

    public CommonDialog(Context context, String message, DialogInterface.OnClickListener okListener) {
        super(context, R.style.AlertDialogStyle);
        init(message, okListener);
    }

    public CommonDialog(Context context, String message, String okText, String cancelText, DialogInterface.OnClickListener okListener) {
        super(context, R.style.AlertDialogStyle);
        init(message, okText, cancelText, okListener);
    }

    public CommonDialog(Context context, String message, String okText, String cancelText, String neutralText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener neutralListener) {
        super(context, R.style.AlertDialogStyle);
        init(message, okText, cancelText, neutralText, okListener, neutralListener);
    }

    /**
     * BuildConfig.type values 1 through 5 each select their own logo resource; any other value
     * leaves the icon unset here.
     */
    private void init(String message, DialogInterface.OnClickListener okListener) {
        setTitle("提示");
        setMessage(message);
        if (BuildConfig.type == 1){
            setIcon(R.mipmap.ouryue_sorting_logo);
        }else if (BuildConfig.type == 2){
            setIcon(R.mipmap.llnf_sorting_logo);
        }else if (BuildConfig.type == 3){
            setIcon(R.mipmap.nfb_sorting_logo);
        }else if (BuildConfig.type == 4){
            setIcon(R.mipmap.hjnf_sorting_logo);
        }else if (BuildConfig.type == 5){
            setIcon(R.mipmap.rongyida_sorting_logo);
        }
        setPositiveButton("确定", okListener);
        // The handler does nothing itself; the click only closes the dialog, which AlertDialog
        // does for its buttons.
        setNegativeButton("取消", (dialogInterface, i) -> {

        });
    }

    private void init(String message, String okText, String cancelText, DialogInterface.OnClickListener okListener) {
        setTitle("提示");
        setMessage(message);
        setIcon(R.mipmap.ouryue_sorting_logo);
        setPositiveButton(okText, okListener);
        setNegativeButton(cancelText, (dialogInterface, i) -> {

        });
    }

    /**
     * The neutral button gets its own listener, while the cancel button again only closes.
     */
    private void init(String message, String okText, String cancelText, String neutralText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener neutralListener) {
        setTitle("提示");
        setMessage(message);
        setIcon(R.mipmap.ouryue_sorting_logo);
        setPositiveButton(okText, okListener);
        setNeutralButton(neutralText, neutralListener);
        setNegativeButton(cancelText, (dialogInterface, i) -> {

        });
    }
}
