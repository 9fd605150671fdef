/*
 * CustomAdapter passes "Listing" and the tapped cell's adapter position.
 */
package com.selvofen.thailand.interfaces;

/** Told which list cell was tapped, and what kind of selection it was. */
public interface OnItemSelection {
  void onItemSelected(String response, int position);
}
