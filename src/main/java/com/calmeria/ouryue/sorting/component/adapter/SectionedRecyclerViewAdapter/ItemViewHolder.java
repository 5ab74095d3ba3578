/*
 * Holds the views of one product row, looked up once by id when the holder is built, so each bind
 * only sets text and images.
 */
package com.calmeria.ouryue.sorting.component.adapter.SectionedRecyclerViewAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.R;

class ItemViewHolder extends RecyclerView.ViewHolder {

  final View rootView;
  final ImageView ivChoose;
  final TextView tvItem;
  final TextView tvOrderCount;
  final TextView tvSortedCount;
  final TextView tvNotSortedCount;

  ItemViewHolder(View view) {
    super(view);
    rootView = view;
    // This reuses the cb_choose id that the header holder also looks up, so the item layout must
    // define that id too.
    ivChoose = view.findViewById(R.id.cb_choose);
    tvItem = view.findViewById(R.id.tv_name);
    tvOrderCount = view.findViewById(R.id.tv_order_count);
    tvSortedCount = view.findViewById(R.id.tv_sorted_count);
    tvNotSortedCount = view.findViewById(R.id.tv_not_sorted_count);
  }
}
