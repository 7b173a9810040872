/*
 * Refreshes the results fragment's empty view after the adapter reports a full data change.
 */
package io.melmetix.dsfm.fragments;

import android.support.v7.widget.RecyclerView;

final class ResultsUpdateListener extends RecyclerView.AdapterDataObserver {
    final GuessResultsFragment fragment;

    ResultsUpdateListener(GuessResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // Only onChanged is overridden. Range notifications keep the base no-op behaviour and do
        // not update the empty view.
        fragment.updateEmptyView();
    }
}
