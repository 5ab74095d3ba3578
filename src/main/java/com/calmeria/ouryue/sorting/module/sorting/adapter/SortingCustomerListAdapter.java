/*
 * Binds a sorting task's customers to a RecyclerView list. Each row shows the name, an optional
 * customer code and basket suffix, sorting progress or a completed icon, a shortage hint, an order
 * remark, and a selection checkbox. The two display switches are read from shared preferences
 * once, in the constructor. Toggling the checkbox area writes the new choice into the customer
 * bean itself and then reports the customer id and new state to the choose listener. Tapping the
 * row hands the customer and its position to the item listener.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskCustomerBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 分拣客户列表
 */
public class SortingCustomerListAdapter extends RecyclerView.Adapter<SortingCustomerListAdapter.ViewHolder> {

    /**
     * Beans are shared with the caller; the choose toggle writes into them directly, so the caller
     * sees selections without a separate copy.
     */
    private List<SortingTaskCustomerBean.ResultListBean> customers;

    /**
     * 是否开启笼仔
     */
    private boolean isOpenBasket = false;

    /**
     * 是否显示客户编号
     */
    private boolean isOpenCustomerCode = false;

    private OnChooseClickListener onChooseClickListener;
    private OnItemClickListener onItemClickListener;

    private Context context;

    public SortingCustomerListAdapter(Context context, List<SortingTaskCustomerBean.ResultListBean> customers) {
        this.context = context;
        this.customers = customers;
        // Both flags are read only here, so preference changes made after construction do not
        // affect this adapter.
        initData();
    }

    private void initData() {
        isOpenBasket = SharePreferenceUtils.getOpenBasketValue();
        isOpenCustomerCode = SharePreferenceUtils.getOpenCustomerCodeValue();
    }

    @NonNull
    @Override
    public SortingCustomerListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortingCustomerListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customer_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortingCustomerListAdapter.ViewHolder holder, int position) {
        SortingTaskCustomerBean.ResultListBean customer = customers.get(position);
        //设置页面数据
        if (StringUtils.isNotEmpty(customer.getCustomerCode()) && isOpenCustomerCode) {
            holder.tvCustomerName.setText(customer.getCustomerName() + "-" + customer.getCustomerCode());
        } else {
            holder.tvCustomerName.setText(customer.getCustomerName());
        }
        if (isOpenBasket) {
            holder.tvCustomerName.setText(holder.tvCustomerName.getText() + "#" + customer.getBasket());
        } else {
            holder.tvCustomerName.setText(holder.tvCustomerName.getText());
        }

        // An empty or missing code is shown as "无", so this line is always filled even when the
        // name line omits the code.
        holder.tvCustomerCode.setText("商户编号:" + (StringUtils.isEmpty(customer.getCustomerCode()) ? "无" : customer.getCustomerCode()));
        // When completed equals total, the icon replaces the progress text; for example 5 of 5
        // shows the icon, while 3 of 5 shows "进度:3/5".
        if (customer.getCompletedCount() == customer.getProdCount()) {
            holder.ivCompleteIcon.setVisibility(View.VISIBLE);
            holder.tvSortingProgress.setVisibility(View.GONE);
        } else {
            holder.ivCompleteIcon.setVisibility(View.GONE);
            holder.tvSortingProgress.setVisibility(View.VISIBLE);
            holder.tvSortingProgress.setText("进度:" + customer.getCompletedCount() + "/" + customer.getProdCount());
        }

        holder.cbChoose.setChecked(customer.isChoose());

        // A new handler is set on every bind and captures this row's bean. It flips the bean's
        // flag first, syncs the checkbox from it, and only then notifies the listener, which may
        // be null.
        holder.rlChoose.setOnClickListener((view) -> {
            customer.setChoose(!customer.isChoose());
            holder.cbChoose.setChecked(customer.isChoose());
            if (onChooseClickListener != null) {
                onChooseClickListener.onClick(customer.getCustomerId(), customer.isChoose());
            }
        });

        // A null or zero shortage count hides the hint; any other value shows, for example,
        // "2个商品缺货".
        if (customer.getZeroCount() == null || customer.getZeroCount() == 0) {
            holder.tvShortageHint.setVisibility(View.GONE);
        } else {
            holder.tvShortageHint.setVisibility(View.VISIBLE);
            holder.tvShortageHint.setText(customer.getZeroCount() + "个商品缺货");
        }

        if (StringUtils.isNotEmpty(customer.getOrderRemarks())) {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText("订单备注:" + customer.getOrderRemarks());
        } else {
            holder.tvRemark.setVisibility(View.GONE);
        }

        // The item listener is called without a null check, so it must be set before any row can
        // be tapped; the position is the one captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(customer, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    /**
     * Counts the entries whose customer id equals the given id, returning 0 for an empty list;
     * customerId must be non-null because equals is called on it.
     */
    private int getBasketCount(String customerId) {
        int basketCount = 0;
        if (CollectionUtil.isNotEmpty(customers)) {
            for (SortingTaskCustomerBean.ResultListBean bean : customers) {
                if (customerId.equals(bean.getCustomerId())) {
                    basketCount++;
                }
            }
        }
        return basketCount;
    }

    /**
     * Caches the row's child views once per inflated layout so that binding does no repeated
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCustomerName;
        TextView tvCustomerCode;
        ImageView ivCompleteIcon;
        TextView tvShortageHint;
        TextView tvSortingProgress;
        TextView tvRemark;

        CheckBox cbChoose;
        RelativeLayout rlChoose;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvCustomerCode = itemView.findViewById(R.id.tv_customer_code);
            ivCompleteIcon = itemView.findViewById(R.id.iv_complete_icon);
            tvShortageHint = itemView.findViewById(R.id.tv_shortage_hint);
            tvRemark = itemView.findViewById(R.id.tv_remark);

            cbChoose = itemView.findViewById(R.id.cb_choose);
            rlChoose = itemView.findViewById(R.id.rl_choose);
            tvSortingProgress = itemView.findViewById(R.id.tv_sorting_progress);
        }
    }

    public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
        this.onChooseClickListener = onChooseClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Receives the customer id and the selection state after it has been toggled.
     */
    public interface OnChooseClickListener {
        public void onClick(String customId, boolean isChoose);
    }


    public interface OnItemClickListener {
        public void onItemClick(SortingTaskCustomerBean.ResultListBean customer, int position);
    }
}
