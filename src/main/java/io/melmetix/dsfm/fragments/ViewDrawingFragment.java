/*
 * Shows a drawing with its results: a read-only canvas for playback, a blurred, darkened copy of
 * its preview as backdrop, the creator's avatar and attribution, counts of correct and incorrect
 * guesses, and a leaderboard. Views are bound in onCreateView; onActivityCreated then reads the
 * drawing and fills them, while two image callbacks may arrive later and first check that the view
 * is still bound. The leaderboard manager follows the fragment's start, resume, stop and destroy
 * calls. Buttons open galleries or guess results, finish the screen, share the preview or a
 * leaderboard screenshot, and delete or report the drawing depending on who created it.
 */
package io.melmetix.dsfm.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zynga.dsfm.R;

import io.realm.RealmList;
import io.melmetix.dsfm.activities.ViewDrawingActivityFragment;
import io.melmetix.dsfm.helpers.IntentLauncher;
import io.melmetix.dsfm.helpers.StringTemplate;
import io.melmetix.dsfm.models.DrawingPlaybackManager;
import io.melmetix.dsfm.models.LeaderboardManager;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.Drawing.ShareContainer;
import io.melmetix.dsfm.models.realm.Guess;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.util.BitmapUtil;
import io.melmetix.dsfm.util.NameFormatter;
import io.melmetix.dsfm.util.ShareHelper;
import io.melmetix.dsfm.util.ViewUtil;
import io.melmetix.dsfm.widgets.CircularProgressBar;
import io.melmetix.dsfm.widgets.DrawingCanvasView;
import io.melmetix.dsfm.widgets.KernedTextView;
import io.melmetix.dsfm.widgets.UserAvatarView;

import java.util.ArrayList;

import rx.Subscription;

public class ViewDrawingFragment extends ViewDrawingActivityFragment
{
    private static final String TAG = ViewDrawingFragment.class.getSimpleName();

    /**
     * Set in onActivityCreated from getDrawing and read by every click handler.
     */
    private Drawing drawing;
    /**
     * Unblurred preview kept for sharing; set only by the preview callback while the view is
     * bound, and recycled and cleared in onDestroyView.
     */
    private Bitmap previewBitmap;

    private LeaderboardManager leaderboardManager;
    /**
     * Package-private, like entryViews, so classes in this package can reach it; built only once
     * the canvas is bound.
     */
    DrawingPlaybackManager playbackManager;

    /**
     * These fields are set by ButterKnife.bind in onCreateView and nulled by ButterKnife.unbind in
     * onDestroyView; the image callbacks and onResume test them for null to tell whether a view is
     * live.
     */
    @Bind(R.id.viewDrawingFragment_drawingCanvas) protected DrawingCanvasView mDrawingCanvasView;
    @Bind(R.id.viewDrawingFragment_blurredDrawingImageView) protected ImageView mBlurredDrawingImageView;
    @Bind(R.id.viewDrawingFragment_creatorAvatar) protected UserAvatarView mCreatorAvatar;

    @Bind(R.id.viewDrawingFragment_wordTextView) protected TextView mWordTextView;
    @Bind(R.id.viewDrawingFragment_attributionTextView) protected TextView mAttributionTextView;

    @Bind(R.id.viewDrawingFragment_correctGuessesTextView) protected TextView mCorrectGuessesTextView;
    @Bind(R.id.viewDrawingFragment_incorrectGuessesTextView) protected TextView mIncorrectGuessesTextView;

    @Bind(R.id.viewDrawingFragment_correctGuessesPercentageProgressBar) protected CircularProgressBar mCorrectGuessesPercentageProgressBar;
    @Bind(R.id.viewDrawingFragment_incorrectGuessesPercentageProgressBar) protected CircularProgressBar mIncorrectGuessesPercentageProgressBar;

    @Bind(R.id.leaderboardFragment_titleTextView) protected KernedTextView mLeaderboardTitleTextView;
    @Bind(R.id.leaderboardFragment_noGuessesTextView) protected KernedTextView mLeaderboardNoGuessesTextView;

    /**
     * Filled in onCreateView with one wrapper per child of the entry container, in child order.
     */
    final ArrayList<LeaderboardManager.EntryView> entryViews = new ArrayList<>();

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Inflated without attaching to container, since the fragment manager adds the returned
        // view itself.
        final View view = inflater.inflate(R.layout.fragment_view_drawing, container, false);
        // Binding must come before any use of the bound fields below.
        ButterKnife.bind(this, view);

        // Configure the drawing canvas
        mDrawingCanvasView.setDrawingEnabled(false);
        // The listener gets the fragment and runs on layout passes of the canvas's view tree, once
        // sizes are known.
        mDrawingCanvasView.getViewTreeObserver().addOnGlobalLayoutListener(new ResetAnimationLayoutListener(this));

