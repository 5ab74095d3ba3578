/*
 * A fragment base that can delay building its real content until the fragment is visible to the
 * user, showing a loading placeholder in the meantime. Subclasses put their work in the *Lazy
 * hooks. The final lifecycle overrides and setUserVisibleHint forward to those hooks only after
 * isInit shows that onCreateViewLazy has run. isStart pairs the start and stop hooks, so onStart
 * and onStop each fire their hook only after the opposite one. An argument under
 * INTENT_BOOLEAN_LAZYLOAD set to false turns the deferral off.
 */
package com.alrara.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrara.common.R;
import com.alrara.common.uitls.LogUtils;

public class BaseLazyFragment extends AbstractLazyFragment {

    /**
     * When this argument is absent, the default true keeps lazy loading on.
     */
    public final static String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";//boolean 类型
    /**
     * True once onCreateViewLazy has run. It is reset in onDestroyView, so a recreated view goes
     * through the lazy path again.
     */
    private boolean isInit = false;
    /**
     * Assigned only on the branch that builds the content immediately; setUserVisibleHint passes
     * this field to the deferred onCreateViewLazy.
     */
    private Bundle savedInstanceState;

    private boolean isLazyLoad = true;
    /**
     * Becomes the root view while content is deferred. The setContentView overrides then put the
     * real layout inside it instead of replacing the root.
     */
    private FrameLayout placeholderLayout;
    private boolean isStart = false;
    private BaseCompat baseCompat;

    @Override
    protected final void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            isLazyLoad = arguments.getBoolean(INTENT_BOOLEAN_LAZYLOAD, isLazyLoad);
        }
        if (isLazyLoad) {
            // Content is built at once only if the fragment is already visible and has not been
            // built; otherwise the placeholder is shown.
            if (getUserVisibleHint() && !isInit) {
                this.savedInstanceState = savedInstanceState;
                onCreateViewLazy(savedInstanceState);
                isInit = true;
            } else {
                placeholderLayout = new FrameLayout(getApplicationContext());
                placeholderLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                View view = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.common_fragment_lazy_loading, null);
                placeholderLayout.addView(view);
                // super.setContentView is called so the placeholder becomes the root itself
                // instead of going through the overrides below.
                super.setContentView(placeholderLayout);
            }
        } else {
            // With lazy loading off, content is built at once, whatever the visibility.
            onCreateViewLazy(savedInstanceState);
            isInit = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseCompat = new BaseCompat(getContext());
    }

    public BaseCompat getBaseCompat() {
        if(baseCompat == null){
            baseCompat = new BaseCompat(getContext());
        }
        return baseCompat;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On the first time the fragment becomes visible after the placeholder is attached, the
        // content is built. onResumeLazy is called here because onResume skipped it before init.
        if (isVisibleToUser
                && !isInit && getContentView() != null) {
            onCreateViewLazy(savedInstanceState);
            isInit = true;

            onResumeLazy();
        }
        // After init, the start and stop hooks follow visibility changes and update isStart, so
        // onStart and onStop do not repeat them.
        if (isInit && getContentView() != null) {
            if (isVisibleToUser) {

                isStart = true;
                onFragmentStartLazy();
            } else {
                isStart = false;
                onFragmentStopLazy();
            }
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        // While the placeholder is attached, the real content replaces its children inside
        // placeholderLayout rather than replacing the root view.
        if (isLazyLoad && getContentView() != null && getContentView().getParent() != null) {
            placeholderLayout.removeAllViews();
            View view = inflater.inflate(layoutResID, placeholderLayout, false);
            placeholderLayout.addView(view);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (isLazyLoad && getContentView() != null && getContentView().getParent() != null) {
            placeholderLayout.removeAllViews();
            placeholderLayout.addView(view);
        } else {
            super.setContentView(view);
        }
    }

    /*****
     * The following are called onFragmentStartLazy and onFragmentStopLazy methods
     ****/
    @Override
    @Deprecated
    public final void onStart() {
        super.onStart();
        // Fires the start hook only when it has not already fired and the fragment is visible.
        if (isInit && !isStart && getUserVisibleHint()) {
            isStart = true;
            onFragmentStartLazy();
        }
    }


    @Override
    @Deprecated
    public final void onStop() {
        super.onStop();
        LogUtils.i("onStop() called: getUserVisibleHint():" + getUserVisibleHint());
        if (isInit && isStart && getUserVisibleHint()) {
            isStart = false;
            onFragmentStopLazy();
        }
    }

    protected void onFragmentStartLazy() {
        LogUtils.i("onFragmentStartLazy() called with: ");
    }

    public void onFragmentStopLazy() {
        LogUtils.i("onFragmentStopLazy() called with: ");
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
        LogUtils.i("onCreateViewLazy() called with: savedInstanceState = [" + savedInstanceState + "]");
    }

    /*****
     * The following are calling onResume and onPause methods
     ****/
    public void onResumeLazy() {
        LogUtils.i("onResumeLazy() called with: ");
    }

    public void onPauseLazy() {
        LogUtils.i("onPauseLazy() called with: ");
    }

    @Override
    @Deprecated
    public final void onResume() {
        super.onResume();
        // The resume and pause hooks are skipped until the content has been built.
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    @Deprecated
    public final void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    /****** 销毁对应的资源做相应的判断*************/
    @Override
    @Deprecated
    public final void onDestroyView() {
        super.onDestroyView();
        // The destroy hook runs only if content was built.
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
    }

    public void onDestroyViewLazy() {
        /*
         * 在这里可以释放和这个fragment相关的资源，比如Timer 或者 CountDownTimer
         */
    }

    public void onTabClick() {

    }

}
