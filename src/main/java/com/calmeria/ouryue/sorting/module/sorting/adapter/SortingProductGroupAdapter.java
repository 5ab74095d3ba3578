/*
 * Shows merged product groups in a RecyclerView; each row has a group name, a category count and a
 * block of category labels. addCategoryView packs those labels into horizontal rows. It gives each
 * label a weight of 1, 2 or 3 by text length and starts a new row once the running weight reaches
 * 5. Tapping a group row passes that group to the item listener.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSkuGroupDetails;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 合并组列表
 */
public class SortingProductGroupAdapter extends RecyclerView.Adapter<SortingProductGroupAdapter.ViewHolder> {

    /**
     * Held by reference; positions index straight into the caller's list.
     */
    private List<ProductSkuGroupDetails> productSkuGroupDetails;


    private OnItemClickListener onItemClickListener;

    private Context context;

    public SortingProductGroupAdapter(Context context, List<ProductSkuGroupDetails> productSkuGroupDetails) {
        this.context = context;
        this.productSkuGroupDetails = productSkuGroupDetails;
    }

    @NonNull
    @Override
    public SortingProductGroupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortingProductGroupAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_sort_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortingProductGroupAdapter.ViewHolder holder, int position) {
        ProductSkuGroupDetails productSkuGroup = productSkuGroupDetails.get(position);
        holder.tvGroupName.setText(productSkuGroup.getGroupName());
        holder.tvCategoryCount.setText(productSkuGroup.getCountCategorys() + "");
        // A recycled holder still carries the previous group's label rows, so they are cleared
        // before new ones are added.
        holder.llCategoryName.removeAllViews();
        if (CollectionUtil.isNotEmpty(productSkuGroup.getCategorys())) {
            addCategoryView(holder.llCategoryName, productSkuGroup.getCategorys());
        }

        // The listener is called without a null check, so it must be set before rows can be
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(productSkuGroup);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productSkuGroupDetails.size();
    }

    /**
     * A row is closed as soon as its weight total reaches 5 or more, so it can exceed 5. For
     * example, label lengths 5, 8 and 13 give weights 1, 2 and 3: the total is 3 after two labels
     * and 6 after the third, and the row then holds all three at widths of 1/6, 2/6 and 3/6.
     */
    private void addCategoryView(LinearLayout llCategoryName, List<ProductSkuGroupDetails.CategorysBean> categorys) {
        int size = categorys.size();
        // 创建容器行
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // LayoutParams margins are in pixels, not dp; the same params object is shared by every
        // row built in this call.
        rowParams.setMargins(10, 0, 10, 0);

        int totalWeight = 0;
        List<TextView> rowViews = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            ProductSkuGroupDetails.CategorysBean category = categorys.get(i);
            // 为每个分类创建 TextView
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // The label is first/second, with /third added only when the third name is non-empty.
            StringBuilder sb = new StringBuilder();
            sb.append(category.getFirstCategoryName());
            sb.append("/").append(category.getSecondCategoryName());
            if (StringUtils.isNoneEmpty(category.getThirdCategoryName())) {
                sb.append("/").append(category.getThirdCategoryName());
            }

            int length = sb.length();
            // Lengths 0 to 5 weigh 1, 6 to 11 weigh 2, and 12 or more weigh 3.
            if (length < 6) {
                // 每个按钮占1/5
                params.weight = 1;
                totalWeight = totalWeight + 1;
            } else if (length < 12) {
                params.weight = 2;
                totalWeight = totalWeight + 2;
            } else {
                params.weight = 3;
                totalWeight = totalWeight + 3;
            }
            // A zero width lets the row split its width purely by the weights of the labels it
            // holds.
            params.width = 0; // 宽度由weight控制
            params.setMargins(5, 2, 5, 2);

            // The item_text layout must have a TextView at its root, since the inflated view is
            // cast directly.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_text, null);
            textView.setText(sb);
            textView.setTag(sb);
            textView.setLayoutParams(params);

            rowViews.add(textView);

            // 当一行的权重累计达到5时，创建新行
            if (totalWeight >= 5) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(rowParams);

                for (TextView view : rowViews) {
                    row.addView(view);
                }
                llCategoryName.addView(row);

                rowViews.clear();
                totalWeight = 0;
            }
        }

        // 处理最后一行
        if (!rowViews.isEmpty()) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(rowParams);

            for (TextView view : rowViews) {
                row.addView(view);
            }
            llCategoryName.addView(row);

            rowViews.clear();
        }
    }

    /**
     * Caches the group row's views once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupName;
        TextView tvCategoryCount;
        LinearLayout llCategoryName;
        RelativeLayout rlChoose;
        ImageView ivChoose;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tvCategoryCount = itemView.findViewById(R.id.tv_category_count);
            llCategoryName = itemView.findViewById(R.id.ll_category);
            rlChoose = itemView.findViewById(R.id.rl_choose);
            ivChoose = itemView.findViewById(R.id.cb_choose);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Receives the group bean of the tapped row.
     */
    public interface OnItemClickListener {
        public void onItemClick(ProductSkuGroupDetails productSkuGroup);
    }
}
