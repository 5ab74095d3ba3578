/*
 * Shows the pre-sorting categories as a list in which each row has the category name, a checkbox
 * icon drawn from the bean's choose flag, and a name colour drawn from its separate click flag.
 * The adapter keeps the caller's list by reference, so changes to those beans appear at the next
 * rebind. There are two tap targets, and both report to the same listener. A boolean tells them
 * apart: a tap on the row changes nothing and only reports, while a tap on the checkbox area first
 * flips the bean's choose flag and then reports.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.domain.PreSortingProductsBean;

import java.util.List;

public class PreSortingCategoryAdapter extends RecyclerView.Adapter<PreSortingCategoryAdapter.ViewHolder> {
    private Context context;

    /**
     * Held by reference, not copied; getItemCount and binding read it live, so the caller must
     * notify the adapter after it adds or removes entries.
     */
    private List<PreSortingProductsBean> categoryList;

    public PreSortingCategoryAdapter(Context context, List<PreSortingProductsBean> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pre_sorting_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is captured by the click lambdas below, and every bind replaces those lambdas,
        // so a recycled holder never reports an earlier row's bean.
        PreSortingProductsBean bean = categoryList.get(position);
        holder.tvName.setText(bean.getCategoryName());

        if(bean.isChoose()) {
            holder.ivChoose.setImageResource(R.mipmap.choose_on);
        } else {
            holder.ivChoose.setImageResource(R.mipmap.choose_off);
        }

        // A tap on the row reports false and leaves the choose flag alone; any highlight change
        // depends on the listener setting the click flag and rebinding.
        holder.itemView.setOnClickListener(view -> {
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(bean, false);
            }
        });
        // The checkbox toggles the flag on the shared bean and redraws only this icon, without
        // notifying the adapter. The same state still comes back on rebind, because the bean
        // itself was changed.
        holder.rlChoose.setOnClickListener(view -> {
            bean.setChoose(!bean.isChoose());
            holder.ivChoose.setImageResource(bean.isChoose()?R.mipmap.choose_on:R.mipmap.choose_off);
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(bean, true);
            }
        });

        // This uses isClick, which is independent of isChoose, so a row can be highlighted and
        // unchecked at the same time.
        if(bean.isClick()) {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.primary));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.commonFontColor));
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RelativeLayout rlChoose;
        ImageView ivChoose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            rlChoose = itemView.findViewById(R.id.rl_choose);
            ivChoose = itemView.findViewById(R.id.cb_choose);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PreSortingProductsBean bean, Boolean isChooseBox);
    }
    /**
     * Null until setOnItemClickListener is called; taps before then are ignored, although a
     * checkbox tap still toggles the flag.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
