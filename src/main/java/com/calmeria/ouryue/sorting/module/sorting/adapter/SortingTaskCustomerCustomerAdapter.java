/*
 * Shows the customer rows of a combined sorting task: a name with optional customer-code and
 * basket suffixes, a highlight for the customer being sorted now, count and weight progress, a
 * remaining-items badge and a choose checkbox. The code and basket options are read from
 * preferences once, when the adapter is built. Per-customer completed count and total weight come
 * from the hosting SortingCustomerActivity, so the context passed in must be that activity. Row
 * taps go to the item-click listener, and checkbox changes are written to the customer bean before
 * the choose listener is called.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingCustomerActivity;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskCustomerBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 汇总任务客户列表
 */
public class SortingTaskCustomerCustomerAdapter extends RecyclerView.Adapter<SortingTaskCustomerCustomerAdapter.ViewHolder> {

    private Context context;
    private List<SortingTaskCustomerBean.ResultListBean> customers;
    private OnItemClickListener onItemClickListener;
    private OnItemChooseListener onItemChooseListener;

    //是否开启筐号
    private boolean isOpenBasket = Boolean.FALSE;
    /**
     * Read in initData together with the basket flag; neither is reread while this adapter is
     * alive.
     */
    private boolean isOpenCustomerCode =  Boolean.FALSE;

    public SortingTaskCustomerCustomerAdapter(Context context, List<SortingTaskCustomerBean.ResultListBean> customers) {
        this.context = context;
        this.customers = customers;

        // Both flags are fixed here, so a preference changed later takes effect only with a new
        // adapter.
        initData();
    }

    private void initData() {
        isOpenBasket = SharePreferenceUtils.getOpenBasketValue();
        isOpenCustomerCode =  SharePreferenceUtils.getOpenCustomerCodeValue();
    }

    @NonNull
    @Override
    public SortingTaskCustomerCustomerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_sorting_task_customer_customer, viewGroup, false);
        return new SortingTaskCustomerCustomerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SortingTaskCustomerCustomerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SortingTaskCustomerBean.ResultListBean customer = customers.get(position);
        // The code is added after "-" only when the option is on and the code is non-empty, giving
        // for example "Name-C01".
        if(StringUtils.isNotEmpty(customer.getCustomerCode()) && isOpenCustomerCode){
            holder.tvName.setText(customer.getCustomerName() + "-" + customer.getCustomerCode());
        }else {
            holder.tvName.setText(customer.getCustomerName());
        }


        // The basket is appended to the text already set, so it follows any code, as in
        // "Name-C01#7"; a basket made only of whitespace is left out.
        if(isOpenBasket && StringUtils.isNotBlank(customer.getBasket())){
            holder.tvName.setText(holder.tvName.getText() + "#" + customer.getBasket());
        }else {
            holder.tvName.setText(holder.tvName.getText());
        }

        //设置当前拣种客户样式
        if (customer.isCurrentOperation()) {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.primary));
        }else {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.commonFontColor));
        }

        // The first progress pair uses the bean's own completed and product counts.
        holder.tvProgress.setText(String.format("%s/%s", customer.getCompletedCount(), customer.getProdCount()));
        // The cast requires the context to be a SortingCustomerActivity and throws
        // ClassCastException for any other context.
        SortingCustomerActivity sortingCustomerActivity = (SortingCustomerActivity) context;
        int completeCount = sortingCustomerActivity.getCompleteCount(customer);
        BigDecimal allWeight = sortingCustomerActivity.getAllWeight(customer);
        holder.tvProgressWeight.setText(String.format("%s/%s", completeCount, allWeight));
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(customer, position));
        // With a product list, the badge shows products not yet complete by the activity's count,
        // for example 5 products with 3 complete shows "2", and it is hidden once none remain.
        // Without one it falls back to product count minus completed count, set as text even when
        // hidden.
        if (CollectionUtil.isNotEmpty(customer.getProducts()) && (completeCount < customer.getProducts().size())) {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText((customer.getProducts().size() - completeCount) + "");
        } else {
            if (customer.getCompletedCount() < customer.getProdCount()) {
                holder.tvNum.setVisibility(View.VISIBLE);
            } else {
                holder.tvNum.setVisibility(View.GONE);
            }
            holder.tvNum.setText((customer.getProdCount() - customer.getCompletedCount()) + "");
        }
        // A customer with no product list always shows an unchecked box, whatever its stored
        // choose flag.
        if (CollectionUtil.isNotEmpty(customer.getProducts())) {
            holder.cbChoose.setChecked(customer.isChoose());
        } else {
            holder.cbChoose.setChecked(false);
        }
        holder.cbChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before this click handler runs, so an empty customer
                // has to be unchecked again here, and in the other branch isChecked already holds
                // the new state.
                if (CollectionUtil.isEmpty(customer.getProducts())) {
                    holder.cbChoose.setChecked(false);
                } else {
                    // The bean's choose flag is copied from the box only when a choose listener is
                    // registered.
                    if (onItemChooseListener != null) {
                        customer.setChoose(holder.cbChoose.isChecked());
                        onItemChooseListener.onItemChoose(customer, position);
                    }
                }
            }
        });
        // Runs last so the row background matches the current-operation state, as the name color
        // does.
        updateByStatusCurrentOperation(holder, customer);
    }

    private void updateByStatusCurrentOperation(ViewHolder holder, SortingTaskCustomerBean.ResultListBean customer){
        //当前操作的客户高亮背景
        if (customer.isCurrentOperation()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.light_light_primary));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.pure_white));
        }
    }

    /**
     * 判断任务是否已完成
     * @param customer
     * @return
     */
    private boolean isFinish(SortingTaskCustomerBean.ResultListBean customer){
        boolean isFinished = false;
        if(CollectionUtil.isNotEmpty(customer.getProducts())){
            int finishCount = 0;
            for(SortingTaskDetailBean.ProductsBean product: customer.getProducts()){
                SortingStatusEnum sortingStatusEnum = SortingStatusEnum.convertEnum(product.getStatusId());
                if(SortingStatusEnum.FINISHED == sortingStatusEnum) {
                    finishCount = finishCount + 1;
                }
            }

            isFinished = finishCount == customer.getProducts().size();
        }else{
            isFinished = customer.getCompletedCount() == customer.getProdCount();
        }
        return isFinished;
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    /**
     * Holds the row's views, looked up once; the two progress-label views are found but not set
     * during binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        CheckBox cbChoose;

        TextView tvProgressName;
        TextView tvProgress;
        TextView tvProgressWeight;
        TextView tvProgressWeightName;
        TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            cbChoose = itemView.findViewById(R.id.cb_choose);
            tvProgressName = itemView.findViewById(R.id.tv_progress_name);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvProgressWeight = itemView.findViewById(R.id.tv_progress_weight);
            tvProgressWeightName = itemView.findViewById(R.id.tv_progress_weight_name);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener) {
        this.onItemChooseListener = onItemChooseListener;
    }

    /**
     * Receives the tapped customer and the position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(SortingTaskCustomerBean.ResultListBean item, Integer position);
    }

    /**
     * Called after the customer's choose flag has been set from the checkbox.
     */
    public interface OnItemChooseListener {
        void onItemChoose(SortingTaskCustomerBean.ResultListBean item, int position);
    }
}
