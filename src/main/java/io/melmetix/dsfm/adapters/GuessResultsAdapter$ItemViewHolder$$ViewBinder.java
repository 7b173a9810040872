/*
 * Butter Knife binder for a guess row: bind looks up the avatar, name, response and time views by
 * resource id, each one required, and casts them into the holder's fields; unbind clears all four
 * fields so the holder stops referencing the views.
 */
package io.melmetix.dsfm.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

public class GuessResultsAdapter$ItemViewHolder$$ViewBinder<T extends GuessResultsAdapter$ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is what a failure message reports if the layout lacks this view.
    view = finder.findRequiredView(source, R.id.guessResultsItem_userAvatar, "field 'mUserAvatarView'");
    target.mUserAvatarView = finder.castView(view, R.id.guessResultsItem_userAvatar, "field 'mUserAvatarView'");
    view = finder.findRequiredView(source, R.id.guessResultsItem_nameTextView, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.guessResultsItem_nameTextView, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.guessResultsItem_responseTextView, "field 'mResponseTextView'");
    target.mResponseTextView = finder.castView(view, R.id.guessResultsItem_responseTextView, "field 'mResponseTextView'");
    view = finder.findRequiredView(source, R.id.guessResultsItem_timeTextView, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.guessResultsItem_timeTextView, "field 'mTimeTextView'");
  }

  @Override public void unbind(T target) {
    target.mUserAvatarView = null;
    target.mNameTextView = null;
    target.mResponseTextView = null;
    target.mTimeTextView = null;
  }
}
