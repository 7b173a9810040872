/*
 * Callback for a tap on a list row, given the view, position and item.
 */
package io.melmetix.dsfm.adapters;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View v, int position, T item);
}
