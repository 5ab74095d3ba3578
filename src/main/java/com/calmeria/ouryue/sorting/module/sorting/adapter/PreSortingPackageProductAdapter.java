/*
 * Lists the pre-sorting package records, each showing its code, the actual weighed quantity, the
 * unit, a status line and a sorted or unsorted label. Whether a record is sorted comes only from
 * whether its sorting product id is empty. Status id 1 is the only status that lets the print and
 * void buttons reach the listener; any other status shows a toast instead. Both buttons share one
 * listener and are told apart by an int action code, 0 for print and 1 for void.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingDataCombineBean;
import com.alrara.common.uitls.ToastUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PreSortingPackageProductAdapter extends RecyclerView.Adapter<PreSortingPackageProductAdapter.ViewHolder> {
    private Context context;

    /**
     * Held by reference from the caller, and read on every bind and count.
     */
    private List<WarehouseSortingDataCombineBean.PageInfoBean.ResultListBean> products;

    public PreSortingPackageProductAdapter(Context context, List<WarehouseSortingDataCombineBean.PageInfoBean.ResultListBean> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pre_sorting_package_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WarehouseSortingDataCombineBean.PageInfoBean.ResultListBean bean = products.get(position);
        // The newline in the label puts the id on its own line under the prefix.
        holder.tvSortingDataId.setText("预分拣编码:\n " + bean.getSortingDataId());
        holder.tvActualQuantity.setText("实称:" + bean.getActualQuantity());
        holder.tvSortingUnit.setText(bean.getSortingUnit());
        // Status 1 gets white text and every other status gets red, which matches the rule the two
        // buttons below use to allow their actions.
        if (bean.getStatusId() == 1) {
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.pure_white));
        } else {
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
        }
        holder.tvStatus.setText("状态:" + bean.getStatusText());
        // StringUtils.isEmpty counts both null and "" as empty, so a record with no sorting
        // product id shows the unsorted label on the primary background; any non-empty id shows
        // the sorted label on the sub-font colour.
        if (StringUtils.isEmpty(bean.getSortingProdId())) {
            holder.tvSortingStatus.setText("未分拣 ");
            holder.rlInfo.setBackgroundColor(ContextCompat.getColor(context, R.color.primary));
        } else {
            holder.tvSortingStatus.setText("已分拣 ");
            holder.rlInfo.setBackgroundColor(ContextCompat.getColor(context, R.color.sub_font));
        }

        // Print sends action code 0 only for status 1; for example, status 2 shows the toast and
        // the listener is never called.
        holder.rlPrint.setOnClickListener(view -> {
            if (bean.getStatusId() == 1) {
                if (onClickListener != null) {
                    onClickListener.onClick(0, bean);
                }
            } else {
                ToastUtils.show("非正常状态不能打印");
            }
        });
        // Void sends action code 1 under the same status-1 rule as print.
        holder.rlDelete.setOnClickListener(view -> {
            if (bean.getStatusId() == 1) {
                if (onClickListener != null) {
                    onClickListener.onClick(1, bean);
                }
            } else {
                ToastUtils.show("非正常状态不能作废");
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSortingDataId;
        TextView tvActualQuantity;
        TextView tvSortingUnit;
        TextView tvSortingStatus;

        RelativeLayout rlPrint;
        RelativeLayout rlDelete;
        TextView tvStatus;
        RelativeLayout rlInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSortingDataId = itemView.findViewById(R.id.tv_sorting_data_id);
            tvActualQuantity = itemView.findViewById(R.id.tv_actual_quantity);
            tvSortingUnit = itemView.findViewById(R.id.tv_sorting_unit);
            tvSortingStatus = itemView.findViewById(R.id.tv_sorting_status);
            rlPrint = itemView.findViewById(R.id.rl_print);
            rlDelete = itemView.findViewById(R.id.rl_delete);
            tvStatus = itemView.findViewById(R.id.tv_status);
            rlInfo = itemView.findViewById(R.id.rl_info);
        }
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The action is 0 when the print area was tapped and 1 when the delete area was tapped; no
     * other values are sent from this adapter.
     */
    public interface OnClickListener {
        void onClick(int action ,WarehouseSortingDataCombineBean.PageInfoBean.ResultListBean bean);
    }

    /**
     * Null until set; a tap that passes the status check then does nothing.
     */
    private OnClickListener onClickListener;

}
