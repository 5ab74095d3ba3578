/*
 * A presenter base with two services: reading a map value as a non-null string, and managing one
 * reusable ProgressDialog. Every showProgress overload turns its target (an Activity, a Fragment
 * or any Object) into an Activity and calls showProgress(Activity, String). The dialog is tied to
 * the Activity it was last created for.
 */
package com.alrara.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.Map;

public class BasePresenter {

    private Activity activity;
    private ProgressDialog progress;

    /***
     * 通过健名获取 集合里的值
     *
     * @param key
     * @param map
     * @return
     */
    public String optionValue(String key, Map<String, Object> map) {
        // A null or empty map gives an empty string without a lookup.
        if (map == null || map.isEmpty())
            return "";
        Object value = map.get(key);
        // A missing key or null value gives an empty string, not the text "null" that
        // String.valueOf would produce.
        if (value == null || TextUtils.isEmpty(String.valueOf(value)))
            return "";
        return String.valueOf(value);
    }

    /**
     * 显示等待条
     *
     */
    public void showProgress(Activity context, String msg) {
        if (context == null) {
            return;
        }
        // The dialog is reused for the same Activity. For a different Activity, the old dialog is
        // dismissed and a new one is created, because a dialog is bound to the context it was
        // built with.
        if (this.progress == null || this.activity != context) {
            if (this.progress != null) {
                this.progress.dismiss();
            }
            this.activity = context;
            this.progress = new ProgressDialog(
                    context);
            this.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progress.setIndeterminate(false);
            this.progress.setCancelable(true);
        }
        // The message is updated on every call, including when the dialog is reused.
        progress.setMessage(msg);
        this.progress.show();
    }

    /**
     * 显示等待条
     * 默认 显示 正在加载...
     *
     */
    public void showProgress(Activity context) {
        showProgress(context, "正在加载...");
    }

    /**
     * 显示等待条
     * 默认 显示 正在加载...
     *
     */
    public void showProgress(Fragment targetFragment) {
        if (targetFragment != null) {
            // A fragment that is not attached yields a null activity, which the two-argument
            // method ignores.
            showProgress(targetFragment.getActivity(), "正在加载...");
        }
    }

    /**
     * 显示等待条
     * 默认 显示 正在加载...
     *
     */
    public void showProgress(Object targetObject) {
        // A target that is neither an Activity nor a Fragment does nothing.
        if (targetObject instanceof Activity) {
            showProgress((Activity) targetObject, "正在加载...");
        } else if (targetObject instanceof Fragment) {
            showProgress(((Fragment) targetObject).getActivity(), "正在加载...");
        }
    }

    /**
     * 显示等待条
     *
     */
    public void showProgress(Object targetObject, String msg) {
        if (targetObject instanceof Activity) {
            showProgress((Activity) targetObject, msg);
        } else if (targetObject instanceof Fragment) {
            showProgress(((Fragment) targetObject).getActivity(), msg);
        }
    }

    /**
     * 隐藏等待条
     *
     */
    public void hideProgress() {
        // Only dismisses. The dialog and activity references are kept, so the next call for the
        // same Activity reuses the dialog.
        if (this.progress != null) {
            this.progress.dismiss();
        }
    }

}
