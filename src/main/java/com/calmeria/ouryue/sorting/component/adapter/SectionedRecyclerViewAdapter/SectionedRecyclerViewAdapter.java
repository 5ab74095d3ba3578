/*
 * Flattens an ordered list of Sections into one RecyclerView list. Every lookup walks the sections
 * from the start, summing getSectionItemsTotal until the position falls inside one, so row counts
 * are read fresh each time. The view type encodes the section index, so onCreateViewHolder can
 * find the owning section and its layout without a position. addSection and removeAllSections send
 * no notification themselves.
 */
package com.calmeria.ouryue.sorting.component.adapter.SectionedRecyclerViewAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter made of {@link Section}s, each laid out as its header row followed by its
 * item rows. View types are section index * VIEW_TYPE_QTY + VIEW_TYPE_HEADER / VIEW_TYPE_ITEM.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * Multiplier for the section index in a view type. For example, type 5 is 2 * 2 + 1: section
     * 2, item row.
     */
    private static final int VIEW_TYPE_QTY = 2;

    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    public SectionAdapter getAdapterForSection(Section section) {
        return new SectionAdapter(this, section);
    }

    List<Section> getSections() {
        return sections;
    }

    /**
     * Adapter position of the first row of the section.
     */
    int getSectionStart(Section section) {
        int start = 0;
        for (Section s : sections) {
            if (s == section) {
                return start;
            }
            start += s.getSectionItemsTotal();
        }
        // Reached only when the section is not in the list, for example after removeAllSections.
        throw new IllegalArgumentException("Section not in this adapter");
    }

    /**
     * VIEW_TYPE_HEADER or VIEW_TYPE_ITEM for the row at position.
     */
    public int getSectionItemViewType(int position) {
        // The remainder of the encoded type is the row kind, whichever section it came from.
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                // A header takes the first row of its section. A section with no header and zero
                // items has a total of 0 and is passed over.
                boolean header = section.hasHeader() && position == start;
                return i * VIEW_TYPE_QTY + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Decodes the section index from the view type, so the sections list must match the one
        // getItemViewType used.
        Section section = sections.get(viewType / VIEW_TYPE_QTY);
        boolean header = viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER;
        // getHeaderResourceId unboxes the id, which is non-null here because header types are only
        // produced when hasHeader is true.
        int layout = header ? section.getHeaderResourceId() : section.getItemResourceId();
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                if (section.hasHeader()) {
                    if (position == start) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    // Steps past the header so item positions start at 0. For example, with a
                    // section starting at 4 that has a header, position 7 becomes 7 - 5 and binds
                    // item 2.
                    start++;
                }
                section.onBindItemViewHolder(holder, position - start);
                return;
            }
            start += total;
        }
    }

    @Override
    public int getItemCount() {
        // The total row count is the sum of every section's header-plus-items count.
        int count = 0;
        for (Section section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }
}
