/*
 * Runs one guessing round. It plays back another user's drawing on a canvas while the player moves
 * letters between a pool list and a pending list, then reports the result to the server.
 * onActivityCreated wires the two tile managers to each other and to listeners and builds the
 * playback manager. On first show, onResume plays a fade-in then fade-out intro before playback
 * starts. elapsedTime and pauseTime are moved together in resumePlayback and pausePlayback so that
 * time spent paused is excluded. giveUp ends in submitGuess, which shows a progress HUD and sends
 * the guess once. onGuessSubmitted then either records it and shows the completion screen, or
 * shows an error and finishes the activity.
 */
package io.melmetix.dsfm.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zynga.dsfm.R;

import io.melmetix.dsfm.activities.GuessActivity;
import io.melmetix.dsfm.activities.GuessActivityFragment;
import io.melmetix.dsfm.models.DrawingPlaybackManager;
import io.melmetix.dsfm.models.PendingLetterTileManager;
import io.melmetix.dsfm.models.PoolLetterTileManager;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.Guess;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.util.NameFormatter;
import io.melmetix.dsfm.widgets.DrawingCanvasView;
import io.melmetix.dsfm.widgets.UserAvatarView;
import io.melmetix.dsfm.helpers.StringTemplate;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;

public class GuessFragment extends GuessActivityFragment {
    static final String TAG = GuessFragment.class.getSimpleName();
    private static final String PLAYBACK_POSITION_KEY = GuessFragment.class.getName() + ".PLAYBACK_POSITION";
    /**
     * Despite the name, this key stores elapsedTime, not a raw start time.
     */
    private static final String START_TIME_KEY = GuessFragment.class.getName() + ".START_TIME";
    private static final String PAUSE_TIME_KEY = GuessFragment.class.getName() + ".PAUSE_TIME";

    @Bind(R.id.guessFragment_pendingLettersRecyclerView) protected RecyclerView mPendingLettersRecyclerView;
    @Bind(R.id.guessFragment_poolLettersRecyclerView) protected RecyclerView mPoolLettersRecyclerView;
    @Bind(R.id.guessFragment_animationView) protected View mAnimationView;
    @Bind(R.id.guessFragment_userAvatar) protected UserAvatarView mUserAvatarView;
    @Bind(R.id.guessFragment_guessTextView) protected TextView mGuessTextView;
    @Bind(R.id.guessFragment_drawingCanvas) protected DrawingCanvasView mDrawingCanvasView;

    protected ImageButton skipForfeitButton;

    DrawingPlaybackManager.PlaybackPosition playbackPosition;
    /**
     * Zero until the first resumePlayback, which adds (now - 0) and so sets it to the current time
     * in milliseconds. Later resumes shift it forward by each paused span, so now minus
     * elapsedTime is the time actually spent playing. Example: resume at 1000 gives 1000; pause at
     * 5000 and resume at 8000 gives 4000; at 10000 the duration is 6000.
     */
    long elapsedTime = 0L;
    private long pauseTime = 0L;

    private PoolLetterTileManager poolLetterTileManager;
    private PendingLetterTileManager pendingLetterTileManager;
    DrawingPlaybackManager playbackManager;
    Drawing drawing;
    private User creator;

