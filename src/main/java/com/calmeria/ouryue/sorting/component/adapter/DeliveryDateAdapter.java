/*
 * RecyclerView adapter over a caller-owned list of DeliveryDate objects that keeps a single
 * selection. Each row shows getNum and is styled selected, in the primary colour, when its date is
 * chosen. A tap rewrites the chosen flag on every date in the shared list, redraws the whole
 * strip, then passes the tapped view to the optional listener, which can read the date from the
 * view's tag.
 */
package com.calmeria.ouryue.sorting.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.domain.DeliveryDate;

import java.util.List;

/**
 * Strip of delivery dates. A tap marks that date as the only chosen one and hands the row view,
 * tagged with its DeliveryDate, to the click listener.
 */
public class DeliveryDateAdapter extends RecyclerView.Adapter<DeliveryDateAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. The click handler changes the flags on these same objects, so
     * the caller sees the new selection in its own list.
     */
    private List<DeliveryDate> deliveryDates;
    private Context context;
    private View.OnClickListener onClickListener;

    public DeliveryDateAdapter(List<DeliveryDate> deliveryDates, Context context) {
        this.deliveryDates = deliveryDates;
        this.context = context;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_delivery_date, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeliveryDate deliveryDate = deliveryDates.get(position);
        holder.tvNum.setText(deliveryDate.getNum());
        holder.tvNum.setSelected(deliveryDate.isChoosed());
        holder.tvNum.setTextColor(ContextCompat.getColor(context, deliveryDate.isChoosed() ? R.color.primary : R.color.commonFontColor));
        // The tag lets the outer listener recover the bound DeliveryDate from the clicked view
        // alone.
        holder.itemView.setTag(deliveryDate);
        holder.itemView.setOnClickListener(v -> {
            for (DeliveryDate d : deliveryDates) {
                // Compares by identity, so only the exact tapped object becomes chosen. An
                // equal-valued duplicate elsewhere in the list is cleared.
                d.setChoosed(d == deliveryDate);
            }
            // A full refresh is needed because the row that was chosen before, whose position is
            // not tracked, must also be rebound.
            notifyDataSetChanged();
            // The listener runs after the flags change, so it already sees the new selection.
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deliveryDates.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
