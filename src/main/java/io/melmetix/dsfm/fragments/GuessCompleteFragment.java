/*
 * Shows the outcome of a guess on a drawing and lets the player act on it. The screen shows
 * whether the guess was right, the drawing, the word, the time taken, the creator, and how many
 * guesses on the drawing were right or wrong. It also shows a leaderboard and animates the coin
 * count once. The fragment lifecycle drives the work: onCreateView inflates and binds views, and
 * onActivityCreated fills them from the drawing and guess supplied by the base class. onStart,
 * onStop and onDestroy are forwarded to the leaderboard manager. onDestroyView recycles bitmaps
 * and unbinds, so asynchronous image callbacks check bound fields for null first. Click handlers
 * open galleries, share images, or open a feedback dialog whose chosen item comes back through
 * onItemSelected.
 */
package io.melmetix.dsfm.fragments;

import android.app.DialogFragment;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zynga.dsfm.R;

import io.melmetix.dsfm.activities.GuessActivityFragment;
import io.melmetix.dsfm.helpers.IntentLauncher;
import io.melmetix.dsfm.helpers.SoundPlayer;
import io.melmetix.dsfm.helpers.StringTemplate;
import io.melmetix.dsfm.models.LeaderboardManager;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.Guess;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.util.BitmapUtil;
import io.melmetix.dsfm.util.NameFormatter;
import io.melmetix.dsfm.util.ShareHelper;
import io.melmetix.dsfm.util.ViewUtil;
import io.melmetix.dsfm.widgets.CircularProgressBar;
import io.melmetix.dsfm.widgets.KernedTextView;
import io.melmetix.dsfm.widgets.UserAvatarView;

import java.util.ArrayList;

/**
 * Implements FeedbackSelectionListener so that it can receive the item chosen in the feedback
 * dialog it opens.
 */
public class GuessCompleteFragment extends GuessActivityFragment implements FeedbackSelectionListener {

    /**
     * The key is prefixed with the class name so it does not collide with other entries in the
     * same saved-state Bundle.
     */
    private static final String animateCoinsKey = GuessCompleteFragment.class.getName() + ".DID_ANIMATE_COINS";
    @Bind(R.id.guessCompleteFragment_successTextView)
    protected TextView mSuccessTextView;
    @Bind(R.id.guessCompleteFragment_drawingImageView)
    protected ImageView mDrawingImageView;
    @Bind(R.id.guessCompleteFragment_wordTextView)
    protected TextView mWordTextView;
    @Bind(R.id.guessCompleteFragment_timeTextView)
    protected TextView mElapsedTimeTextView;
    @Bind(R.id.guessCompleteFragment_commentButton)
    protected Button mCommentButton;
    @Bind(R.id.guessCompleteFragment_commentTextView)
    protected TextView mCommentTextView;
    @Bind(R.id.guessCompleteFragment_creatorAvatar)
    protected UserAvatarView mCreatorAvatar;
    @Bind(R.id.guessCompleteFragment_attributionTextView)
    protected TextView mAttributionTextView;
    @Bind(R.id.guessCompleteFragment_correctGuessesTextView)
    protected TextView mCorrectGuessesTextView;
    @Bind(R.id.guessCompleteFragment_incorrectGuessesTextView)
    protected TextView mIncorrectGuessesTextView;
    @Bind(R.id.guessCompleteFragment_correctGuessesPercentageProgressBar)
    protected CircularProgressBar mCorrectGuessesPercentageProgressBar;
    @Bind(R.id.guessCompleteFragment_incorrectGuessesPercentageProgressBar)
    protected CircularProgressBar mIncorrectGuessesPercentageProgressBar;
    @Bind(R.id.leaderboardFragment_titleTextView)
    protected KernedTextView mLeaderboardTitleTextView;
    @Bind(R.id.leaderboardFragment_noGuessesTextView)
    protected KernedTextView mLeaderboardNoGuessesTextView;
    /**
     * Holds one leaderboard entry wrapper per child of the entry container, in child order. It is
     * filled each time onCreateView runs.
     */
    final ArrayList<LeaderboardManager.EntryView> entryViews = new ArrayList<>();
    private Drawing drawing;
    private Guess guess;
    private LeaderboardManager leaderboardManager;
    /**
     * Set only when the preview arrives while the view still exists. It is cleared and recycled in
     * onDestroyView, so shareDrawing does nothing before the preview loads or after the view is
     * gone.
     */
    private Bitmap previewBitmap;
    /**
     * True once the coin animation and sound have run. It is restored in onCreate and saved in
     * onSaveInstanceState, so a rotation or recreation does not replay them.
     */
    private boolean didAnimateCoins = false;

