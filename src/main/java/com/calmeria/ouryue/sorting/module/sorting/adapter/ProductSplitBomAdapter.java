/*
 * Shows the BOM entries available for splitting, as one row per entry with the product name of its
 * product SKU. Each row's background and text colour follow the bean's selected flag, which
 * updateView applies on every bind. A tap on a row passes the entry to the listener without
 * changing the selected flag, so the look changes only after the caller updates the flags and
 * rebinds.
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
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSplitBomBean;

import java.util.List;

public class ProductSplitBomAdapter extends RecyclerView.Adapter<ProductSplitBomAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; the selected flags that are read during binding live on these shared
     * beans.
     */
    private List<ProductSplitBomBean> productSplitBomList;

    public ProductSplitBomAdapter(Context context, List<ProductSplitBomBean> productSplitBomList) {
        this.context = context;
        this.productSplitBomList = productSplitBomList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductSplitBomAdapter.ViewHolder holder, int position) {
        ProductSplitBomBean bom = productSplitBomList.get(position);
        // Each entry must carry a product SKU; if getProductSku returns null, this line throws a
        // NullPointerException.
        holder.tvProductName.setText(bom.getProductSku().getProductName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bom);
                }
            }
        });
        // Styling is reapplied on every bind so that a recycled holder loses the previous row's
        // selected look.
        updateView(holder, bom);
    }

    /**
     * Both branches set the background and the text colour together, so either state fully
     * overwrites the other when a holder is reused: selected rows get the primary background and
     * white text, and the others get light grey with the title font colour.
     */
    private void updateView(ViewHolder holder, ProductSplitBomBean bean) {
        if (bean.isSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.primary_color_small_corner_selector);
            holder.tvProductName.setTextColor(ContextCompat.getColor(context, R.color.pure_white));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.light_gray_color_small_corner_selector);
            holder.tvProductName.setTextColor(ContextCompat.getColor(context, R.color.title_font));
        }
    }

    @Override
    public int getItemCount() {
        return productSplitBomList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;

        public ViewHolder(@NonNull View view) {
            super(view);
            tvProductName = view.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ProductSplitBomBean productSku);
    }

    /**
     * Null until set; taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
