/*
 * Adapter over a caller-owned product list that shows each product's name and wires its remove
 * button to an optional RemoveClickListener. The adapter never changes the list itself; removing
 * the product and notifying are left to the listener's owner.
 */
package com.calmeria.ouryue.sorting.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;

import java.util.List;

/**
 * Rows of the chosen products, each with a remove button that reports the product SKU id (the key
 * of the shared choose map) and the row position.
 */
public class SortingHasChooseAdapter extends RecyclerView.Adapter<SortingHasChooseAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so changes the caller makes appear after it calls a notify method.
     */
    private List<SortingTaskProductBean> products;
    private RemoveClickListener onRemoveClickListener;

    public SortingHasChooseAdapter(Context context, List<SortingTaskProductBean> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sorting_has_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SortingTaskProductBean product = products.get(position);
        holder.tvName.setText(product.getProductName());
        // The product is captured when the row is bound, while the position is read when the
        // button is tapped.
        holder.tvRemove.setOnClickListener(v -> {
            if (onRemoveClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or a layout is pending.
                onRemoveClickListener.onClick(product.getProductSkuId(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setOnRemoveClickListener(RemoveClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    /**
     * Single callback giving the product SKU id and the adapter position at the time of the tap.
     */
    public interface RemoveClickListener {
        void onClick(String productSkuId, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvRemove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRemove = itemView.findViewById(R.id.tv_remove);
        }
    }
}
