/*
 * Lists product groups of a sorting task as selectable rows, each group holding child items.
 * Counts and weights come from the hosting SortingProductActivity, while the finished quantity is
 * summed here over child items whose status converts to FINISHED. Optional shelf, barcode and
 * SKU-code lines follow a field selection stored as JSON in shared preferences and read again on
 * every bind. Row taps and checkbox changes are reported through the two listener interfaces,
 * which the host registers with the setters. The group marked as the current operation is
 * highlighted with a primary-colored name and a light primary background.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.dialog.CustomSortingFieldDialog;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductActivity;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;
import com.alrara.common.uitls.SharePreferenceUtil;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SortingTaskProductProductAdapter extends RecyclerView.Adapter<SortingTaskProductProductAdapter.ViewHolder> {

    private Context context;
    private List<SortingTaskProductBean> products;
    private OnItemClickListener onItemClickListener;
    private OnItemChooseListener onItemChooseListener;


    public SortingTaskProductProductAdapter(Context context, List<SortingTaskProductBean> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sorting_task_product_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SortingTaskProductBean sortingTaskProductBean = products.get(position);
        // The adapter must be created with a SortingProductActivity context; the cast fails for
        // any other host.
        SortingProductActivity sortingProductActivity = (SortingProductActivity) context;
        int completeCount = sortingProductActivity.getCompleteCount(sortingTaskProductBean);
        // The click listener is invoked without a null check, so setOnItemClickListener must be
        // called before any row is tapped.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(sortingTaskProductBean, position));

        holder.tvProductName.setText(sortingTaskProductBean.getProductName());
        //进度
        holder.tvProgress.setText(completeCount + "/" + sortingTaskProductBean.getProducts().size());
        // The remaining-count badge is hidden once every child item is complete.
        if (completeCount < sortingTaskProductBean.getProducts().size()) {
            holder.tvNum.setVisibility(View.VISIBLE);
        } else {
            holder.tvNum.setVisibility(View.GONE);
        }

        holder.tvNum.setText("" + (sortingTaskProductBean.getProducts().size() - completeCount));

        BigDecimal completeWeight = sortingProductActivity.getCompleteWeight(sortingTaskProductBean);
        BigDecimal allWeight = sortingProductActivity.getAllWeight(sortingTaskProductBean);
        holder.tvProgressWeight.setText(completeWeight + "/" + allWeight);

        if (sortingTaskProductBean.isCurrentOperation()) {
            holder.tvProductName.setTextColor(ContextCompat.getColor(context, R.color.primary));
        } else {
            holder.tvProductName.setTextColor(ContextCompat.getColor(context, R.color.commonFontColor));
        }

        // The weight progress row appears only for weighed products.
        holder.llProgressWeight.setVisibility(sortingTaskProductBean.isIsWeigh() ? View.VISIBLE : View.GONE);
        // Checked state is restored from the bean on each bind, so recycled rows do not keep a
        // previous row's tick.
        holder.cbChoose.setChecked(sortingTaskProductBean.isChoose());
        holder.cbChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener, the tick shows on screen but the bean's choose
                // flag is not updated.
                if (onItemChooseListener != null) {
                    sortingTaskProductBean.setChoose(holder.cbChoose.isChecked());
                    onItemChooseListener.onItemChoose(sortingTaskProductBean, position);
                }
            }
        });

        showCustomSortingFieldSelectResult(holder, sortingTaskProductBean);
        updateByStatusCurrentOperation(holder, sortingTaskProductBean);
        BigDecimal finishQuantity = getFinishQuantity(sortingTaskProductBean);
        // Shows the finished quantity summed from FINISHED child items over the group's total
        // planned quantity.
        holder.tvPlannedQuantity.setText(NumberUtil.changeDefaultStr(finishQuantity) + "/" + sortingTaskProductBean.getAllPlannedQuantity());

    }


    /**
     * The background is set in both branches so a recycled holder never keeps the highlight of a
     * previous row.
     */
    private void updateByStatusCurrentOperation(ViewHolder viewHolder, SortingTaskProductBean sortingTaskProductBean) {
        if (sortingTaskProductBean.isCurrentOperation()) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_light_primary));
        } else {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
        }
    }

    /**
     * With child items present, a group counts as finished only when every child's status converts
     * to FINISHED. Without children it compares the group's completed count with its count using
     * equals.
     */
    private boolean isFinish(SortingTaskProductBean sortingTaskProductBean) {
        if (CollectionUtil.isNotEmpty(sortingTaskProductBean.getProducts())) {
            int count = 0;
            for (SortingTaskProductBean.ProductsBean productsBean : sortingTaskProductBean.getProducts()) {
                SortingStatusEnum sortingStatusEnum = SortingStatusEnum.convertEnum(productsBean.getStatusId());
                if (SortingStatusEnum.FINISHED == sortingStatusEnum) {
                    count++;
                }
            }
            return count == sortingTaskProductBean.getProducts().size();
        } else {
            return sortingTaskProductBean.getCompletedCount().equals(sortingTaskProductBean.getCount());
        }
    }

    private void showCustomSortingFieldSelectResult(ViewHolder viewHolder, SortingTaskProductBean sortingTaskProductBean) {
        // The stored selection flags decide which optional lines appear. A missing or unparsable
        // value (jsonToBean returning null) hides all three lines.
        String json = SharePreferenceUtil.getInstance(context).getStringValue("customSortingFieldSelectResultJson");
        try {
            CustomSortingFieldDialog.CustomSortingFieldSelectResult selectResult = JsonUtil.jsonToBean(json, CustomSortingFieldDialog.CustomSortingFieldSelectResult.class);
            if (selectResult == null) {
                viewHolder.tvBarCode.setVisibility(View.GONE);
                viewHolder.tvProductCode.setVisibility(View.GONE);
                viewHolder.tvShelves.setVisibility(View.GONE);
            } else {
                String shelvesCode = getShelvesCode(sortingTaskProductBean);
                // Each line appears only when its flag is on and the product has a non-empty value
                // for it.
                if (selectResult.shelves && StringUtils.isNoneEmpty(shelvesCode)) {
                    viewHolder.tvShelves.setVisibility(View.VISIBLE);
                    viewHolder.tvShelves.setText("货架号:" + shelvesCode);
                } else {
                    viewHolder.tvShelves.setVisibility(View.GONE);
                }

                if (selectResult.barCode && StringUtils.isNoneEmpty(sortingTaskProductBean.getSkuBarCode())) {
                    viewHolder.tvBarCode.setVisibility(View.VISIBLE);
                    viewHolder.tvBarCode.setText("条形码:" + sortingTaskProductBean.getSkuBarCode());
                } else {
                    viewHolder.tvBarCode.setVisibility(View.GONE);
                }

                if (selectResult.productCode && StringUtils.isNoneEmpty(sortingTaskProductBean.getSkuCode())) {
                    viewHolder.tvProductCode.setVisibility(View.VISIBLE);
                    viewHolder.tvProductCode.setText("规格编码:" + sortingTaskProductBean.getSkuCode());
                } else {
                    viewHolder.tvProductCode.setVisibility(View.GONE);
                }

            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取货架号
     */
    private String getShelvesCode(SortingTaskProductBean sortingTaskProductBean) {
        // Joins the non-empty shelf parts with dashes and drops the trailing dash. For example,
        // first "A", second empty, third "3" gives "A-3-" and then "A-3". With all parts empty the
        // result is "", so the shelf line is hidden.
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNoneEmpty(sortingTaskProductBean.getProductShelvesFirst())) {
            sb.append(sortingTaskProductBean.getProductShelvesFirst());
            sb.append("-");
        }

        if (StringUtils.isNoneEmpty(sortingTaskProductBean.getProductShelvesSecond())) {
            sb.append(sortingTaskProductBean.getProductShelvesSecond());
            sb.append("-");
        }

        if (StringUtils.isNoneEmpty(sortingTaskProductBean.getProductShelvesThird())) {
            sb.append(sortingTaskProductBean.getProductShelvesThird());
            sb.append("-");
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    private BigDecimal getFinishQuantity(SortingTaskProductBean sortingTaskProductBean) {
        // Starts at zero, so a group with no child items or none finished reports 0.
        BigDecimal finishQuantity = BigDecimal.ZERO;
        if (CollectionUtil.isNotEmpty(sortingTaskProductBean.getProducts())) {
            for (SortingTaskProductBean.ProductsBean productsBean : sortingTaskProductBean.getProducts()) {
                SortingStatusEnum sortingStatusEnum = SortingStatusEnum.convertEnum(productsBean.getStatusId());
                if (SortingStatusEnum.FINISHED == sortingStatusEnum) {
                    // Only child items whose status converts to FINISHED add their completed
                    // quantity; other statuses are ignored.
                    finishQuantity = NumberUtil.add(finishQuantity, productsBean.getCompletedQuantity());
                }
            }
        }
        return finishQuantity;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductName;
        TextView tvShelves;
        TextView tvProductCode;
        TextView tvBarCode;
        CheckBox cbChoose;

        TextView tvPlannedQuantity;
        TextView tvProgressName;
        TextView tvProgress;
        TextView tvProgressWeight;
        TextView tvProgressWeightName;

        LinearLayout llProgressWeight;
        TextView tvNum;

        public ViewHolder(View view) {
            super(view);
            tvProductName = view.findViewById(R.id.tv_name);
            tvShelves = view.findViewById(R.id.tv_shelves);
            tvProductCode = view.findViewById(R.id.tv_product_code);
            tvBarCode = view.findViewById(R.id.tv_bar_code);
            cbChoose = view.findViewById(R.id.cb_choose);

            tvPlannedQuantity = view.findViewById(R.id.tv_planned_quantity);
            tvProgressName = view.findViewById(R.id.tv_progress_name);
            tvProgress = view.findViewById(R.id.tv_progress);
            tvProgressWeight = view.findViewById(R.id.tv_progress_weight);
            tvProgressWeightName = view.findViewById(R.id.tv_progress_weight_name);
            llProgressWeight = view.findViewById(R.id.ll_progress_weight);
            tvNum = view.findViewById(R.id.tv_num);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener) {
        this.onItemChooseListener = onItemChooseListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SortingTaskProductBean sortingTaskProductBean, int position);
    }


    public interface OnItemChooseListener {
        void onItemChoose(SortingTaskProductBean sortingTaskProductBean, int position);
    }
}
