package io.melmetix.dsfm.activities;

import android.os.Bundle;

import io.realm.Realm;
import io.melmetix.dsfm.fragments.DrawFragment;
import io.melmetix.dsfm.fragments.DrawWordSelectFragment;
import io.melmetix.dsfm.models.realm.Word;

/**
 * Hosts a new drawing: the word choice first, then the canvas for the chosen word. The fragments
 * share the activity's word, realm and Messenger session.
 */
public class DrawActivity extends CoinToolbarActivity {
    private static final String CLASS_NAME = DrawActivity.class.getName();
    /**
     * The word is saved by id only and looked up again in the realm when the activity is
     * recreated.
     */
    private static final String STATE_WORD_ID_KEY = CLASS_NAME + ".STATE_WORD_ID";

    /**
     * The Messenger session to reply in, when Messenger opened the app to draw; absent otherwise.
     */
    public static final String EXTRA_SESSION = CLASS_NAME + ".SESSION";

    private Word word;
    private Realm realm;
    private com.facebook.messenger.MessengerThreadParams session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opened before super.onCreate, so fragments restored by it can already use it.
        realm = Realm.getDefaultInstance();

        super.onCreate(savedInstanceState);

        session = (com.facebook.messenger.MessengerThreadParams) getIntent().getSerializableExtra(EXTRA_SESSION);

        // If the saved word is no longer stored, findFirst returns null and word stays null.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_WORD_ID_KEY)) {
            word = realm.where(Word.class).equalTo("id", savedInstanceState.getLong(STATE_WORD_ID_KEY)).findFirst();
        }

        // After recreation the restored fragment is kept.
        if (getContentFragment() == null) {
            showFragment(new DrawWordSelectFragment());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved while no word is chosen, so onCreate finds no key and word stays null.
        if (word != null) {
            outState.putLong(STATE_WORD_ID_KEY, word.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the instance opened in onCreate; every getDefaultInstance must be matched by one
        // close.
        realm.close();
    }

    /**
     * Replaces the word choice with the canvas for the chosen word.
     */
    public void showDrawFragment() {
        showFragment(new DrawFragment());
    }

    /**
     * These static accessors read the fields directly, so a word that is not set yet comes back as
     * null.
     */
    public static Word getWord(DrawActivity activity) {
        return activity.word;
    }

    public static void setWord(DrawActivity activity, Word word) {
        activity.word = word;
    }

    public static Realm getRealm(DrawActivity activity) {
        return activity.realm;
    }

    public static com.facebook.messenger.MessengerThreadParams getSession(DrawActivity activity) {
        return activity.session;
    }
}
