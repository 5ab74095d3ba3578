/*
 * Immutable pair of layout ids built through Builder. A null headerResourceId is how a Section
 * knows it has no header.
 */
package com.calmeria.ouryue.sorting.component.adapter.SectionedRecyclerViewAdapter;

/**
 * Layout resources of a {@link Section}: the item layout, and the header layout if it has one.
 */
public class SectionParameters {
    final int itemResourceId;
    /**
     * Boxed so that null can mean "no header"; Section.hasHeader checks it against null.
     */
    final Integer headerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * build does not check this, so it keeps its default unless itemResourceId is called.
         */
        private int itemResourceId;
        private Integer headerResourceId;

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(int headerResourceId) {
            // Autoboxed on assignment; once set, the builder offers no way to clear it back to
            // null.
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
