/*
 * Connects the results list and its empty-state text view to a GuessResultsFragment, casting each
 * to its field's type. unbind nulls both fields when the fragment's view is destroyed. The empty
 * view uses the platform id android.R.id.empty rather than an app id.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

public class GuessResultsFragment$$ViewBinder<T extends GuessResultsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.guessResultsFragment_recyclerView, "field 'mRecyclerView'"), R.id.guessResultsFragment_recyclerView, "field 'mRecyclerView'");
    target.mEmptyView = finder.castView((View) finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'"), android.R.id.empty, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
