/*
 * Shows a list of line beans in a dropdown, colouring each row by the bean's choose flag. A tap
 * flips that bean's flag, applies an exclusion rule for beans that have no line id, redraws the
 * list and then calls a no-argument listener. The beans are the caller's own objects, so the
 * caller reads the chosen lines straight from its beans after the callback.
 */
package com.calmeria.ouryue.sorting.component.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.domain.LineBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LinePopWindow extends PopupWindow {
    /**
     * A separate list that holds the same bean references the caller passed in, so choose flags
     * changed here show up in the caller's beans.
     */
    private List<LineBean.ResultListBean> lines = new ArrayList<>();
    private ListView listView;
    private ArrayAdapter adapter;
    LinePopWindow(){}
    private Context context;

    private View view;
    /**
     * The width comes from the caller and the height wraps the content; focusable is set so the
     * window takes key and touch focus while it is open.
     */
    public LinePopWindow(Context context, int width, List<LineBean.ResultListBean> lines){
        this.context = context;
        this.lines.clear();
        this.lines.addAll(lines);
        view = LayoutInflater.from(context).inflate(R.layout.layout_line_pop, null);
        setContentView(view);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        init();
    }

    private void init(){
        listView = view.findViewById(R.id.lv_line);
        initAdapter();
    }

    private void initAdapter(){
        adapter = new ArrayAdapter<LineBean.ResultListBean>(context, R.layout.item_text, this.lines){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LineBean.ResultListBean bean = lines.get(position);
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_text, null);
                TextView textView = itemView.findViewById(R.id.tv_name);
                textView.setText(bean.getLineName());
                if (bean.isChoose()){
                    textView.setTextColor(ContextCompat.getColor(LinePopWindow.this.context, R.color.primary));
                } else {
                    textView.setTextColor(ContextCompat.getColor(LinePopWindow.this.context, R.color.sub_font));
                }
                itemView.setOnClickListener(v->{
                    // The flip and the exclusion rule run before the redraw, so colours match the
                    // flags by the time the listener fires.
                    bean.setChoose(!bean.isChoose());
                    updateAll(bean);
                    notifyDataSetChanged();
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick();
                });
                return itemView;
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * A bean with a null or empty lineId works as an exclusive choice. Tapping it clears the flag
     * on every bean that has an id: with rows [no id, A, B] and A chosen, tapping the first row
     * turns A off. Tapping a bean that has an id does not clear the bean without an id.
     */
    private void updateAll(LineBean.ResultListBean bean){
        if (StringUtils.isEmpty(bean.getLineId())){
            for (LineBean.ResultListBean line : lines) {
                if (StringUtils.isNotEmpty(line.getLineId())){
                    line.setChoose(false);
                }
            }
        }
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Carries no arguments; listeners read the choose flags from the shared beans.
     */
    public interface OnItemClickListener{
        /**
         * 点击事件
         */
        void onItemClick();
    }

    public ArrayAdapter getAdapter() {
        return adapter;
    }
}