    /**
     * Guard so that repeated submitGuess calls while a request is in flight send only one guess;
     * cleared when the reply arrives and in onStop.
     */
    private boolean submitting = false;
    boolean animationFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // restore state
        if (savedInstanceState != null) {
            elapsedTime = savedInstanceState.getLong(START_TIME_KEY, 0);
            pauseTime = savedInstanceState.getLong(PAUSE_TIME_KEY, 0);
            playbackPosition = savedInstanceState.getParcelable(PLAYBACK_POSITION_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guess, container, false);
        ButterKnife.bind(this, view);

        mDrawingCanvasView.setDrawingEnabled(false);
        // The restorer is handed this fragment and is attached to the canvas's view tree, so it is
        // called back on each global layout pass of that tree.
        mDrawingCanvasView.getViewTreeObserver().addOnGlobalLayoutListener(new PlaybackPositionRestorer(this));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        drawing = getDrawing();
        creator = drawing.getCreator();

        // get the word string
        String word = drawing.getWord().getWordString();

        // create a new pending tile manager
        pendingLetterTileManager = new PendingLetterTileManager(getActivity(), word);
        pendingLetterTileManager.bindTo(mPendingLettersRecyclerView);

        // create a new pool letter tile manager
        poolLetterTileManager = new PoolLetterTileManager(getActivity(), word, pendingLetterTileManager);
        // The pool manager is given the pending manager so that tiles chosen from the pool can be
        // placed into the pending row.
        poolLetterTileManager.bindTo(mPoolLettersRecyclerView);

        // attach listeners
        pendingLetterTileManager.setOnRemovePendingTileListener(poolLetterTileManager);
        pendingLetterTileManager.setOnGuessListener(WordGuessedListener.create(this));
        poolLetterTileManager.setOnBombUsedListener(BombUsedListener.getInstance());

        playbackManager = new DrawingPlaybackManager(drawing, mDrawingCanvasView);
        playbackManager.setDrawingPlaybackListener(PlaybackCompleteListener.create(this));

        // get the creator's info
        mUserAvatarView.setInitialsText(NameFormatter.getInitials(creator.getName()));
        GuessFragment self = this;
        // The picture may arrive after onDestroyView has unbound the views, so the callback checks
        // the field for null. When a bitmap arrives, the initials placeholder is cleared.
        User.getProfilePicture(creator, bitmap -> {
            if (self.mUserAvatarView != null) {
                self.mUserAvatarView.setImageBitmap(bitmap);
                self.mUserAvatarView.setInitialsText(null);
            }
        });
        String name = NameFormatter.getDisplayName(creator.getName());
        mGuessTextView.setText(StringTemplate.of(getString(R.string.guess_drawing))
                .put("name", name)
                .render());

        // The button lives in the activity's layout, not this fragment's. It stays hidden until
        // showSkipButtonAndPlay makes it visible.
        skipForfeitButton = (ImageButton) (getActivity().findViewById(R.id.guessActivity_skipForfeitButton));
        skipForfeitButton.setVisibility(View.GONE);
        skipForfeitButton.setOnClickListener(GuessClickListener.create(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        // The title uses only the first element from splitName, while the guess prompt uses the
        // full display name.
        String name = NameFormatter.splitName(creator.getName())[0];
        setTitle(StringTemplate.of(getString(R.string.users_drawing))
                .put("name", name)
                .render());
    }

    @Override
    public void onResume() {
        super.onResume();

        // When a saved playback position exists, this intro and play path is skipped entirely.
        if (playbackPosition == null) {
            if (animationFinished) {
                showSkipButtonAndPlay();
            } else {
                Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
                fadeOut.setDuration(1000L);
                fadeOut.setAnimationListener(new HideAnimationListener(this));

                Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
                fadeIn.setDuration(1000L);
                // Fill-after keeps the view fully shown after the fade-in ends; otherwise it would
                // snap back before the chained fade-out.
                fadeIn.setFillAfter(true);
                fadeIn.setAnimationListener(new ChainAnimationListener(this, fadeOut));

                // Any running animation is cancelled first, so each resume restarts the intro from
                // the beginning.
                mAnimationView.clearAnimation();
                mAnimationView.startAnimation(fadeIn);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Records pauseTime, so the next resumePlayback excludes the time spent in the background.
        pausePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Clears the submit guard, so a submitGuess after the fragment restarts can send again.
        submitting = false;
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);

        saveInstanceState.putLong(START_TIME_KEY, elapsedTime);
        // The current time is saved as the pause time, so after a restore the next resumePlayback
        // adds the span from this save to that resume.
        saveInstanceState.putLong(PAUSE_TIME_KEY, System.currentTimeMillis());
        saveInstanceState.putParcelable(PLAYBACK_POSITION_KEY, playbackManager.getPlaybackPosition());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This must run before ButterKnife.unbind, which nulls mUserAvatarView. The bitmap is
        // recycled only if present and not already recycled.
        Drawable drawable = mUserAvatarView.getImageDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the pool manager created in onActivityCreated.
        poolLetterTileManager.unregisterRealmListener();
    }

    final void showSkipButtonAndPlay() {
        skipForfeitButton.setVisibility(View.VISIBLE);
        resumePlayback();
    }

    /**
     * Must follow a pausePlayback, or start from pauseTime 0, for the elapsed-time arithmetic
     * described on elapsedTime to hold.
     */
    final void resumePlayback() {
        // adjust elapsed time
        elapsedTime += (System.currentTimeMillis() - pauseTime);

        // start playing
        playbackManager.play();
    }

    private void pausePlayback() {
        playbackManager.pause();

        // save the time when it was paused
        pauseTime = System.currentTimeMillis();
    }

    /**
     * Playback stays paused while the confirmation is open. Confirming resumes playback before
     * computing the duration, so elapsedTime already includes the dialog time. Cancelling the
     * dialog also resumes playback.
     */
    public final void giveUp() {
        // pause playback
        pausePlayback();

        // show confirmation
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
        GuessFragment self = this;
        dialog.title(R.string.guess_give_up)
                .content(R.string.guess_give_up_confirmation)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.no)
                .onPositive((materialDialog, which) -> {
                    // resume playback
                    self.resumePlayback();

                    // submit guess
                    long duration = (self.elapsedTime == 0L) ? 0L : (System.currentTimeMillis() - self.elapsedTime);
                    self.submitGuess(false, duration);
                });
        dialog.cancelListener(dialogInterface -> resumePlayback());
        dialog.show();
    }

    void submitGuess(boolean success, long duration) {
        // only submit once
        if (!submitting) {
            ProgressHud.show(getActivity(), R.string.please_wait___);
            submitting = true;

            // The rest of the drawing is revealed once the guess is submitted.
            playbackManager.skipToEnd(true);

            GuessFragment self = this;
            // The duration is converted from milliseconds to fractional seconds, for example 6000
            // becomes 6.0. Both success and error route to onGuessSubmitted, with the other
            // argument null.
            Subscription subscription = Guess.API.addGuess(drawing.getId(), success, duration / 1000D)
                    .subscribe(
                            result -> self.onGuessSubmitted(result, null),
                            error -> self.onGuessSubmitted(null, error));
            // The subscription is added to the base class's subscriptions collection.
            subscriptions.add(subscription);
        }
    }

    private void onGuessSubmitted(Guess guess, Throwable error) {
        ProgressHud.dismissHud(getActivity());
        submitting = false;

        if (error != null) {
            // An HTTP 404 reply is taken to mean the drawing no longer exists on the server, so
            // the local copy is removed before the error is shown.
            boolean isDrawingGone = error instanceof HttpException && ((HttpException) error).code() == 404;
            // delete the drawing
            if (isDrawingGone)
                getRealm().executeTransaction(new GuessDrawingDeleteTransaction(this));

            // show error and finish()
            GuessFragment self = this;
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.oops)
                    .content(R.string.guess_save_error)
                    .positiveText(android.R.string.ok)
                    .canceledOnTouchOutside(false).onPositive((dialog, which) -> self.getActivity().finish())
                    .show();
        }

        else {
            // show the drawing in the gallery and add the guess
            getRealm().executeTransaction(new GuessRecordTransaction(this, guess));

            // replace the fragment
            GuessActivity activity = getGuessActivity();
            // Skips the swap when the completion fragment is already showing, so a repeated reply
            // does not push it twice. activity.guess is set before showFragment so the new
            // fragment can read it.
            if (!(activity.getContentFragment() instanceof GuessCompleteFragment)) {
                activity.guess = guess;
                activity.showFragment(Fragment.instantiate(activity, GuessCompleteFragment.class.getName()));
            }
        }
    }
}
