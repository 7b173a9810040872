/*
 * Copies view references from an inflated leaderboard row into the fields of an EntryView, and
 * clears them again. bind looks up each id through the ButterKnife finder and casts the view to
 * the field's type. unbind sets the same six fields to null. The two methods must name the same
 * fields: a field bound but not cleared keeps its view alive after unbinding.
 */
package io.melmetix.dsfm.models;

import android.view.View;

import butterknife.ButterKnife;

import com.zynga.dsfm.R;

/**
 * Binds the six leaderboard entry views; a missing id in the layout fails at bind time.
 */
public class LeaderboardManager$EntryView$$ViewBinder<T extends LeaderboardManager.EntryView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches; each quoted description names the field in the error
   * raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leaderboardItem_userAvatar, "field 'userAvatarView'");
    target.userAvatarView = finder.castView(view, R.id.leaderboardItem_userAvatar, "field 'userAvatarView'");
    view = finder.findRequiredView(source, R.id.leaderboardItem_badgeContainer, "field 'badgeContainer'");
    target.badgeContainer = finder.castView(view, R.id.leaderboardItem_badgeContainer, "field 'badgeContainer'");
    view = finder.findRequiredView(source, R.id.leaderboardItem_badgeTextView, "field 'badgeTextView'");
    target.badgeTextView = finder.castView(view, R.id.leaderboardItem_badgeTextView, "field 'badgeTextView'");
    view = finder.findRequiredView(source, R.id.leaderboardItem_badgeSuffixTextView, "field 'badgeSuffixTextView'");
    target.badgeSuffixTextView = finder.castView(view, R.id.leaderboardItem_badgeSuffixTextView, "field 'badgeSuffixTextView'");
    view = finder.findRequiredView(source, R.id.leaderboardItem_nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.leaderboardItem_nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.leaderboardItem_timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.leaderboardItem_timeTextView, "field 'timeTextView'");
  }

  /**
   * Runs when the target is released, so the entry holds no views from the old layout.
   */
  @Override public void unbind(T target) {
    target.userAvatarView = null;
    target.badgeContainer = null;
    target.badgeTextView = null;
    target.badgeSuffixTextView = null;
    target.nameTextView = null;
    target.timeTextView = null;
  }
}
