/*
 * Builds a draggable voice-recording panel from R.layout.layout_recording and adds it to a
 * RelativeLayout. addFloatDragView creates an instance whose constructor caches the screen bounds
 * and resets lastPosition. It then inflates the panel, places it, attaches drag handlers and wires
 * its buttons to a RecordingOnClickListener. A drag moves the panel with layout() on each move,
 * clamped to the screen, and release commits the spot as top-left margins. Screen size and
 * lastPosition are static and shared by every instance, while the gesture fields belong to one
 * instance and are shared by its two touch handlers.
 */
package com.calmeria.ouryue.sorting.component.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.ScreenUtils;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingCustomerListActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductListActivity;

/**
 * 可拖动的悬浮球
 *
 */
public class FloatDragView {
    /**
     * Once set, getFloatDragView refuses to build another panel for this instance.
     */
    private View mView;
    /**
     * Drag bounds in pixels, filled once by setScreenHW; -1 means not yet measured.
     */
    private static int mScreenWidth = -1;
    private static int mScreenHeight = -1;
    /**
     * Raw coordinates of the press, kept for the whole gesture to measure total travel against the
     * click threshold.
     */
    private int startDownX, startDownY;
    /**
     * Raw coordinates of the previous event, so each move applies only the delta since the last
     * one.
     */
    private int relativeMoveX, relativeMoveY;
    /**
     * Remembered margins of the panel, written by setImageViewNearEdge; 0,0 selects the default
     * bottom-right placement.
     */
    private static int[] lastPosition;
    /**
     * Becomes true when a release lands more than 5 pixels from the press, and is then returned to
     * consume the touch.
     */
    private boolean isIntercept = false;
    private Activity context;

    public interface RecordingOnClickListener {
        void onClick(TextView tv_content, TextView tv_recording_icon);
    }

    /**
     * Resetting lastPosition here makes each new panel start from the default placement, whatever
     * an earlier instance stored.
     */
    private FloatDragView(Activity context) {
        setScreenHW(context);
        this.context = context;
        lastPosition = new int[]{0, 0};
    }

    public static View addFloatDragView(Activity context, RelativeLayout mv_root, RecordingOnClickListener recordingOnClickListener) {
        FloatDragView floatDragView = new FloatDragView(context);
        View view = floatDragView.getFloatDragView(recordingOnClickListener);
        // The root must be a RelativeLayout because the placement params and rules are
        // RelativeLayout ones.
        mv_root.addView(view);
        return view;
    }

    private View getFloatDragView(RecordingOnClickListener recordingOnClickListener) {
        // Returns null on a second call for the same instance; addFloatDragView always uses a
        // fresh instance.
        if (mView != null) return null;
        mView = View.inflate(context, R.layout.layout_recording, null);
        mView.setClickable(true);
        mView.setFocusable(true);
        setFloatDragViewParams(mView);
        setFloatDragViewTouch(mView);
        initListener(recordingOnClickListener);
        return mView;
    }

    private void initListener(RecordingOnClickListener recordingOnClickListener) {
        RelativeLayout rl_sound_recording_icon = mView.findViewById(R.id.rl_sound_recording_icon);
        TextView tv_sound_recording_icon = mView.findViewById(R.id.tv_sound_recording_icon);
        RelativeLayout rv_recording = mView.findViewById(R.id.rv_recording);
        TextView tv_content = mView.findViewById(R.id.tv_content);
        TextView tv_recording_icon = mView.findViewById(R.id.tv_recording_icon);
        RelativeLayout rl_close = mView.findViewById(R.id.rl_close);

        // The first tap swaps the icon panel for the recording panel and calls the listener. It
        // then replaces its own handler with one doing the same steps, with the listener called
        // first.
        tv_sound_recording_icon.setOnClickListener(v -> {
            rl_sound_recording_icon.setVisibility(View.GONE);
            rv_recording.setVisibility(View.VISIBLE);
            recordingOnClickListener.onClick(tv_content, tv_recording_icon);
            tv_sound_recording_icon.setOnClickListener(v1 -> {
                recordingOnClickListener.onClick(tv_content, tv_recording_icon);
                rl_sound_recording_icon.setVisibility(View.GONE);
                rv_recording.setVisibility(View.VISIBLE);
            });
        });

        // Closing returns to the icon panel and resets the hint text to a prompt chosen by the
        // hosting activity type; other activities keep the current text.
        rl_close.setOnClickListener(v -> {
            rv_recording.setVisibility(View.GONE);
            rl_sound_recording_icon.setVisibility(View.VISIBLE);
            if (context instanceof SortingProductListActivity) {
                tv_content.setText("你可以说:\n “小白菜”、“全部”");
            } else if (context instanceof SortingCustomerListActivity) {
                tv_content.setText("你可以说:\n “xxx店”、“全部”");
            }
        });

        // Only calls the listener, passing both views so it can update them.
        tv_recording_icon.setOnClickListener(v -> {
            recordingOnClickListener.onClick(tv_content, tv_recording_icon);
        });
    }