        // Dim the leaderboard text for the dark background
        mLeaderboardTitleTextView.setTextColor(Color.parseColor("#7FFFFFFF"));
        // In ARGB form the 7F alpha gives about half-transparent white, dimming both texts against
        // the dark leaderboard background.
        mLeaderboardNoGuessesTextView.setTextColor(Color.parseColor("#7FFFFFFF"));

        // Initialize the leaderboard view
        final ViewGroup viewContainer = (ViewGroup)view.findViewById(R.id.leaderboardFragment_entryContainer);
        // Assumes every child of the container is an entry row; each is wrapped as it stands, with
        // no type check.
        for(int index = 0; index < viewContainer.getChildCount(); index++) {
            final View entryView = viewContainer.getChildAt(index);
            final LeaderboardManager.EntryView entry = new LeaderboardManager.EntryView(entryView);
            this.entryViews.add(entry);
        }

        // Configure the leaderboard
        final View leaderboardView = view.findViewById(R.id.viewDrawingFragment_leaderboard);
        final View leaderboardBackgroundView = leaderboardView.findViewById(R.id.leaderboardFragment_backgroundView);
        // Looked up inside the leaderboard view rather than the whole layout, and switched to the
        // dark variant to sit over the blurred backdrop.
        leaderboardBackgroundView.setBackgroundResource(R.drawable.leaderboard_background_dark);

