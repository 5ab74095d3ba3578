/*
 * Lets subclasses build their view inside onCreateView(Bundle) with setContentView, as an activity
 * does: the final framework onCreateView stores the inflater and container, calls that hook, and
 * returns whatever view it set. onDestroyView clears all three, so setContentView(int) works only
 * during the hook.
 */
package com.alrara.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment whose view is set by subclasses from onCreateView(Bundle) through setContentView, in the
 * manner of an activity.
 */
public abstract class AbstractLazyFragment extends Fragment {

    protected LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;
    private Context applicationContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        applicationContext = context.getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        if (contentView == null) {
            // No view was set, so Fragment's own onCreateView decides.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    protected void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        container = null;
        inflater = null;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setContentView(int layoutResID) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager attaches the view.
        setContentView(inflater.inflate(layoutResID, container, false));
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }
}
