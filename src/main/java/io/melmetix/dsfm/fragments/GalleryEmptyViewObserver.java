/*
 * Adapter observer that asks GalleryFragment to refresh its empty view after each full data
 * change.
 */
package io.melmetix.dsfm.fragments;

final class GalleryEmptyViewObserver extends android.support.v7.widget.RecyclerView.AdapterDataObserver {

  final GalleryFragment fragment;

  GalleryEmptyViewObserver(GalleryFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onChanged() {
    super.onChanged();

    // Only onChanged is overridden, so item-range notifications such as notifyItemChanged do not
    // reach here.
    GalleryFragment.updateEmptyView(fragment);
  }
}
