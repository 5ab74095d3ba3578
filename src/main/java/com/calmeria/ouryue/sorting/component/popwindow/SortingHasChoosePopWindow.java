/*
 * Popup listing the products already chosen, shown from a private copy of the caller's list. The
 * selection itself lives in a map on the static HomeActivity.instance, which both buttons and the
 * per-row remove action edit directly. Removing a row deletes its map entry by SKU id and its list
 * entry by position, then refreshes the adapter. When the host is SortingProductListActivity,
 * clear and remove also ask it to redraw its chosen-items view. The bottom text only dismisses.
 */
package com.calmeria.ouryue.sorting.component.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.adapter.RecyclerViewDivider;
import com.calmeria.ouryue.sorting.component.adapter.SortingHasChooseAdapter;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductListActivity;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;

import java.util.ArrayList;
import java.util.List;

public class SortingHasChoosePopWindow extends PopupWindow {
    private SortingHasChooseAdapter sortingHasChooseAdapter;
    /**
     * A copy of the caller's list, so removing rows here does not shrink the caller's list,
     * although the elements are shared.
     */
    private List<SortingTaskProductBean> products = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView tvBottom;
    private TextView tvClear;
    private Context context;

    /**
     * contentView must contain the recycler view and both text views. The window wraps its height,
     * takes focus and closes on an outside touch.
     */
    public SortingHasChoosePopWindow(Context context, View contentView, int width, List<SortingTaskProductBean> products){
        super(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.products.clear();
        this.products.addAll(products);
        this.context = context;
        this.setOutsideTouchable(true);
        init(contentView);
    }

    private void init(View view){
        recyclerView = view.findViewById(R.id.rv_sorting_has_choose_product);
        tvBottom = view.findViewById(R.id.tv_bottom);
        tvClear = view.findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空已选商品
                HomeActivity.instance.sortingChooseProductMap.clear();
                // The host refresh and the dismiss both happen only inside
                // SortingProductListActivity; from any other context the map is cleared and the
                // popup stays open.
                if (context instanceof SortingProductListActivity){
                    ((SortingProductListActivity)context).updateHasChooseView();
                    dismiss();
                }
            }
        });

        tvBottom.setOnClickListener(v->{
            dismiss();
        });
        initAdapter();
    }

    private void initAdapter(){
        sortingHasChooseAdapter = new SortingHasChooseAdapter(context, this.products);
        recyclerView.setAdapter(sortingHasChooseAdapter);
        // A one-column GridLayoutManager stacks the items like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.HORIZONTAL,1, ContextCompat.getColor(context,R.color.light_light_gray)));
        sortingHasChooseAdapter.notifyDataSetChanged();
        sortingHasChooseAdapter.setOnRemoveClickListener(new SortingHasChooseAdapter.RemoveClickListener() {
            @Override
            public void onClick(String productSkuId, int position) {
                // 移除已选商品
                HomeActivity.instance.sortingChooseProductMap.remove(productSkuId);
                // 刷新数据
                products.remove(position);
                // Redraws every row after the removal; the map entry is removed by SKU id and the
                // list entry by position, so the position the adapter passes must index this
                // products list.
                sortingHasChooseAdapter.notifyDataSetChanged();

                // 更新已选视图
                if (context instanceof SortingProductListActivity){
                    ((SortingProductListActivity)context).updateHasChooseView();
                }
            }
        });
    }
}
