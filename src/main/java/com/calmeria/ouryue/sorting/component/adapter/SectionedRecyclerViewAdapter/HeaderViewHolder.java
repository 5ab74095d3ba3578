package com.calmeria.ouryue.sorting.component.adapter.SectionedRecyclerViewAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.R;

/**
 * A subclass of {@link RecyclerView.ViewHolder} that can be used to show a header view for a
 * specific {@link SectionedRecyclerViewAdapter}. Use this class for a fast implementation of the
 * header view
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {

  /**
   * These views are looked up once per holder. The header layout must contain tv_name, imgArrow
   * and cb_choose, or the fields are null and binding fails.
   */
  final View rootView;
  final TextView tvTitle;
  final ImageView imgArrow;
  final ImageView imgChoose;

  HeaderViewHolder(View view) {
    super(view);
    rootView = view;
    tvTitle = view.findViewById(R.id.tv_name);
    imgArrow = view.findViewById(R.id.imgArrow);
    imgChoose = view.findViewById(R.id.cb_choose);
  }
}