        return view;
    }

    @Override public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the bound views already exist when the drawing's data is
        // written into them.
        this.drawing = this.getDrawing();

        // Initialize the leaderboard manager
        this.leaderboardManager = new LeaderboardManager(this.getActivity(), this.drawing);
        // Created here rather than in onCreateView because it needs the drawing; both helpers
        // receive the fragment itself.
        this.leaderboardManager.setOnEntryClickListener(ViewDrawingEntryClickListener.create(this));
        this.leaderboardManager.setViewProvider(new LeaderboardEntryViewProvider(this));

        // Depends on the bound canvas, so it must follow ButterKnife.bind.
        this.playbackManager = new DrawingPlaybackManager(this.drawing, this.mDrawingCanvasView);

        // Generate a preview image for the drawing, then apply a blur for the background
        Drawing.getPreviewImage(this.drawing, (final Bitmap previewBitmap) -> {
            // The image may arrive after the view is destroyed and unbound; it is then not kept.
            if(ViewDrawingFragment.this.mBlurredDrawingImageView == null) {
                // Returning early also leaves previewBitmap null, so a later shareDrawing does
                // nothing.
                return;
            }

            ViewDrawingFragment.this.previewBitmap = previewBitmap;

            // Blurs an immutable copy because the loop recycles each input; without it the first
            // pass would recycle previewBitmap, which is still needed for sharing.
            Bitmap blurredBitmap = previewBitmap.copy(previewBitmap.getConfig(), false);

            // Apply the blur repeatedly
            for(int index = 0; index < 4; index++) {
                // Four passes in all; each yields a new bitmap and the previous one is recycled,
                // so only one intermediate stays alive.
                final Bitmap fastBlurBitmap = BitmapUtil.blur(getActivity(), blurredBitmap);
                blurredBitmap.recycle();
                blurredBitmap = fastBlurBitmap;
            }

            // Apply a dark tint
            final Bitmap filteredBitmap = BitmapUtil.applyColorFilter(blurredBitmap,
                new PorterDuffColorFilter(Color.parseColor("#4D000000"), PorterDuff.Mode.SRC_ATOP));
            // Only filteredBitmap survives; it is recycled later in onDestroyView through the
            // image view's drawable.
            blurredBitmap.recycle();

            // Display the filtered bitmap
            ViewDrawingFragment.this.mBlurredDrawingImageView.setImageBitmap(filteredBitmap);
        });

        // Setup the creator's avatar image
        final User creator = this.drawing.getCreator();
        // Initials show first and are cleared only once the profile picture arrives.
        ViewDrawingFragment.this.mCreatorAvatar.setInitialsText(NameFormatter.getInitials(creator.getName()));

        User.getProfilePicture(creator, (final Bitmap creatorPicture) -> {
            // Same unbound-view guard as the preview callback; a picture arriving after unbind is
            // not displayed.
            if(ViewDrawingFragment.this.mCreatorAvatar != null) {
                ViewDrawingFragment.this.mCreatorAvatar.setImageBitmap(creatorPicture);
                ViewDrawingFragment.this.mCreatorAvatar.setInitialsText(null);
            }
        });

        // Display the word
        this.mWordTextView.setText(this.drawing.getWord().getWordString());

        // Display the attribution
        final String firstName = NameFormatter.getFirstName(creator.getName());
        // The template's name placeholder is filled with the creator's first name only.
        final String attribution = StringTemplate.of(this.getString(R.string.attribution_text))
            .put("name", firstName).render();
        this.mAttributionTextView.setText(attribution);

        // Display the correct and incorrect guesses in the results
        final RealmList<Guess> guesses = this.drawing.getGuesses();
        this.mCorrectGuessesPercentageProgressBar.setMax(guesses.size());
        this.mIncorrectGuessesPercentageProgressBar.setMax(guesses.size());

        // Example: 10 guesses with 7 successes give both bars a max of 10, progress 7 and 3. With
        // no guesses both counts are 0, so the texts and bars are all hidden.
        final long successCount = guesses.where().equalTo("success", true).count();
        this.mCorrectGuessesTextView.setText(String.valueOf(successCount));
        this.mCorrectGuessesTextView.setVisibility(successCount > 0? View.VISIBLE : View.GONE);
        this.mCorrectGuessesPercentageProgressBar.setProgress((int)successCount);
        this.mCorrectGuessesPercentageProgressBar.setVisibility(successCount > 0? View.VISIBLE : View.GONE);

        final long failureCount = guesses.where().equalTo("success", false).count();
        this.mIncorrectGuessesTextView.setText(String.valueOf(failureCount));
        this.mIncorrectGuessesTextView.setVisibility(failureCount > 0? View.VISIBLE : View.GONE);
        this.mIncorrectGuessesPercentageProgressBar.setProgress((int)failureCount);
        this.mIncorrectGuessesPercentageProgressBar.setVisibility(failureCount > 0? View.VISIBLE : View.GONE);
    }

    @Override public void onStart()
    {
        super.onStart();

        // Hide the action bar
        this.hideActionBar();

        // The leaderboard manager is started, stopped and destroyed alongside the fragment.
        this.leaderboardManager.onStart();
    }

    @Override public void onResume()
    {
        super.onResume();

        // Reloaded on every resume so the entry count read next is current.
        this.leaderboardManager.reloadData();

        // unbind nulls this field, so the check skips the update when no view is bound.
        if(this.mLeaderboardTitleTextView != null) {
            // Show the no-guesses message only when the leaderboard is empty
            this.mLeaderboardNoGuessesTextView.setVisibility(this.leaderboardManager.getEntryCount() > 0? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The progress HUD shown while deleting would otherwise outlive the screen, since a successful
     * delete only finishes the activity.
     */
    @Override public void onStop()
    {
        super.onStop();

        // Remove any remaining loading indicators
        ProgressHud.dismissHud(this.getActivity());

        this.leaderboardManager.onStop();
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();

        // Recycle the bitmaps to free memory
        if(this.previewBitmap != null) {
            this.previewBitmap.recycle();
            this.previewBitmap = null;
        }

        // The blurred image's drawable holds the filtered bitmap from the preview callback; the
        // isRecycled check avoids recycling it twice.
        final Drawable drawingPlaceholderDrawable = this.mBlurredDrawingImageView.getDrawable();
        if(drawingPlaceholderDrawable instanceof BitmapDrawable) {
            final Bitmap drawingPlaceholderBitmap = ((BitmapDrawable)drawingPlaceholderDrawable).getBitmap();
            if(drawingPlaceholderBitmap != null && !drawingPlaceholderBitmap.isRecycled()) {
                drawingPlaceholderBitmap.recycle();
            }
        }

        // Holds the profile picture set by the avatar callback, if it arrived.
        final Drawable avatarDrawable = this.mCreatorAvatar.getImageDrawable();
        if(avatarDrawable instanceof BitmapDrawable) {
            final Bitmap avatarBitmap = ((BitmapDrawable)avatarDrawable).getBitmap();
            if(avatarBitmap != null && !avatarBitmap.isRecycled()) {
                avatarBitmap.recycle();
            }
        }

        // Unbinding comes last because the steps above read the bound image views; afterwards the
        // fields are null for late callbacks.
        ButterKnife.unbind(this);
    }

    @Override public void onDestroy()
    {
        super.onDestroy();

        this.leaderboardManager.onDestroy();
    }

    @OnClick(R.id.viewDrawingFragment_creatorClickRegion) protected void showCreatorGallery()
    {
        IntentLauncher.startGallery(this.getActivity(), this.drawing.getCreator());
    }

    @OnClick(R.id.viewDrawingFragment_guessResultsContainer) protected void showGuessResults()
    {
        IntentLauncher.startGuessResults(this.getActivity(), this.drawing);
    }

    @OnClick(R.id.viewDrawingFragment_doneButton) protected void done()
    {
        this.getActivity().finish();
    }

    @OnClick(R.id.viewDrawingFragment_sendButton) protected void sendToMessenger()
    {
        // getView is null once the view is gone, and then nothing is sent.
        final View view = this.getView();

        if(view != null) {
            // Take a screenshot of the view
            final Bitmap screenBitmap = BitmapUtil.captureView(view);

            // Isolate only the leaderboard from the screen
            final View leaderboardContainer = view.findViewById(R.id.viewDrawingFragment_leaderboardContainer);
            // The crop uses the container's position inside the captured view as offsets into the
            // full screenshot.
            final int[] offset = ViewUtil.getLocation(leaderboardContainer, view);
            // Example: a container at (0, 600) sized 1080×700 yields rows 600 to 1299 of the
            // screenshot. The region must lie inside the screenshot or createBitmap throws.
            final Bitmap bitmap = Bitmap.createBitmap(screenBitmap, offset[0], offset[1],
                leaderboardContainer.getWidth(), leaderboardContainer.getHeight());
            // The full screenshot is recycled once the crop exists; only the crop goes on to the
            // share container.
            screenBitmap.recycle();

            // Send the new bitmap to Messenger
            final ShareContainer shareContainer = new ShareContainer(this.getActivity(), bitmap, Bitmap.CompressFormat.JPEG, 80);
            bitmap.recycle();
            ShareHelper.sendToMessenger(this.getActivity(), this.drawing, shareContainer, null, false);
        }
    }

    @OnClick(R.id.viewDrawingFragment_shareButton) protected void shareDrawing()
    {
        // Shares the unblurred preview; nothing happens before the preview callback has run or
        // after onDestroyView clears it.
        if(this.previewBitmap != null) {
            final ShareContainer shareContainer = new ShareContainer(this.getActivity(), this.previewBitmap, Bitmap.CompressFormat.JPEG, 80);
            ShareHelper.share(this.getActivity(), shareContainer);
        }
    }

    @OnClick(R.id.viewDrawingFragment_optionsButton) protected void showDrawingActionsDialog()
    {
        // The creator's id is compared with the session user's id: the creator gets a delete
        // confirmation, anyone else a report confirmation, and either action runs only on the
        // positive button.
        final MaterialDialog.Builder dialog = new MaterialDialog.Builder(this.getActivity());

        // Customize the dialog for a deletion or report action
        if(this.drawing.getCreator().getId() == SessionManager.getInstance().getUser().getId()) {
            dialog.title(R.string.delete_drawing).content(R.string.delete_drawing_confirmation)
                .positiveText(R.string.delete).negativeText(android.R.string.cancel)
                .onPositive((materialDialog, which) -> {
                    // Shown for deletion only; it is dismissed in onDeleteDrawingError or in
                    // onStop.
                    ProgressHud.show(ViewDrawingFragment.this.getActivity(), R.string.please_wait___);
                    // The returned subscription is added to subscriptions, together with the
                    // fragment's others.
                    final Subscription subscription = Drawing.API.deleteDrawing(ViewDrawingFragment.this.drawing.getId())
                        .subscribe(new ViewDrawingDeleteSuccessAction(ViewDrawingFragment.this), new ViewDrawingDeleteErrorAction(ViewDrawingFragment.this));
                    ViewDrawingFragment.this.subscriptions.add(subscription);
                });
        }
        else {
            dialog.title(R.string.report_drawing).content(R.string.report_drawing_confirmation)
                .positiveText(R.string.report).negativeText(android.R.string.cancel)
                .onPositive((materialDialog, which) -> {
                    // Reporting shows no progress HUD, and its error action is a shared instance
                    // from getInstance rather than one built from the fragment.
                    final Subscription subscription = Drawing.API.reportDrawing(ViewDrawingFragment.this.drawing.getId())
                        .subscribe(new ViewDrawingReportSuccessAction(ViewDrawingFragment.this), ViewDrawingReportErrorAction.getInstance());
                    ViewDrawingFragment.this.subscriptions.add(subscription);
                });
        }

        // Display the dialog
        dialog.show();
    }

    /**
     * Static and package-private, with the fragment passed explicitly, so helper classes in this
     * package can call it.
     */
    static void showGuesserGallery(final ViewDrawingFragment fragment, final Guess guess)
    {
        IntentLauncher.startGallery(fragment.getActivity(), guess.getUser());
    }

    static void onDrawingDeleted(final ViewDrawingFragment fragment)
    {
        // Finishing the activity ends this screen.
        fragment.getActivity().finish();
    }

    static void onDeleteDrawingError(final ViewDrawingFragment fragment)
    {
        final String message = fragment.getString(R.string.delete_drawing_error);
        // The HUD from the delete confirmation is dismissed before the cancelable error dialog
        // appears.
        ProgressHud.dismissHud(fragment.getActivity());
        new MaterialDialog.Builder(fragment.getActivity()).title(R.string.oops).content(message).cancelable(true).show();
    }

    static void onDrawingReported(final ViewDrawingFragment fragment)
    {
        // Like a deletion, a report ends this screen by finishing the activity.
        fragment.getActivity().finish();
    }

    static void onReportDrawingError() {}
}
