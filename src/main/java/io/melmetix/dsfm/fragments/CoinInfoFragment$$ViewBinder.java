/*
 * Binds and clears CoinInfoFragment's two view fields for ButterKnife, looking each view up by id
 * in the given source.
 */
package io.melmetix.dsfm.fragments;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zynga.dsfm.R;

public class CoinInfoFragment$$ViewBinder<T extends CoinInfoFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.mBackgroundView = finder.findRequiredView(source, R.id.coinInfoView_backgroundView, "field 'mBackgroundView'");
    // The text view is also cast to the field's type; findRequiredView fails if the id is absent
    // from the layout.
    target.mCoinCountTextView = finder.castView(finder.findRequiredView(source, R.id.coinInfoView_coinCountTextView, "field 'mCoinCountTextView'"), R.id.coinInfoView_coinCountTextView, "field 'mCoinCountTextView'");
  }

  @Override public void unbind(T target) {
    // Nulling drops the view references when the fragment unbinds in onDestroyView.
    target.mBackgroundView = null;
    target.mCoinCountTextView = null;
  }
}
