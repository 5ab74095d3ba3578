/*
 * A ViewPager that can switch off user swiping and page animation, and reports swipes past either
 * end to a listener. dispatchTouchEvent records the X of each down event. onTouchEvent compares
 * later move positions with it against criticalValue to flag edge swipes. It fires the listener on
 * up and clears the flags on cancel. While scrolling is disabled, touch interception and handling
 * return false, and page changes jump without animation.
 */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CommonViewPager extends ViewPager {
    private boolean isScrollEnabled = true;
    private onSideListener mOnSideListener;
    private int startX;
    /**
     * Pixels of horizontal travel from the down point needed to count as an edge swipe; e.g. down
     * at x=500 and move to x=280 gives 220 > 200, a leftward swipe.
     */
    private int criticalValue = 200;

    public void setScrollEnabled(boolean enabled) {
        this.isScrollEnabled = enabled;
    }


    public void setOnSideListener(onSideListener onSideListener) {
        mOnSideListener = onSideListener;
    }

    public void setCriticalValue(int criticalValue) {
        this.criticalValue = criticalValue;
    }



    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonViewPager(Context context) {
        this(context, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Captured in dispatch because onTouchEvent may never see the down if a child consumes
            // it.
            startX = (int) ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }
    boolean isDealRightSide = false;
    boolean isDealLeftSide = false;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                if (startX- ev.getX()>criticalValue){
                    // Flags only on the last page, so the swipe pushes past the end; needs a
                    // non-null adapter.
                    if (getCurrentItem() == getAdapter().getCount()-1){
                    isDealRightSide = true;
                    }
                }
                if (ev.getX()- startX>criticalValue){
                    if (getCurrentItem() == 0){
                    isDealLeftSide = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mOnSideListener != null){
                    // Each flag is cleared after firing, so one gesture triggers one callback.
                    if (isDealRightSide) {
                        mOnSideListener.onRightSide();
                        isDealRightSide = false;
                    }
                    if (isDealLeftSide) {
                        mOnSideListener.onLeftSide();
                        isDealLeftSide = false;

                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDealRightSide = false;
                isDealLeftSide = false;
                break;
        }
        // Short-circuit skips super entirely when disabled, so the pager never drags.
        return isScrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Disabled forces an instant jump.
        if (!isScrollEnabled) {
            super.setCurrentItem(item, false);
        } else {
            super.setCurrentItem(item);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (!isScrollEnabled) {
            super.setCurrentItem(item, false);
        } else {
            super.setCurrentItem(item, smoothScroll);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    public interface onSideListener{
        void onRightSide();
        void onLeftSide();
    }

    public void moveToNextItem(){
        int currentItem = getCurrentItem();
        // On the last page it reports the right side instead of advancing.
        if (currentItem == getAdapter().getCount()-1){
            if (mOnSideListener != null){
                mOnSideListener.onRightSide();
            }
        }else {
            setCurrentItem(currentItem + 1);
        }
    }
}
