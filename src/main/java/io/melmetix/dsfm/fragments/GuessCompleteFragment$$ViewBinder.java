/*
 * Binds the result screen's views to the fields of a GuessCompleteFragment and routes its clicks
 * to the fragment's handler methods. bind looks up each view by its resource id inside the given
 * source. It then either stores the view in a target field, sets a click listener on it, or does
 * both. unbind later clears every stored field and leaves the listeners in place. The fragment
 * calls these through ButterKnife when its view is created and destroyed, so the fields are valid
 * only between those two calls.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zynga.dsfm.R;

/**
 * Binder for one fragment type; the type bound T lets the same binder serve any subclass of
 * GuessCompleteFragment, since it only touches fields and methods declared there.
 */
public class GuessCompleteFragment$$ViewBinder<T extends io.melmetix.dsfm.fragments.GuessCompleteFragment> implements ViewBinder<T> {
  /**
   * Views are handled one after another in a fixed order, reusing the single local view variable.
   * The description string passed with each id is used only in the error raised when a view is
   * missing or of the wrong type. It names the field and handler involved, so the failure can be
   * traced to the layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the inflated layout lacks this id, so every id below must
    // exist in the layout given as source. castView then casts the view to the declared field
    // type, for example TextView here.
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_successTextView, "field 'mSuccessTextView'");
    target.mSuccessTextView = finder.castView(view, R.id.guessCompleteFragment_successTextView, "field 'mSuccessTextView'");
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_drawingImageView, "field 'mDrawingImageView'");
    target.mDrawingImageView = finder.castView(view, R.id.guessCompleteFragment_drawingImageView, "field 'mDrawingImageView'");
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_wordTextView, "field 'mWordTextView'");
    target.mWordTextView = finder.castView(view, R.id.guessCompleteFragment_wordTextView, "field 'mWordTextView'");
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_timeTextView, "field 'mElapsedTimeTextView'");
    target.mElapsedTimeTextView = finder.castView(view, R.id.guessCompleteFragment_timeTextView, "field 'mElapsedTimeTextView'");
    // The comment button is the only view that is both stored in a field and given a click
    // handler. Its lookup description therefore names both the field and showCommentDialog.
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_commentButton, "field 'mCommentButton' and method 'showCommentDialog'");
    target.mCommentButton = finder.castView(view, R.id.guessCompleteFragment_commentButton, "field 'mCommentButton'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending. A fast double tap then calls the handler once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showCommentDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_commentTextView, "field 'mCommentTextView'");
    target.mCommentTextView = finder.castView(view, R.id.guessCompleteFragment_commentTextView, "field 'mCommentTextView'");
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_creatorAvatar, "field 'mCreatorAvatar'");
    target.mCreatorAvatar = finder.castView(view, R.id.guessCompleteFragment_creatorAvatar, "field 'mCreatorAvatar'");
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_attributionTextView, "field 'mAttributionTextView'");
    target.mAttributionTextView = finder.castView(view, R.id.guessCompleteFragment_attributionTextView, "field 'mAttributionTextView'");
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_correctGuessesTextView, "field 'mCorrectGuessesTextView'");
    target.mCorrectGuessesTextView = finder.castView(view, R.id.guessCompleteFragment_correctGuessesTextView, "field 'mCorrectGuessesTextView'");
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_incorrectGuessesTextView, "field 'mIncorrectGuessesTextView'");
    target.mIncorrectGuessesTextView = finder.castView(view, R.id.guessCompleteFragment_incorrectGuessesTextView, "field 'mIncorrectGuessesTextView'");
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_correctGuessesPercentageProgressBar, "field 'mCorrectGuessesPercentageProgressBar'");
    target.mCorrectGuessesPercentageProgressBar = finder.castView(view, R.id.guessCompleteFragment_correctGuessesPercentageProgressBar, "field 'mCorrectGuessesPercentageProgressBar'");
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_incorrectGuessesPercentageProgressBar, "field 'mIncorrectGuessesPercentageProgressBar'");
    target.mIncorrectGuessesPercentageProgressBar = finder.castView(view, R.id.guessCompleteFragment_incorrectGuessesPercentageProgressBar, "field 'mIncorrectGuessesPercentageProgressBar'");
    view = finder.findRequiredView(source, R.id.leaderboardFragment_titleTextView, "field 'mLeaderboardTitleTextView'");
    target.mLeaderboardTitleTextView = finder.castView(view, R.id.leaderboardFragment_titleTextView, "field 'mLeaderboardTitleTextView'");
    view = finder.findRequiredView(source, R.id.leaderboardFragment_noGuessesTextView, "field 'mLeaderboardNoGuessesTextView'");
    target.mLeaderboardNoGuessesTextView = finder.castView(view, R.id.leaderboardFragment_noGuessesTextView, "field 'mLeaderboardNoGuessesTextView'");
    // The creator region and the four views after it get a click handler but no field. This is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_creatorClickRegion, "method 'showCreatorGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showCreatorGallery();
      }
    });
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_guessResultsContainer, "method 'showGuessResults'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showGuessResults();
      }
    });
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_doneButton, "method 'done'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.done();
      }
    });
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_sendButton, "method 'sendToMessenger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendToMessenger();
      }
    });
    view = finder.findRequiredView(source, R.id.guessCompleteFragment_shareButton, "method 'shareDrawing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareDrawing();
      }
    });
  }

  /**
   * Sets the fourteen view fields back to null so the fragment holds no views after its layout is
   * gone. Code in the fragment that runs later, such as image-loading callbacks, must check these
   * fields for null before using them.
   */
  @Override public void unbind(T target) {
    target.mSuccessTextView = null;
    target.mDrawingImageView = null;
    target.mWordTextView = null;
    target.mElapsedTimeTextView = null;
    target.mCommentButton = null;
    target.mCommentTextView = null;
    target.mCreatorAvatar = null;
    target.mAttributionTextView = null;
    target.mCorrectGuessesTextView = null;
    target.mIncorrectGuessesTextView = null;
    target.mCorrectGuessesPercentageProgressBar = null;
    target.mIncorrectGuessesPercentageProgressBar = null;
    target.mLeaderboardTitleTextView = null;
    target.mLeaderboardNoGuessesTextView = null;
  }
}