    private void setFloatDragViewParams(View floatView) {
        int x = lastPosition[0];
        int y = lastPosition[1];
        // 0,0 means no remembered spot, so the panel wraps its content anchored bottom-right with
        // a 200 px right and 100 px bottom margin. Otherwise it gets a fixed 48 by 48 pixel box at
        // the stored left and top margins.
        if (x == 0 && y == 0) {
            RelativeLayout.LayoutParams floatParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            floatParams.setMargins(0, 0, 200, 100);
            floatParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            floatParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            floatView.setLayoutParams(floatParams);
        } else {
            RelativeLayout.LayoutParams floatParams = new RelativeLayout.LayoutParams(48, 48);
            floatParams.setMargins(x, y, 0, 0);
            floatView.setLayoutParams(floatParams);
        }
    }

    private void setFloatDragViewTouch(View floatDragView) {
        TextView tv_sound_recording_icon = floatDragView.findViewById(R.id.tv_sound_recording_icon);
        // Handles the icon itself. Returning false on down and move lets the view's own click
        // handling run, while returning true on a release after a drag consumes the up event so no
        // click fires.
        tv_sound_recording_icon.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isIntercept = false;
                        relativeMoveX = startDownX = (int) event.getRawX();
                        relativeMoveY = startDownY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are applied to the whole panel rather than the icon, so dragging
                        // the icon moves everything.
                        int disX = (int) event.getRawX() - relativeMoveX;
                        int disY = (int) event.getRawY() - relativeMoveY;

                        int l = floatDragView.getLeft() + disX;
                        int r = floatDragView.getRight() + disX;
                        int t = floatDragView.getTop() + disY;
                        int b = floatDragView.getBottom() + disY;
                        // Each edge is clamped while the size is kept. Example: width 48, left 10
                        // and disX -30 give l -20, so l becomes 0 and r 48; with mScreenWidth 1080
                        // and r 1100, r becomes 1080 and l 1032.
                        if (l < 0) {
                            l = 0;
                            r = l + floatDragView.getWidth();
                        }
                        if (r > mScreenWidth) {
                            r = mScreenWidth;
                            l = r - floatDragView.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + floatDragView.getHeight();
                        }
                        if (b > mScreenHeight) {
                            b = mScreenHeight;
                            t = b - floatDragView.getHeight();
                        }
                        // layout() moves the view at once, but the parent's next layout pass
                        // undoes it, which is why release writes the position into the layout
                        // params.
                        floatDragView.layout(l, t, r, b);

                        relativeMoveX = (int) event.getRawX();
                        relativeMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Total travel from the press decides click versus drag. A press at (100,
                        // 200) released at (103, 204) moves 3 and 4, both at most 5, so the touch
                        // is not consumed and the click fires.
                        int moveX = Math.abs((int) event.getRawX() - startDownX);
                        int moveY = Math.abs((int) event.getRawY() - startDownY);
                        if (moveX > 5 || moveY > 5) {
                            isIntercept = true;
                        } else {
                            isIntercept = false;
                        }
                        // The new params carry no alignment rules, so the bottom-right anchoring
                        // is dropped and the current left and top become the margins.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(floatDragView.getLeft(), floatDragView.getTop(), 0, 0);
                        floatDragView.setLayoutParams(params);
                        break;
                }
                return isIntercept;
            }
        });

        // Applies the same drag logic to touches on the rest of the panel, sharing the gesture
        // fields with the icon handler.
        floatDragView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isIntercept = false;
                    relativeMoveX = startDownX = (int) event.getRawX();
                    relativeMoveY = startDownY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int disX = (int) event.getRawX() - relativeMoveX;
                    int disY = (int) event.getRawY() - relativeMoveY;

                    int l = floatDragView.getLeft() + disX;
                    int r = floatDragView.getRight() + disX;
                    int t = floatDragView.getTop() + disY;
                    int b = floatDragView.getBottom() + disY;
                    if (l < 0) {
                        l = 0;
                        r = l + floatDragView.getWidth();
                    }
                    if (r > mScreenWidth) {
                        r = mScreenWidth;
                        l = r - floatDragView.getWidth();
                    }
                    if (t < 0) {
                        t = 0;
                        b = t + floatDragView.getHeight();
                    }
                    if (b > mScreenHeight) {
                        b = mScreenHeight;
                        t = b - floatDragView.getHeight();
                    }
                    floatDragView.layout(l, t, r, b);

                    relativeMoveX = (int) event.getRawX();
                    relativeMoveY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    int moveX = Math.abs((int) event.getRawX() - startDownX);
                    int moveY = Math.abs((int) event.getRawY() - startDownY);
                    if (moveX > 5 || moveY > 5) {
                        isIntercept = true;
                    } else {
                        isIntercept = false;
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(floatDragView.getLeft(), floatDragView.getTop(), 0, 0);
                    floatDragView.setLayoutParams(params);
                    break;
            }
            return isIntercept;
        });
    }

    /**
     * 悬浮球贴边动画
     * 
     */
    private void setImageViewNearEdge(View v) {
        // Snaps to the nearer side, judged by the left edge against half the screen width.
        // Example: on a 1080-wide screen, left 700 and width 48 take the right branch and slide
        // 1080 - 700 - 48 = 332 pixels, ending at left 1032.
        if (v.getLeft() < ScreenUtils.getScreenSize(context).x / 2) {
            TranslateAnimation animation = new TranslateAnimation(0, -v.getLeft(), 0, 0);
            animation.setDuration(300);
            animation.setRepeatCount(0);
            // fillAfter keeps the panel drawn at the end point until onAnimationEnd commits it as
            // real margins.
            animation.setFillAfter(true);
            animation.setRepeatMode(0);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animation only shifts drawing, so clearing it and setting margins is
                    // what actually moves the view; the spot is then saved in lastPosition.
                    v.clearAnimation();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, v.getTop(), 0, 0);
                    v.setLayoutParams(params);
                    v.postInvalidateOnAnimation();
                    lastPosition[0] = 0;
                    lastPosition[1] = v.getTop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v.startAnimation(animation);
        } else {
            TranslateAnimation animation = new TranslateAnimation(0, ScreenUtils.getScreenSize(context).x - v.getLeft() - v.getWidth(), 0, 0);
            animation.setDuration(300);
            animation.setRepeatCount(0);
            animation.setRepeatMode(0);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.clearAnimation();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The right snap sets the left margin one panel width short of the screen edge
                    // and remembers it.
                    params.setMargins(ScreenUtils.getScreenSize(context).x - v.getWidth(), v.getTop(), 0, 0);
                    v.setLayoutParams(params);
                    v.postInvalidateOnAnimation();
                    lastPosition[0] = ScreenUtils.getScreenSize(context).x - v.getWidth();
                    lastPosition[1] = v.getTop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v.startAnimation(animation);
        }
    }

    private void setScreenHW(Activity context) {
        // Measured only while the height is still -1, so the first activity to create a panel
        // fixes the bounds for all later ones. The height excludes the status bar, giving the
        // bottom clamp bound.
        if (mScreenHeight < 0) {
            Point point = ScreenUtils.getScreenSize(context);
            mScreenWidth = point.x;
            mScreenHeight = point.y - ScreenUtils.getStatusBarHeight(context);
        }
    }
}
