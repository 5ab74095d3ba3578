package com.calmeria.ouryue.sorting.component.adapter.SectionedRecyclerViewAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a {@link SectionedRecyclerViewAdapter}: an optional header row followed by
 * getContentItemsTotal() item rows.
 */
public abstract class Section {
    private final SectionParameters parameters;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public final boolean hasHeader() {
        return parameters.headerResourceId != null;
    }

    final int getItemResourceId() {
        return parameters.itemResourceId;
    }

    final int getHeaderResourceId() {
        return parameters.headerResourceId;
    }

    /**
     * Rows this section takes in the adapter: the header (if any) plus its items.
     */
    public final int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
