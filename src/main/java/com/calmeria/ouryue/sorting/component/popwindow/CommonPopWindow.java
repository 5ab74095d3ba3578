/*
 * Generic list popup that keeps a separate PopupWindow in a field and leaves its own PopupWindow
 * surface unused. The list popup must be built by initWindow before showAsDropDown or
 * showTitlePop. initWindow inflates the layout, fills the list through an overridable adapter
 * hook, and sizes the window to full screen or to its content. A tap on a row records its
 * position, forwards the tap to the caller's listener, and then closes the popup. Subclasses can
 * replace the layout, the background and the adapter by overriding the three getters.
 */
package com.calmeria.ouryue.sorting.component.popwindow;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import androidx.core.content.ContextCompat;

import com.calmeria.ouryue.sorting.R;
import com.alrara.common.uitls.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonPopWindow<T> extends PopupWindow {
    protected Activity context;//上下文环境
    /**
     * Set on each row tap before the caller's listener runs, so the listener and later code can
     * read it; it stays 0 until the first tap.
     */
    protected int lastPosition = 0;
    protected ListView lv_pop;
    /**
     * The window that is actually displayed. It is null until initWindow runs, and each show
     * method checks it before delegating.
     */
    protected PopupWindow popupWindow;
    /**
     * When true the popup is MATCH_PARENT in both directions; otherwise it wraps its content.
     */
    private Boolean isFull = false;

    public CommonPopWindow(Activity context) {
        this.context = context;
    }

    public CommonPopWindow(Activity context, Boolean isFull) {
        this.context = context;
        this.isFull = isFull;
    }

    public CommonPopWindow initWindow(List<T> list, final AdapterView.OnItemClickListener listener) {
        final View popView = LayoutInflater.from(context).inflate(getPopLayoutResId(), null);
        // Closes the popup when a touch reaches the root view itself; returning false leaves the
        // event unconsumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
        // Comes from an overridable hook, so a subclass can change how rows are rendered without
        // touching this method.
        BaseAdapter adapter = getPopWindowAdapter(list);
        lv_pop = popView.findViewById(R.id.lv_pop);
        lv_pop.setAdapter(adapter);

        if (isFull) {
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setBackgroundDrawable(getLayoutBackground());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Touch, focus and outside-touch settings apply to the shown window, not to this object.
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position is stored first, then the caller is notified, then the popup
                // closes, so each selection dismisses it.
                lastPosition = position;
                listener.onItemClick(parent, view, position, id);
                popupWindow.dismiss();
            }
        });

        // Returns this so a call can chain, as in initWindow(list, l).showAsDropDown(anchor).
        return this;
    }

    //获取 LayoutBackground
    public Drawable getLayoutBackground() {
        return ContextCompat.getDrawable(context, R.drawable.layout_pop_bg);
    }
    //获取弹窗布局文件
    public int getPopLayoutResId() {
        return R.layout.layout_pop;
    }

    //获取PopWindow中的Adapter
    protected BaseAdapter getPopWindowAdapter(List<T> list) {
        // Each element becomes one row whose text is String.valueOf(element), so a null element
        // shows "null" and otherwise the element's toString decides the label.
        int size = list.size();
        List<Map<String, String>> data = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Map<String, String> temp = new HashMap<>();
            temp.put("text", String.valueOf(list.get(i)));
            data.add(temp);
        }
        return new SimpleAdapter(context, data, R.layout.item_pop_layout, new String[]{"text"}, new int[]{R.id.tv_pop_name});
    }

    /**
     * 在一个视图的下方显示
     */
    @Override
    public void showAsDropDown(View anchor) {
        // Logs and returns instead of throwing when initWindow has not run.
        if (popupWindow == null) {
            LogUtils.e(("请先初始化popupWindow"));
            return;
        }
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (popupWindow == null) {
            LogUtils.e(("请先初始化popupWindow"));
            return;
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showTitlePop(View view){
        if (popupWindow == null) {
            LogUtils.e(("请先初始化popupWindow"));
            return;
        }
        // Any exception raised while showing is printed and swallowed, so the caller carries on.
        try {
            // Converts 72 dp to pixels; at a density of 2.0 the popup appears 144 px below the
            // top, centred horizontally.
            int offset = (int) (72.0 * context.getResources().getDisplayMetrics().density);
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offset);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
