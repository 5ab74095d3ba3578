/*
 * Package-private immutable holder pairing a name with an int profile image value.
 */
package com.calmeria.ouryue.sorting.component.adapter.SectionedRecyclerViewAdapter;

final class Contact {

  final String name;
  final int profileImage;

  Contact(String name, int profileImage) {
    this.name = name;
    this.profileImage = profileImage;
  }
}
