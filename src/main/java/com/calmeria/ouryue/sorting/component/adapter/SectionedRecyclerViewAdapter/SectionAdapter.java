/*
 * Per-section view of a SectionedRecyclerViewAdapter that recomputes the section's start on every
 * call, so results follow sections added or removed before it. Positions inside the section count
 * items only and skip the header. For example, with the header at adapter position 5, item 0 is at
 * position 6.
 */
package com.calmeria.ouryue.sorting.component.adapter.SectionedRecyclerViewAdapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Notifies the {@link SectionedRecyclerViewAdapter} about changes of one section, translating
 * positions inside the section to adapter positions. Sections have no footer.
 */
public class SectionAdapter implements SectionPositionIdentifier {
    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public int getSectionPosition() {
        // Returns -1 once the section is no longer in the adapter, as List.indexOf does.
        return adapter.getSections().indexOf(section);
    }

    @Override
    public int getPositionInSection(int positionInAdapter) {
        // Inverse of getPositionInAdapter; the header's own position maps to -1. getSectionStart
        // throws IllegalArgumentException if the section has been removed.
        return positionInAdapter - adapter.getSectionStart(section) - (section.hasHeader() ? 1 : 0);
    }

    @Override
    public int getHeaderPosition() {
        return section.hasHeader() ? adapter.getSectionStart(section) : RecyclerView.NO_POSITION;
    }

    @Override
    public int getPositionInAdapter(int positionInSection) {
        return adapter.getSectionStart(section) + (section.hasHeader() ? 1 : 0) + positionInSection;
    }

    @Override
    public int getFooterPosition() {
        return RecyclerView.NO_POSITION;
    }

    public void notifyHeaderChanged() {
        if (section.hasHeader()) {
            adapter.notifyItemChanged(getHeaderPosition());
        }
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        // Only the start is translated; itemCount passes through unchanged because a section's
        // items are contiguous.
        adapter.notifyItemRangeRemoved(getPositionInAdapter(positionStart), itemCount);
    }

    public void notifyAllItemsInserted() {
        // Announces every current item of the section as newly inserted, starting right after the
        // header.
        adapter.notifyItemRangeInserted(getPositionInAdapter(0), section.getContentItemsTotal());
    }
}
