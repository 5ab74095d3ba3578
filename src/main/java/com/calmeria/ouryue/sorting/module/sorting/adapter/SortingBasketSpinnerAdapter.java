/*
 * Supplies the rows of an Android spinner that picks a sorting basket, indexing straight into the
 * list passed to the constructor. getView draws the closed spinner's selected item.
 * getDropDownView builds every row of the open list afresh according to the basket's type: 0 is a
 * normal basket with an edit button, 1 is an add row, and -1 is the no-weighing-basket row. The
 * chosen basket is then coloured in the primary colour. Taps on a row's edit button go to whatever
 * OnEditClickListener is set when the tap happens.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;

import java.util.List;

public class SortingBasketSpinnerAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so getCount and every position lookup read the caller's
     * current list.
     */
    private List<WarehouseSortingBasketBean> warehouseSortingBaskets;

    /**
     * May stay null; edit taps are then dropped, because the click handler checks it at click time
     * rather than at bind time.
     */
    private OnEditClickListener onEditClickListener;

    private Context mContext;

    public SortingBasketSpinnerAdapter(Context context, List<WarehouseSortingBasketBean> warehouseSortingBaskets) {
        mContext = context;

        this.warehouseSortingBaskets = warehouseSortingBaskets;
    }

    @Override
    public int getCount() {
        return warehouseSortingBaskets.size();
    }

    @Override
    public WarehouseSortingBasketBean getItem(int i) {
        return warehouseSortingBaskets.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it does not follow a basket that moves within the
        // list.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        WarehouseSortingBasketBean basket = warehouseSortingBaskets.get(position);
        // Text and visibility are written only when a new view is inflated; a non-null convertView
        // is returned exactly as passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sorting_basket_show, null);
            TextView tvBasketName = convertView.findViewById(R.id.tv_name);
            TextView tvWeight = convertView.findViewById(R.id.tv_weight);
            tvBasketName.setText(basket.getName());
            TextView tvUnit = convertView.findViewById(R.id.tv_basket_unit);
            tvUnit.setText(basket.getWeightTypeText());
            // The first entry hides its weight, the last keeps the layout's own weight text, and
            // every entry in between shows its weight; with 4 baskets, position 0 is hidden, 1 and
            // 2 show weight, and 3 is left untouched. With a single basket, position 0 counts as
            // first, so its weight is hidden.
            if (position == 0) {
                tvWeight.setVisibility(View.GONE);
            } else if (position != warehouseSortingBaskets.size() - 1) {
                tvWeight.setText(basket.getWeight().toString());
            }
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // The incoming view is never reused: each branch inflates a new row, so the recycled view
        // is ignored for types 0, 1 and -1.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final WarehouseSortingBasketBean warehouseSortingBasket = warehouseSortingBaskets.get(position);
        // These start as null so that the colouring step further down touches only the views a
        // type actually filled: type 1 fills none and type -1 fills only the name.
        TextView tvBasketName = null;
        TextView tvWeight = null;
        TextView tvUnit = null;
        // For any type other than 0, 1 or -1, no layout is inflated and the method returns the
        // view argument it was given.
        if (warehouseSortingBasket.getType() == 0) {
            view = inflater.inflate(R.layout.item_sorting_basket, null);
            if (view != null) {
                tvBasketName = view.findViewById(R.id.tv_name);
                tvWeight = view.findViewById(R.id.tv_weight);
                RelativeLayout rl_edit = view.findViewById(R.id.rl_edit);
                tvBasketName.setText(warehouseSortingBasket.getName());
                tvWeight.setText(warehouseSortingBasket.getWeight().toString());
                tvUnit = view.findViewById(R.id.tv_basket_unit);
                tvUnit.setText(warehouseSortingBasket.getWeightTypeText());
                // The handler captures this row's basket, so the listener receives the exact bean
                // shown in the tapped row.
                rl_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onEditClickListener != null) {
                            onEditClickListener.onClick(warehouseSortingBasket);
                        }
                    }
                });
            }
        } else if (warehouseSortingBasket.getType() == 1) {
            view = inflater.inflate(R.layout.item_sorting_basket_add, null);
        } else if (warehouseSortingBasket.getType() == -1) {
            view = inflater.inflate(R.layout.item_sorting_basket, null);
            LinearLayout ll_weight = view.findViewById(R.id.ll_weight);
            tvBasketName = view.findViewById(R.id.tv_name);
            // The no-weighing basket gets a fixed label and its weight block is hidden, so its
            // bean's own name and weight are not shown.
            tvBasketName.setText("无称重筐");
            ll_weight.setVisibility(View.GONE);
        }

        // Chosen rows use the primary colour and all others the common font colour, so a row never
        // keeps a colour from an earlier state.
        if (warehouseSortingBasket.isChoose()) {
            if (tvBasketName != null) {
                tvBasketName.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
            }

            if (tvWeight != null) {
                tvWeight.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
            }
            if (tvUnit != null) {
                tvUnit.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
            }
        } else {
            if (tvBasketName != null) {
                tvBasketName.setTextColor(ContextCompat.getColor(mContext, R.color.commonFontColor));
            }

            if (tvWeight != null) {
                tvWeight.setTextColor(ContextCompat.getColor(mContext, R.color.commonFontColor));
            }
            if (tvUnit != null) {
                tvUnit.setTextColor(ContextCompat.getColor(mContext, R.color.commonFontColor));
            }
        }
        return view;
    }

    /**
     * Callback for the edit button of a type-0 row; it receives that row's basket bean.
     */
    public interface OnEditClickListener {
        public void onClick(WarehouseSortingBasketBean warehouseSortingBasketBean);

    }

    public OnEditClickListener getOnEditClickListener() {
        return onEditClickListener;
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }
}
