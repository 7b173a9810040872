package io.melmetix.dsfm.fragments;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class RecyclerItemSpacingDecoration extends RecyclerView.ItemDecoration {

  final RecyclerViewFragment owner;

  RecyclerItemSpacingDecoration(RecyclerViewFragment owner) {
    this.owner = owner;
  }

  /**
   * Only the top and bottom edges get spacing; left and right are always 0.
   */
  @Override public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

    // First item gets spacingTop above it, last item gets spacingTop below it, others get spacingBottom below
    outRect.set(0,
        position == 0 ? owner.spacingTop : 0,
        0,
        position == state.getItemCount() - 1 ? owner.spacingTop : owner.spacingBottom);
  }
}
