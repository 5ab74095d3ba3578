/*
 * Lists the material entries of a split BOM. Each row shows the material's product name, how many
 * portions have been split, the total quantity with its unit, and a weigh label. All of the row's
 * styling, including the inverted colours of the weigh label, follows the entry's selected flag
 * and is applied by updateView on every bind. A tap on a row passes the material to the item
 * listener without changing the selected flag. A second, weight listener is held through its own
 * accessor pair alongside the item listener.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSplitBomBean;

import java.util.List;

public class ProductSplitProductAdapter extends RecyclerView.Adapter<ProductSplitProductAdapter.ViewHolder>  {
    private BaseActivity context;
    /**
     * Held by reference from the caller; the selected flags and counts are read from these shared
     * beans at bind time.
     */
    private List<ProductSplitBomBean.MaterialsBean> productSkuList;

    public ProductSplitProductAdapter(BaseActivity context, List<ProductSplitBomBean.MaterialsBean> productSkuList) {
        this.context = context;
        this.productSkuList = productSkuList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_split_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductSplitBomBean.MaterialsBean productSku = productSkuList.get(position);
        // Each material must carry a product SKU; a null one throws here and again in the total
        // line below.
        holder.tvName.setText(productSku.getProductSku().getProductName());
        // A negative count is clamped to zero, so a data count of -1 shows as 0 portions and a
        // count of 4 shows as 4.
        holder.tvSplitCount.setText("已拆分:" + Math.max(productSku.getDataCount(), 0) + "份");
        // A null total is shown as zero; otherwise the total is followed directly by the SKU's
        // unit name, for example 2.5 and "kg" give "2.5kg".
        holder.tvSplitWeight.setText("合计:" + (productSku.getTotalQuantity() != null ? productSku.getTotalQuantity() : 0) + productSku.getProductSku().getProductUnitName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(productSku);
                }
            }
        });
        // Called after the listener is set, on every bind, so that recycled holders are fully
        // restyled.
        updateView(holder, productSku);
    }

    @Override
    public int getItemCount() {
        return productSkuList.size();
    }

    /**
     * Selected rows get the primary background with white text, and the weigh label turns white
     * with primary text; unselected rows get light grey with title-coloured text, and the weigh
     * label turns blue with white text. Every view is set in both branches so that no style
     * carries over from a reused holder.
     */
    private void updateView(ViewHolder holder, ProductSplitBomBean.MaterialsBean bean) {
        if (bean.isSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.primary_color_small_corner_selector);
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.pure_white));
            holder.tvSplitWeight.setTextColor(ContextCompat.getColor(context, R.color.pure_white));
            holder.tvSplitCount.setTextColor(ContextCompat.getColor(context, R.color.pure_white));
            holder.tvIsWeigh.setBackgroundResource(R.drawable.bg_white_shape_bg_button_onpress);
            holder.tvIsWeigh.setTextColor(ContextCompat.getColor(context,R.color.primary));

        } else {
            holder.itemView.setBackgroundResource(R.drawable.light_gray_color_small_corner_selector);
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.title_font));
            holder.tvSplitWeight.setTextColor(ContextCompat.getColor(context, R.color.title_font));
            holder.tvSplitCount.setTextColor(ContextCompat.getColor(context, R.color.title_font));
            holder.tvIsWeigh.setBackgroundResource(R.drawable.bg_blue_shape_bg_button_unpress);
            holder.tvIsWeigh.setTextColor(ContextCompat.getColor(context,R.color.pure_white));
        }
    }

    /**
     * Caches the four views a bind writes to, so findViewById runs only once for each inflated
     * row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSplitCount;
        TextView tvSplitWeight;
        TextView tvIsWeigh;

        public ViewHolder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvSplitCount = view.findViewById(R.id.tv_split_count);
            tvSplitWeight = view.findViewById(R.id.tv_split_weight);
            tvIsWeigh = view.findViewById(R.id.tv_is_weigh);
        }
    }

    public interface OnWeightClickListener {
        void onWeightClick(ProductSplitBomBean.MaterialsBean productSku);
    }

    public interface OnItemClickListener {
        void onItemClick(ProductSplitBomBean.MaterialsBean productSku);
    }

    /**
     * Stored and returned by its own getter and setter; it is null until set.
     */
    private OnWeightClickListener onWeightClickListener;

    public OnWeightClickListener getOnWeightClickListener() {
        return onWeightClickListener;
    }

    public void setOnWeightClickListener(OnWeightClickListener onWeightClickListener) {
        this.onWeightClickListener = onWeightClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null until set; row taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;

}
