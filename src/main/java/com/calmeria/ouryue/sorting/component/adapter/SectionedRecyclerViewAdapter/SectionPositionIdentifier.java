package com.calmeria.ouryue.sorting.component.adapter.SectionedRecyclerViewAdapter;

/**
 * Locates an object in a sectioned adapter. It reports which section the object belongs to and
 * where that section's header and footer sit. It also converts between absolute adapter positions
 * and positions inside the section.
 */
interface SectionPositionIdentifier {

  /**
   * Returns the section position of this object within the Adapter's data
   *
   * @return The section position of this object within the Adapter's data
   */
  int getSectionPosition();

  /**
   * Returns the position of this item within the Section
   *
   * @param positionInAdapter The absolute position in the adapter/recycler view
   * @return the position of this item within the Section
   */
  int getPositionInSection(int positionInAdapter);

  /**
   * Returns the header position of this object within the Adapter's data
   *
   * @return The header position of this object within the Adapter's data
   */
  int getHeaderPosition();

  /**
   * Returns the absolute position of this object within the Adapter's data
   *
   * @param positionInSection The position inside the item's section
   * @return The absolute position of this object within the Adapter's data
   */
  int getPositionInAdapter(int positionInSection);

  /**
   * Returns the footer position of this object within the Adapter's data
   *
   * @return The footer position of this object within the Adapter's data
   */
  int getFooterPosition();
}
