/*
 * Lists locally stored sorting records in a RecyclerView, with their sync state. Each row shows
 * the customer, the product, whether it is weighed, the planned amount in both sorting and product
 * units, and the completed amount or an out-of-stock label. Records that did not sync successfully
 * show the reason in orange together with sync and delete buttons. Those buttons hand the record
 * to the sync or delete listener.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.model.SortingProduct;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 分拣历史
 */
public class SortingHistoryAdapter extends RecyclerView.Adapter<SortingHistoryAdapter.ViewHolder> {

    /**
     * Neither listener is null-checked when a button is tapped, so both must be set before a
     * failed record can be shown and tapped.
     */
    private OnSyncListener onSyncListener;
    private OnDeleteListener onDeleteListener;

    private List<SortingProduct> sortingProducts;


    private Context context;

    public SortingHistoryAdapter(Context context, List<SortingProduct> sortingProducts) {
        this.context = context;
        this.sortingProducts = sortingProducts;
    }

    @NonNull
    @Override
    public SortingHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortingHistoryAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SortingProduct sortingProduct = sortingProducts.get(position);
        holder.tvCustomerName.setText("客户:" + sortingProduct.getCustomerName());
        holder.tvProductName.setText(sortingProduct.getProductSkuName());
        // Only an isWeigh of exactly 1 counts as weighed; every other value is labelled
        // non-weighed.
        if (1 == sortingProduct.getIsWeigh()) {
            holder.tvWeightIcon.setText("称重");
        } else {
            holder.tvWeightIcon.setText("非称重");
        }

        // The planned quantity and the matrixing multiple are each wrapped in a BigDecimal and
        // passed to NumberUtil.divide. The result is followed by the product unit inside brackets,
        // after the amount in the sorting unit.
        holder.tvPlannedQuantity.setText("需分拣:" + sortingProduct.getPlannedQuantity() + sortingProduct.getSortingUnit() + "("
                + NumberUtil.divide(new BigDecimal(sortingProduct.getPlannedQuantity()), new BigDecimal(sortingProduct.getMatrixingMultiple()))
                + sortingProduct.getProductUnit() + ")");
        // Only a record whose status equals SYNC_SUCCEED hides both buttons and shows success in
        // the primary colour; every other status offers sync and delete and shows the stored
        // reason.
        if (SortingDBDao.SYNC_SUCCEED.intValue() == sortingProduct.getSyncStatusId()) {
            holder.btnSync.setVisibility(View.GONE);
            holder.tvReason.setText("同步成功");
            int color = ContextCompat.getColor(context, R.color.primary);
            holder.tvReason.setTextColor(color);
            holder.btnDelete.setVisibility(View.GONE);
        } else {
            holder.btnSync.setVisibility(View.VISIBLE);
            holder.tvReason.setText("原因:" + sortingProduct.getReason());
            int color = ContextCompat.getColor(context, R.color.orange);
            holder.tvReason.setTextColor(color);
            holder.btnDelete.setVisibility(View.VISIBLE);
        }
        // A completed quantity above zero is shown with the sorting unit; zero or less is shown as
        // out of stock ("缺货").
        if (new BigDecimal(sortingProduct.getCompletedQuantity()).compareTo(BigDecimal.ZERO) > 0) {
            holder.tvCompletedQuantity.setText("分拣量:" + sortingProduct.getCompletedQuantity() + sortingProduct.getSortingUnit());
        } else {
            holder.tvCompletedQuantity.setText("缺货");
        }

        // Handlers are replaced on every bind and capture this position's record, so a recycled
        // holder never acts on the record it showed before.
        holder.btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSyncListener.onSync(sortingProduct);
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListener.delete(sortingProduct);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sortingProducts.size();
    }

    /**
     * Holds the row's views, looked up once when the layout is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCustomerName;
        TextView tvProductName;
        TextView tvWeightIcon;
        TextView tvPlannedQuantity;
        TextView tvReason;
        TextView tvCompletedQuantity;

        Button btnSync;
        Button btnDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvProductName = itemView.findViewById(R.id.tv_name);
            tvWeightIcon = itemView.findViewById(R.id.tv_weight_icon);
            tvPlannedQuantity = itemView.findViewById(R.id.tv_planned_quantity);
            tvReason = itemView.findViewById(R.id.tv_reason);
            tvCompletedQuantity = itemView.findViewById(R.id.tv_completed_quantity);
            btnSync = itemView.findViewById(R.id.btn_sync);
            btnDelete = itemView.findViewById(R.id.btn_delete);
        }
    }

    public void setOnSyncListener(OnSyncListener onSyncListener) {
        this.onSyncListener = onSyncListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Called with the record whose sync button was tapped.
     */
    public interface OnSyncListener {
        public void onSync(SortingProduct sortingProduct);
    }

    /**
     * Called with the record whose delete button was tapped.
     */
    public interface OnDeleteListener {
        public void delete(SortingProduct sortingProduct);
    }
}
