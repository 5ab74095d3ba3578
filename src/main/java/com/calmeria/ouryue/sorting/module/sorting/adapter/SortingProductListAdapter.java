/*
 * Shows one row per sorting-task product: its name, an optional barcode line, a weighed or
 * not-weighed label, completed versus planned counts taken from the product's nested entries, a
 * choose checkbox, and an optional shelf location. Tapping the choose area flips the bean's own
 * choose flag in the shared list, rebinds that row, then tells the registered listener. Whether
 * the shelf line appears depends on a JSON result kept in shared preferences, which is read again
 * each time a row is bound.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.dialog.CustomSortingFieldDialog;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.alrara.common.uitls.SharePreferenceUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Rows follow the list's order, and the list is used as given, so beans changed here are the
 * caller's beans.
 */
public class SortingProductListAdapter extends RecyclerView.Adapter<SortingProductListAdapter.ViewHolder> {

    private Context context;
    private List<SortingTaskProductBean> products;
    private OnChooseClickListener onChooseClickListener;

    public SortingProductListAdapter(Context context, List<SortingTaskProductBean> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_product_sort, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The bound position also serves as the list index and is captured by the click lambda
        // below.
        SortingTaskProductBean product = products.get(i);
        viewHolder.tvProductName.setText(product.getProductName());
        if (StringUtils.isNotEmpty(product.getSkuBarCode())) {
            viewHolder.tvSkuBarCode.setText("条形码:" + product.getSkuBarCode());
            viewHolder.tvSkuBarCode.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tvSkuBarCode.setVisibility(View.GONE);
        }
        viewHolder.tvIsWeigh.setText(product.isIsWeigh() ? "称重" : "非称重");
        // Completed counts nested entries whose status id is 1, while planned is the count of all
        // nested entries; for example, statuses 1, 0 and 1 show "2" and "3".
        int completeCustomerCount = getCompleteCustomerCount(product.getProducts());
        viewHolder.tvCompletedQuantity.setText(completeCustomerCount + "");
        viewHolder.tvPlannedQuantity.setText(product.getProducts().size() + "");
        viewHolder.cbChoose.setChecked(product.isChoose());

        //多选
        viewHolder.rlChoose.setOnClickListener(view -> {
            // The flag is flipped on the bean itself before the rebind, so onBindViewHolder reads
            // the new value into the checkbox.
            product.setChoose(!product.isChoose());
            //更新多选数据
            notifyItemChanged(i);
            if (onChooseClickListener != null) {
                // The listener runs after the flip, so the bean it gets already holds the new
                // choose state.
                onChooseClickListener.onClick(product.getProductSkuId(), product);
            }
        });
        showCustomSortingFieldSelectResult(viewHolder, product);
    }

    /**
     * 处理分拣字段的显示
     *
     * @param viewHolder
     * @param product
     */
    private void showCustomSortingFieldSelectResult(ViewHolder viewHolder, SortingTaskProductBean product) {
        // The stored selection is read and parsed on every bind, so a change saved elsewhere shows
        // on the next rebind without rebuilding the adapter.
        String customSortingFieldSelectResultJson = SharePreferenceUtil.getInstance(context).getStringValue("customSortingFieldSelectResultJson");
        CustomSortingFieldDialog.CustomSortingFieldSelectResult result = null;
        try {
            result = JsonUtil.jsonToBean(customSortingFieldSelectResultJson, CustomSortingFieldDialog.CustomSortingFieldSelectResult.class);
            if (result == null) {
                viewHolder.tvShelves.setVisibility(View.GONE);
            } else {
                String shelvesCode = getShelvesCode(product);
                // The shelf line needs both the shelves option turned on and a non-empty code;
                // either one missing hides it.
                if(result.shelves && StringUtils.isNoneEmpty(shelvesCode)){
                    viewHolder.tvShelves.setVisibility(View.VISIBLE);
                    viewHolder.tvShelves.setText("货架号:" + shelvesCode);
                }else {
                    viewHolder.tvShelves.setVisibility(View.GONE);
                }
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the non-empty shelf parts in first, second, third order with "-"; for example, "A",
     * empty, "20" gives "A-20-" and then "A-20". With all three empty it returns "".
     */
    private String getShelvesCode(SortingTaskProductBean product) {
//        A-5-20
        StringBuilder builder = new StringBuilder();
        if(StringUtils.isNoneEmpty(product.getProductShelvesFirst())){
            builder.append(product.getProductShelvesFirst());
            builder.append("-");
        }
        if(StringUtils.isNoneEmpty(product.getProductShelvesSecond())){
            builder.append(product.getProductShelvesSecond());
            builder.append("-");
        }
        if(StringUtils.isNoneEmpty(product.getProductShelvesThird())){
            builder.append(product.getProductShelvesThird());
            builder.append("-");
        }

        // Each appended part leaves a trailing "-", so the last character is removed, but only
        // when something was appended.
        if(builder.length() > 0){
            builder.deleteCharAt(builder.length() -1);
        }
        return builder.toString();
    }

    /**
     * Counts the entries whose status id equals 1, the figure shown as completed.
     */
    private int getCompleteCustomerCount(List<SortingTaskProductBean.ProductsBean> products) {
        int count = 0;
        for (SortingTaskProductBean.ProductsBean product : products) {
            if (product.getStatusId() == 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Looks up the row's views once, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductName;
        TextView tvSkuBarCode;
        TextView tvIsWeigh;
        TextView tvCompletedQuantity;
        TextView tvPlannedQuantity;
        CheckBox cbChoose;
        RelativeLayout rlChoose;
        TextView tvShelves;

        public ViewHolder(View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tv_name);
            tvSkuBarCode = itemView.findViewById(R.id.tv_sku_bar_code);
            tvIsWeigh = itemView.findViewById(R.id.tv_is_weigh);
            tvCompletedQuantity = itemView.findViewById(R.id.tv_completed_quantity);
            tvPlannedQuantity = itemView.findViewById(R.id.tv_planned_quantity);
            cbChoose = itemView.findViewById(R.id.cb_choose);
            rlChoose = itemView.findViewById(R.id.rl_choose);
            tvShelves = itemView.findViewById(R.id.tv_shelves);
        }
    }

    public OnChooseClickListener getOnChooseClickListener() {
        return onChooseClickListener;
    }

    public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
        this.onChooseClickListener = onChooseClickListener;
    }

    /**
     * Receives the product's SKU id together with the bean whose choose flag was just flipped.
     */
    public interface OnChooseClickListener {
        public void onClick(String productSkuId, SortingTaskProductBean productBean);
    }

}