    public GuessCompleteFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            didAnimateCoins = savedInstanceState.getBoolean(animateCoinsKey, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_guess_complete, container, false);
        // Binding must happen before the text colours below are set, because those fields are null
        // until bind assigns them.
        ButterKnife.bind(this, v);
        // ARGB colour: black with alpha 0x7F (127 of 255), so the labels draw at about half
        // opacity.
        mLeaderboardTitleTextView.setTextColor(Color.parseColor("#7F000000"));
        mLeaderboardNoGuessesTextView.setTextColor(Color.parseColor("#7F000000"));

        // Each child view of the container becomes one EntryView. A container with three rows, for
        // example, gives three entries at indices 0 to 2.
        ViewGroup entryContainer = (ViewGroup) v.findViewById(R.id.leaderboardFragment_entryContainer);
        for (int i = 0; i < entryContainer.getChildCount(); i++) {
            LeaderboardManager.EntryView entryView = new LeaderboardManager.EntryView(entryContainer.getChildAt(i));
            entryViews.add(entryView);
        }

        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();

        // Draw a black status bar on Lollipop and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(android.R.color.black));
        }

        // Both values come from the base class and must be read before anything below, because the
        // leaderboard and every label depend on them.
        drawing = getDrawing();
        guess = getGuess();

        // The manager is created here rather than in onCreate. onStart, onResume, onStop and
        // onDestroy call it without a null check, which relies on this method running first.
        leaderboardManager = new GuessCompleteLeaderboard(this, getActivity(), drawing);
        leaderboardManager.setOnEntryClickListener(GuessCompleteEntryClickListener.create(this));

        // The guess outcome picks the background, the headline string and its colour in one pass:
        // green and the correct text for a success, red and the incorrect text otherwise.
        getView().setBackgroundResource(guess.isSuccess() ? R.drawable.guess_correct_background : R.drawable.guess_incorrect_background);
        mSuccessTextView.setText(guess.isSuccess() ? R.string.guess_correct : R.string.guess_incorrect);
        mSuccessTextView.setTextColor(guess.isSuccess() ? getResources().getColor(R.color.dsfm_green) : getResources().getColor(R.color.dsfm_red));

        // The callback may fire after onDestroyView has nulled the bound views, hence the null
        // check; the bitmap is kept only while the view is there, for onDestroyView to recycle.
        Drawing.getPreviewImage(drawing, fetchedBitmap -> {
            if (mDrawingImageView != null) {
                previewBitmap = fetchedBitmap;
                mDrawingImageView.setImageBitmap(fetchedBitmap);
            }
        });

        long seconds = (long) guess.getDuration();
        // The elapsed time is shown only for a correct guess. The text is still set so that it is
        // ready whatever the visibility.
        mElapsedTimeTextView.setVisibility(guess.isSuccess() ? View.VISIBLE : View.GONE);
        mElapsedTimeTextView.setText(new SpannableString(formatTime(seconds)));

        final User creator = drawing.getCreator();

        String initials = NameFormatter.getInitials(creator.getName());
        mCreatorAvatar.setInitialsText(initials);

        // When the profile picture arrives it replaces the initials, which were set just above as
        // a placeholder. The null check skips the update if the view was already unbound.
        User.getProfilePicture(creator, fetchedBitmap -> {
            if (mCreatorAvatar != null) {
                mCreatorAvatar.setImageBitmap(fetchedBitmap);
                mCreatorAvatar.setInitialsText(null);
            }
        });

        mWordTextView.setText(drawing.getWord().getWordString());

        // A non-empty stored comment means feedback was already given. The button is swapped for
        // the text, the same swap that onItemSelected makes.
        String comment = getGuessWord();
        if (!TextUtils.isEmpty(comment)) {
            mCommentButton.setVisibility(View.GONE);
            mCommentTextView.setVisibility(View.VISIBLE);
            mCommentTextView.setText(comment);
        }

        String creatorName = NameFormatter.getDisplayName(creator.getName());
        // The template's name placeholder is filled with the creator's display name. Surrounding
        // whitespace is trimmed from the rendered text.
        String attribution = StringTemplate.of(getString(R.string.attribution_text)).put("name", creatorName).render().trim();
        mAttributionTextView.setText(attribution);

        io.realm.RealmList<Guess> guesses = drawing.getGuesses();
        // Both rings use the total guess count as their maximum. Their progress values are the
        // correct and incorrect counts, so together they split the whole.
        mCorrectGuessesPercentageProgressBar.setMax(guesses.size());
        mIncorrectGuessesPercentageProgressBar.setMax(guesses.size());


        // Example: 10 guesses with 7 successes gives correctCount 7 and incorrectCount 3, so the
        // rings fill to 7/10 and 3/10. With no guesses both counts are 0, so both numbers and both
        // rings are hidden.
        long correctCount = guesses.where()
                .equalTo("success", Boolean.valueOf(true))
                .count();
        mCorrectGuessesTextView.setText(String.valueOf(correctCount));
        mCorrectGuessesTextView.setVisibility(correctCount > 0 ? View.VISIBLE : View.GONE);
        mCorrectGuessesPercentageProgressBar.setProgress((int) correctCount);
        mCorrectGuessesPercentageProgressBar.setVisibility(correctCount > 0 ? View.VISIBLE : View.GONE);

        long incorrectCount = guesses.where()
                .equalTo("success", Boolean.valueOf(false))
                .count();
        mIncorrectGuessesTextView.setText(String.valueOf(incorrectCount));
        mIncorrectGuessesTextView.setVisibility(incorrectCount > 0 ? View.VISIBLE : View.GONE);
        mIncorrectGuessesPercentageProgressBar.setProgress((int) incorrectCount);
        mIncorrectGuessesPercentageProgressBar.setVisibility(incorrectCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards the start event to the leaderboard manager, which is created in
        // onActivityCreated.
        leaderboardManager.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Data is reloaded on every resume. The "no guesses" label shows only when the reload
        // yields zero entries.
        leaderboardManager.reloadData();
        if (mLeaderboardTitleTextView != null) {
            mLeaderboardNoGuessesTextView.setVisibility(leaderboardManager.getEntryCount() > 0 ? View.GONE : View.VISIBLE);
        }

        if (!didAnimateCoins) {
            // The coin fragment is searched for first among child fragments and then in this
            // fragment's own fragment manager. If neither finds it, the animation is skipped.
            CoinInfoFragment coinsFragment = (CoinInfoFragment) getChildFragmentManager().findFragmentById(R.id.guessCompleteFragment_coinInfoFragment);
            if (coinsFragment == null) {
                coinsFragment = (CoinInfoFragment) getFragmentManager().findFragmentById(R.id.guessCompleteFragment_coinInfoFragment);
            }
            if (coinsFragment != null) {
                long coins = SessionManager.getInstance().getUser().getCoins();
                // Example: the user now has 120 coins and the word's difficulty is 5. The counter
                // is set to 115 without animation, then animated up to 120.
                long coinsBefore = coins - drawing.getWord().getDifficulty();

                // Go back to the original coin count
                coinsFragment.setCoinCount(coinsBefore, false);
                // Animate the change in coins
                coinsFragment.setCoinCount(coins, true);
            }
            // Set whether or not a coin fragment was found, so the sound plays at most once per
            // fragment instance.
            didAnimateCoins = true;

            SoundPlayer.playSound(getActivity());

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        leaderboardManager.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the animation flag under the class-prefixed key that onCreate reads back.
        outState.putBoolean(animateCoinsKey, didAnimateCoins);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Aggressively free the bitmaps to prevent leaks
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        Drawable drawingDrawable = mDrawingImageView.getDrawable();
        if (drawingDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawingDrawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        Drawable avatarDrawable = mCreatorAvatar.getImageDrawable();
        if (avatarDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) avatarDrawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        // Unbinding comes last because the recycling steps above read mDrawingImageView and
        // mCreatorAvatar, which unbind sets to null.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.guessCompleteFragment_creatorClickRegion)
    protected void showCreatorGallery() {
        IntentLauncher.startGallery(getActivity(), drawing.getCreator());
    }

    @OnClick(R.id.guessCompleteFragment_guessResultsContainer)
    protected void showGuessResults() {
        IntentLauncher.startGuessResults(getActivity(), drawing);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        leaderboardManager.onDestroy();
    }

    @OnClick(R.id.guessCompleteFragment_doneButton)
    protected void done() {
        getActivity().finish();
    }

    @OnClick(R.id.guessCompleteFragment_sendButton)
    protected void sendToMessenger() {
        // getView is null when no view exists, and then the method does nothing.
        View view = getView();
        if (view != null) {
            // Render the result into a bitmap
            Bitmap bitmap = BitmapUtil.captureView(view);

            // Crop the bitmap to the leaderboard container
            View leaderboard = view.findViewById(R.id.guessCompleteFragment_leaderboardContainer);
            // loc holds the container's x and y offset within the root view. Together with its
            // width and height, it marks the rectangle cut from the full screenshot, for example
            // 1080 by 600 pixels at (0, 900).
            int[] loc = ViewUtil.getLocation(leaderboard, view);
            Bitmap cropped = Bitmap.createBitmap(bitmap, loc[0], loc[1], leaderboard.getWidth(), leaderboard.getHeight());
            bitmap.recycle();

            Drawing.ShareContainer shareContainer = new Drawing.ShareContainer(getActivity(), cropped, Bitmap.CompressFormat.JPEG, 80);
            cropped.recycle();

            ShareHelper.sendToMessenger(getActivity(), drawing, shareContainer, getSession(), false);
        }
    }

    @OnClick(R.id.guessCompleteFragment_shareButton)
    protected void shareDrawing() {
        // Shares only the drawing preview, compressed as JPEG at quality 80.
        if (previewBitmap != null) {
            Drawing.ShareContainer shareContainer = new Drawing.ShareContainer(getActivity(), previewBitmap, Bitmap.CompressFormat.JPEG, 80);
            ShareHelper.share(getActivity(), shareContainer);
        }
    }

    /**
     * The duration is broken into hours, minutes and seconds, and zero units are skipped. Example:
     * 3725 seconds gives hours 3725/60/60 = 1, minutes (3725/60)%60 = 2 and seconds 3725%60 = 5,
     * so the text reads 1, 2 and 5, each followed by its unit and separated by spaces. An input of
     * 0 yields empty text.
     */
    private CharSequence formatTime(long seconds) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        long hours = seconds / 60 / 60;
        if (hours > 0) {
            appendTimeUnit(builder, getString(R.string.hours_abbrev), hours);
        }

        long minutes = (seconds / 60) % 60;
        if (minutes > 0) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            appendTimeUnit(builder, getString(R.string.minutes_abbrev), minutes);
        }

        long secondsOnly = seconds % 60;
        if (secondsOnly > 0) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            appendTimeUnit(builder, getString(R.string.seconds_abbrev), secondsOnly);
        }

        return builder;
    }

    /**
     * Appends the number in bold, then the upper-cased unit in normal weight at 0.8 of the text
     * size. The exclusive-exclusive spans do not grow onto text appended later.
     */
    private static void appendTimeUnit(SpannableStringBuilder builder, String unit, long value) {
        int start = builder.length();
        builder.append(String.valueOf(value));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = builder.length();
        builder.append(unit.toUpperCase());
        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        builder.setSpan(normalSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(0.8f), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @OnClick(R.id.guessCompleteFragment_commentButton)
    protected void showCommentDialog() {
        Bundle args = new Bundle();
        String creatorName = NameFormatter.getDisplayName(drawing.getCreator().getName());
        args.putString(DrawingFeedbackDialogFragment.CREATOR_NAME_KEY, creatorName);

        String className = DrawingFeedbackDialogFragment.class.getName();
        DialogFragment fragment = (DialogFragment) Fragment.instantiate(getActivity(), className, args);
        // Setting this fragment as the target, with request code 0, lets the dialog reach it
        // through getTargetFragment. The fragment's class name serves as the transaction tag.
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), className);
    }

    @Override
    public final void onItemSelected(String item) {
        // Stores the item with setGuessWord, which onActivityCreated reads back through
        // getGuessWord when the view is rebuilt. The button is then swapped for the comment text
        // on screen.
        setGuessWord(item);
        mCommentButton.setVisibility(View.GONE);
        mCommentTextView.setVisibility(View.VISIBLE);
        mCommentTextView.setText(item);
    }

    // Opens the gallery of the user who made the given guess; used by the leaderboard entry click listener
    static void showGuesserGallery(GuessCompleteFragment fragment, Guess guess) {
        IntentLauncher.startGallery(fragment.getActivity(), guess.getUser());
    }
}
