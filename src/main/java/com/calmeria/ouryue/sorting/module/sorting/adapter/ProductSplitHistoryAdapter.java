/*
 * Lists the product split history records, showing for each one the product name, the split
 * quantity with its unit, the staff name and the creation time. The reset button is styled as
 * active, with the primary background and white text, only when the status id is 2, and is greyed
 * out otherwise. The click handler does not check the status, however, so every record's reset tap
 * reaches the listener, and any status rule must be enforced there. The activity passed in is used
 * to inflate rows and to resolve colours.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSplitHistoryListBean;

import java.util.List;

public class ProductSplitHistoryAdapter extends RecyclerView.Adapter<ProductSplitHistoryAdapter.ViewHolder> {
    private BaseActivity context;
    /**
     * The caller's list, held by reference and read on every bind and count.
     */
    private List<ProductSplitHistoryListBean.ResultListBean> splitHistoryList;

    public ProductSplitHistoryAdapter(BaseActivity context, List<ProductSplitHistoryListBean.ResultListBean> splitHistoryList) {
        this.context = context;
        this.splitHistoryList = splitHistoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_split_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductSplitHistoryListBean.ResultListBean bean = splitHistoryList.get(position);
        holder.tvName.setText(bean.getProductName());
        // Quantity and unit are joined with no space, for example 3 and "kg" give the label then
        // "3kg".
        holder.tvSplitCount.setText("拆分数量:" + bean.getSortingQuantity() + bean.getProductUnit());
        holder.tvSplitStaff.setText(bean.getSortingEmployeeName());
        // The creation time is shown exactly as the bean holds it, without formatting.
        holder.tvSplitDate.setText(bean.getCreationTime());

        // Status 2 is the only value that gets the active style; for example, status 1 or 3 falls
        // to the grey style. Both branches set the background and the text colour, because holders
        // are reused.
        if (bean.getStatusId() == 2) {
            holder.rlReset.setBackgroundResource(R.drawable.primary_color_right_small_corner_selector);
            int tvResetColor = ContextCompat.getColor(context, R.color.pure_white);
            holder.tvReset.setTextColor(tvResetColor);
        } else {
            holder.rlReset.setBackgroundResource(R.drawable.btn_small_angle_gray_bg);
            int tvResetColor = ContextCompat.getColor(context, R.color.commonFontColor);
            holder.tvReset.setTextColor(tvResetColor);
        }

        // The listener is called for every status, including records whose button is drawn greyed
        // out.
        holder.rlReset.setOnClickListener(view -> {
            if(onResetClickListener != null) {
                onResetClickListener.onResetClick(bean);
            }
        });


    }

    @Override
    public int getItemCount() {
        return splitHistoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSplitCount;
        RelativeLayout rlReset;
        TextView tvSplitStaff;
        TextView tvSplitDate;
        TextView tvReset;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSplitCount = itemView.findViewById(R.id.tv_split_count);
            rlReset = itemView.findViewById(R.id.rl_reset);
            tvSplitStaff = itemView.findViewById(R.id.tv_split_staff);
            tvSplitDate = itemView.findViewById(R.id.tv_split_date);
            tvReset = itemView.findViewById(R.id.tv_reset);
        }
    }

    public interface OnResetClickListener {
        void onResetClick(ProductSplitHistoryListBean.ResultListBean bean);
    }

    /**
     * Null until set; reset taps do nothing until then.
     */
    private OnResetClickListener onResetClickListener;

    public OnResetClickListener getOnResetClickListener() {
        return onResetClickListener;
    }

    public void setOnResetClickListener(OnResetClickListener onResetClickListener) {
        this.onResetClickListener = onResetClickListener;
    }
}
