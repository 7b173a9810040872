/*
 * Binds ViewDrawingFragment's view fields and click handlers from an inflated layout, the form of
 * binder ButterKnife looks up for that fragment. bind looks up each view by id, casts it to the
 * field's type and stores it on the target, then attaches one listener per clickable region, each
 * holding this binder and the target. unbind clears the view fields again so the fragment can test
 * them for null after its view is gone.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zynga.dsfm.R;

/**
 * Bounded by ViewDrawingFragment so that bind and unbind can read and write its fields.
 */
public class ViewDrawingFragment$$ViewBinder<T extends ViewDrawingFragment> implements ViewBinder<T> {

  /**
   * source is the root view handed to ButterKnife.bind; the finder searches it. Views are assigned
   * in a fixed order, so a failure part-way leaves the earlier fields set.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, using the quoted description in its message;
    // castView likewise throws if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.viewDrawingFragment_drawingCanvas, "field 'mDrawingCanvasView'");
    target.mDrawingCanvasView = finder.castView(view, R.id.viewDrawingFragment_drawingCanvas, "field 'mDrawingCanvasView'");
    view = finder.findRequiredView(source, R.id.viewDrawingFragment_blurredDrawingImageView, "field 'mBlurredDrawingImageView'");
    target.mBlurredDrawingImageView = finder.castView(view, R.id.viewDrawingFragment_blurredDrawingImageView, "field 'mBlurredDrawingImageView'");
    view = finder.findRequiredView(source, R.id.viewDrawingFragment_creatorAvatar, "field 'mCreatorAvatar'");
    target.mCreatorAvatar = finder.castView(view, R.id.viewDrawingFragment_creatorAvatar, "field 'mCreatorAvatar'");
    view = finder.findRequiredView(source, R.id.viewDrawingFragment_wordTextView, "field 'mWordTextView'");
    target.mWordTextView = finder.castView(view, R.id.viewDrawingFragment_wordTextView, "field 'mWordTextView'");
    view = finder.findRequiredView(source, R.id.viewDrawingFragment_attributionTextView, "field 'mAttributionTextView'");
    target.mAttributionTextView = finder.castView(view, R.id.viewDrawingFragment_attributionTextView, "field 'mAttributionTextView'");
    view = finder.findRequiredView(source, R.id.viewDrawingFragment_correctGuessesTextView, "field 'mCorrectGuessesTextView'");
    target.mCorrectGuessesTextView = finder.castView(view, R.id.viewDrawingFragment_correctGuessesTextView, "field 'mCorrectGuessesTextView'");
    view = finder.findRequiredView(source, R.id.viewDrawingFragment_incorrectGuessesTextView, "field 'mIncorrectGuessesTextView'");
    target.mIncorrectGuessesTextView = finder.castView(view, R.id.viewDrawingFragment_incorrectGuessesTextView, "field 'mIncorrectGuessesTextView'");
    view = finder.findRequiredView(source, R.id.viewDrawingFragment_correctGuessesPercentageProgressBar, "field 'mCorrectGuessesPercentageProgressBar'");
    target.mCorrectGuessesPercentageProgressBar = finder.castView(view, R.id.viewDrawingFragment_correctGuessesPercentageProgressBar, "field 'mCorrectGuessesPercentageProgressBar'");
    view = finder.findRequiredView(source, R.id.viewDrawingFragment_incorrectGuessesPercentageProgressBar, "field 'mIncorrectGuessesPercentageProgressBar'");
    target.mIncorrectGuessesPercentageProgressBar = finder.castView(view, R.id.viewDrawingFragment_incorrectGuessesPercentageProgressBar, "field 'mIncorrectGuessesPercentageProgressBar'");
    // These two ids use the leaderboard layout's prefix, so the views are found in the leaderboard
    // included inside this fragment's layout.
    view = finder.findRequiredView(source, R.id.leaderboardFragment_titleTextView, "field 'mLeaderboardTitleTextView'");
    target.mLeaderboardTitleTextView = finder.castView(view, R.id.leaderboardFragment_titleTextView, "field 'mLeaderboardTitleTextView'");
    view = finder.findRequiredView(source, R.id.leaderboardFragment_noGuessesTextView, "field 'mLeaderboardNoGuessesTextView'");
    target.mLeaderboardNoGuessesTextView = finder.castView(view, R.id.leaderboardFragment_noGuessesTextView, "field 'mLeaderboardNoGuessesTextView'");
    ((View) finder.findRequiredView(source, R.id.viewDrawingFragment_creatorClickRegion, "method 'showCreatorGallery'"))
        .setOnClickListener(new ShowCreatorGalleryListener(this, target));
    ((View) finder.findRequiredView(source, R.id.viewDrawingFragment_guessResultsContainer, "method 'showGuessResults'"))
        .setOnClickListener(new ShowGuessResultsListener(this, target));
    ((View) finder.findRequiredView(source, R.id.viewDrawingFragment_doneButton, "method 'done'"))
        .setOnClickListener(new DoneClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.viewDrawingFragment_sendButton, "method 'sendToMessenger'"))
        .setOnClickListener(new SendToMessengerListener(this, target));
    ((View) finder.findRequiredView(source, R.id.viewDrawingFragment_shareButton, "method 'shareDrawing'"))
        .setOnClickListener(new ShareDrawingListener(this, target));
    ((View) finder.findRequiredView(source, R.id.viewDrawingFragment_optionsButton, "method 'showDrawingActionsDialog'"))
        .setOnClickListener(new ShowDrawingActionsDialogListener(this, target));
  }

  /**
   * Only fields are cleared; the click listeners stay on the views and still refer to the target.
   */
  @Override public void unbind(final T target) {
    target.mDrawingCanvasView = null;
    target.mBlurredDrawingImageView = null;
    target.mCreatorAvatar = null;
    target.mWordTextView = null;
    target.mAttributionTextView = null;
    target.mCorrectGuessesTextView = null;
    target.mIncorrectGuessesTextView = null;
    target.mCorrectGuessesPercentageProgressBar = null;
    target.mIncorrectGuessesPercentageProgressBar = null;
    target.mLeaderboardTitleTextView = null;
    target.mLeaderboardNoGuessesTextView = null;
  }
}
