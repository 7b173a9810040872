package io.melmetix.dsfm.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zynga.dsfm.R;

import io.realm.Realm;
import io.melmetix.dsfm.fragments.GuessFragment;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.Guess;

/**
 * Guesses one drawing: shows a {@link GuessFragment}, which replaces itself with the result screen
 * once the guess is saved. The fragments keep the drawing, the saved guess and the comment chosen
 * on the result screen here; the comment is sent when the screen closes.
 */
public class GuessActivity extends FragmentHostActivity {

    private static final String TAG = GuessActivity.class.getSimpleName();

    public static final String EXTRA_DRAWING_ID = GuessActivity.class.getName() + ".DRAWING_ID";

    /**
     * The drawing's position in the gallery that started this activity; it is handed back as the
     * result, so the gallery refreshes that one item.
     */
    public static final String EXTRA_GALLERY_POSITION = GuessActivity.class.getName() + ".GALLERY_POSITION";

    /**
     * The Messenger session to reply in, when Messenger opened the app to guess; absent otherwise.
     */
    public static final String EXTRA_SESSION = GuessActivity.class.getName() + ".SESSION";

    private static final String GUESS_ID_KEY = GuessActivity.class.getName() + ".GUESS_ID";
    private static final String COMMENT_KEY = GuessActivity.class.getName() + ".COMMENT";

    /**
     * Opened in onCreate and closed in onDestroy; drawing and guess are live objects of this
     * realm, so they can only be used while it is open.
     */
    Realm realm;

    /**
     * The Messenger session when Messenger opened this screen to reply; null otherwise.
     */
    com.facebook.messenger.MessengerThreadParams session;

    Drawing drawing;

    /**
     * The saved guess; set by GuessFragment when the server has taken it.
     */
    public Guess guess;

    String comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        realm = Realm.getDefaultInstance();
        session = (com.facebook.messenger.MessengerThreadParams) getIntent().getSerializableExtra(EXTRA_SESSION);
        // -1 means the extra is absent, and the lookup then finds no drawing.
        long drawingId = getIntent().getLongExtra(EXTRA_DRAWING_ID, -1L);
        drawing = realm.where(Drawing.class)
                .equalTo("id", Long.valueOf(drawingId))
                .findFirst();

        // The drawing must already be stored (the gallery, MainActivity and push store it first).
        if (drawing == null) {
            throw new IllegalArgumentException("Drawing ID '" + drawingId + "' not found.");
        }

        Intent result = new Intent();
        result.putExtra(EXTRA_GALLERY_POSITION, getIntent().getIntExtra(EXTRA_GALLERY_POSITION, -1));
        // Set at once, so closing the screen hands back RESULT_OK and the gallery position (-1
        // when none was given). Up with an empty back stack overwrites it with RESULT_CANCELED.
        setResult(RESULT_OK, result);

        // -1 marks "no saved guess", the value onSaveInstanceState writes when guess is null.
        if (savedInstanceState != null) {
            comment = savedInstanceState.getString(COMMENT_KEY);
            long guessId = savedInstanceState.getLong(GUESS_ID_KEY, -1L);
            if (guessId != -1L) {
                guess = realm.where(Guess.class)
                        .equalTo("id", Long.valueOf(guessId))
                        .findFirst();
            }
        }

        // After recreation the restored fragment (guess or result) is kept.
        if (getContentFragment() == null) {
            showFragment(Fragment.instantiate(this, GuessFragment.class.getName()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guess;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(COMMENT_KEY, comment);
        // Writes -1 for a guess that is not saved yet; onCreate skips the lookup for -1.
        outState.putLong(GUESS_ID_KEY, guess != null ? guess.getId() : -1L);
    }

    /**
     * Sends the comment chosen on the result screen, once, as the screen closes (done, back, or
     * the reply to Messenger).
     */
    @Override
    public void finish() {
        // Needs a saved guess and a non-empty comment. Clearing comment keeps a second call to
        // finish from sending it again.
        if (guess != null && !TextUtils.isEmpty(comment)) {
            // The callbacks only call static methods, so a result that arrives after the screen is
            // gone touches no views.
            Guess.API.addFeedback(drawing.getId(), guess.getId(), comment)
                    .subscribe(new CommentSentCallback(this), new CommentErrorCallback(this));
            comment = null;
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        realm.close();
    }

    /**
     * The comment was sent; Guess.API has already stored the guess with it.
     */
    static void onCommentSent() {
    }

    /**
     * The comment could not be sent; the screen is gone, so it is only logged.
     */
    static void onCommentSendFailed() {
        Log.w(TAG, "Error sending the comment on the guess.");
    }
}
