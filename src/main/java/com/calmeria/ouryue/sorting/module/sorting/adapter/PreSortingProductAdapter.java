/*
 * Lists the product SKUs for pre-sorting, with one row per SKU showing the product name followed
 * by the SKU name, plus the planned order count, the pre-sorted count and the not-yet-sorted
 * count. The choose flag on the bean only changes the name colour. A tap on a row hands the SKU to
 * the listener and changes no state here, so any change of highlight depends on the caller
 * updating isChoose and refreshing the adapter.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingInfoBean;

import java.util.List;

public class PreSortingProductAdapter extends RecyclerView.Adapter<PreSortingProductAdapter.ViewHolder> {
    private Context context;

    /**
     * Shared with the caller by reference; the caller must notify the adapter after changing its
     * size or flags.
     */
    private List<WarehouseProductSkuSortingInfoBean> products;

    public PreSortingProductAdapter(Context context, List<WarehouseProductSkuSortingInfoBean> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pre_sorting_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WarehouseProductSkuSortingInfoBean product = products.get(position);
        // Product name and SKU name are joined with one space, for example "Apple" and "500g" give
        // "Apple 500g".
        holder.tvProductName.setText(product.getProductName() + " " + product.getSkuName());

        // The anonymous listener captures this row's product, and every bind installs a new one,
        // so recycled holders report the right SKU.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(product);
                }
            }
        });

        // Both branches set the colour, because a recycled holder would otherwise keep the
        // previous row's highlight.
        if(product.isChoose()) {
            holder.tvProductName.setTextColor(ContextCompat.getColor(context, R.color.primary));
        } else {
            holder.tvProductName.setTextColor(ContextCompat.getColor(context, R.color.commonFontColor));
        }

        // Each count falls back to its label plus a "none" marker with no unit when it is null.
        // Otherwise the number is followed directly by the unit name, so a count of 12 with the
        // unit "kg" shows the label then "12kg".
        holder.tvOrderCount.setText(product.getPlanOrderCount() == null ? "下单数:无" : "下单数:" + product.getPlanOrderCount() + product.getProductUnitName());
        holder.tvSortedCount.setText(product.getSortedCount() == null ? "已预拣:无" : "已预拣:" + product.getSortedCount() + product.getProductUnitName());
        holder.tvNotSortedCount.setText(product.getNotSortedCount() == null ? "未预拣:无" : "未预拣:" + product.getNotSortedCount() + product.getProductUnitName());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;
        TextView tvOrderCount;
        TextView tvSortedCount;
        TextView tvNotSortedCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductName =itemView.findViewById(R.id.tv_name);
            tvOrderCount =itemView.findViewById(R.id.tv_order_count);
            tvSortedCount =itemView.findViewById(R.id.tv_sorted_count);
            tvNotSortedCount =itemView.findViewById(R.id.tv_not_sorted_count);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(WarehouseProductSkuSortingInfoBean product);
    }
    /**
     * Null until set, in which case row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
