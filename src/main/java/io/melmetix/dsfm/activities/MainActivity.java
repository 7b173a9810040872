package io.melmetix.dsfm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.messenger.MessengerUtils;
import com.zynga.dsfm.R;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.melmetix.dsfm.fragments.GalleryFragment;
import io.melmetix.dsfm.fragments.ProgressHud;
import io.melmetix.dsfm.fragments.SettingsFragment;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.notifications.model.GuessNotificationData;
import io.melmetix.dsfm.services.ZTrack;

import rx.Subscription;

/**
 * The home screen: the community gallery under the coin toolbar, with buttons for a new drawing
 * and for the settings. While it is shown, drawings sent to the player come to it instead of the
 * notification bar. Messenger starts it in a conversation to reply with a guess or a drawing.
 */
public class MainActivity extends CoinToolbarActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Drawing and guessing share one request code, so onActivityResult passes on a picture from
     * either of them.
     */
    private static final int REQUEST_REPLY = 1;

    /**
     * The conversation that Messenger opened the app in; null otherwise. The drawings and guesses
     * started from here reply in it.
     */
    private com.facebook.messenger.MessengerThreadParams session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.app_name));

        // Without a user id GalleryFragment shows everyone else's drawings. After recreation the
        // restored fragment is kept.
        if (getContentFragment() == null) {
            showFragment(new GalleryFragment());
        }

        // A message that names a drawing is answered with a guess of it, anything else with a new
        // drawing. After recreation the screen opened for it is kept.
        session = MessengerUtils.getMessengerThreadParamsForIntent(getIntent());
        if (session != null && savedInstanceState == null) {
            if (TextUtils.isEmpty(session.metadata)) {
                startQuickDrawRequest();
            } else {
                // Long.parseLong throws NumberFormatException unless metadata is a plain drawing
                // id.
                guessDrawing(Long.parseLong(session.metadata));
            }
        }
    }

    /**
     * The picture that the drawing or guess screen made for the conversation goes on to Messenger.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result carrying a picture in EXTRA_STREAM is passed on, with the child's result
        // code. A cancel with no data, or no session, keeps the home screen open.
        if (session != null && data != null && data.hasExtra(Intent.EXTRA_STREAM)) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The home screen showing ends the app's load; ZTrack reports only the first time.
        ZTrack.markLoadEnd(this);

        // Registered in onResume and removed in onPause, so messages reach this screen only while
        // it is in front.
        startGettingNotifications();
    }

    @Override
    protected void onPause() {
        // Once hidden, messages go back to GCMService, which shows them in the notification bar.
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    protected void createNewDrawing() {
        Intent intent = new Intent(this, DrawActivity.class);
        // session may be null; DrawActivity then reads a null session and draws without replying
        // in a conversation.
        intent.putExtra(DrawActivity.EXTRA_SESSION, session);
        startActivityForResult(intent, REQUEST_REPLY);
    }

    protected void showSettingsActivity() {
        Intent intent = new Intent(this, SingleFragmentActivity.class);
        intent.putExtra(SingleFragmentActivity.EXTRA_FRAGMENT_CLASS, SettingsFragment.class.getName());
        startActivity(intent);
    }

    /**
     * Closes the loading HUD, if one is shown, and starts a new drawing.
     */
    void onStartDrawing() {
        ProgressHud.dismissHud(this);
        createNewDrawing();
    }

    /**
     * A request to draw from a conversation: the player's coins and bombs are brought up to date
     * behind a HUD whose cancel drops the request, then the drawing starts, even if they could not be.
     */
    private void startQuickDrawRequest() {
        ProgressHud hud = ProgressHud.show(this, R.string.please_wait___);
        StartDrawingAction startDrawing = new StartDrawingAction(this);
        // The same action handles both success and error, so the drawing starts either way.
        Subscription s = User.API.get(SessionManager.getInstance().getUserId()).subscribe(startDrawing, startDrawing);
        tracker.add(s);
        // When show returns null there is no HUD to cancel, and the request runs to its end.
        if (hud != null) {
            hud.setOnCancelListener(QuickDrawCancelListener.create(s));
        }
    }

    /**
     * Subscribes to the messages GCMService posts, so guess requests come to this screen.
     */
    void startGettingNotifications() {
        EventBus eventBus = EventBus.getDefault();
        // EventBus throws when an object is registered twice, so an existing registration is kept.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * A drawing was sent to the player to guess: a dialog offers to open it. Delivered on the main
     * thread, whichever thread posted it.
     */
    public void onEventMainThread(GuessNotificationData notification) {
        de.b.a.a.a.c_2 dialog = new de.b.a.a.a.c_2(this);
        dialog.setTitle(notification.getTitle());
        dialog.setContentView(R.layout.dialog_guess_notification);
        ((TextView) dialog.findViewById(R.id.guessNotificationDialog_messageTextView)).setText(notification.getMessage());
        dialog.findViewById(R.id.guessNotificationDialog_guessButton)
                .setOnClickListener(MainDrawingClickListener.create(this, notification, dialog));
        dialog.show();
    }

    /**
     * Closes the dialog and opens the drawing to guess.
     */
    void guessWordForDrawing(GuessNotificationData notification, de.b.a.a.a.c_2 dialog) {
        dialog.dismiss();
        guessDrawing(notification.drawingId);
    }

    /**
     * Opens the drawing to guess. A drawing not stored yet is loaded first, behind a HUD whose
     * cancel drops the load.
     */
    private void guessDrawing(final long drawingId) {
        boolean stored;
        // A short-lived realm just for this lookup; try-with-resources closes it before the guess
        // screen starts.
        try (Realm realm = Realm.getDefaultInstance()) {
            stored = realm.where(Drawing.class).equalTo("id", drawingId).findFirst() != null;
        }

        if (stored) {
            startGuess(drawingId);
        } else {
            ProgressHud hud = ProgressHud.show(this, R.string.please_wait___);
            // startGuess is given the loaded drawing's id; GuessActivity throws if that id is not
            // stored by then.
            Subscription s = Drawing.API.get(drawingId)
                    .subscribe(drawing -> {
                        ProgressHud.dismissHud(this);
                        startGuess(drawing.getId());
                    }, new LoadDrawingErrorCallback(this, true));
            tracker.add(s);
            if (hud != null) {
                // Cancelling unsubscribes, so neither the guess screen nor the error dialog
                // follows.
                hud.setOnCancelListener(MainDialogCancelListener.create(s));
            }
        }
    }

    private void startGuess(long drawingId) {
        Intent intent = new Intent(this, GuessActivity.class);
        intent.putExtra(GuessActivity.EXTRA_DRAWING_ID, drawingId);
        intent.putExtra(GuessActivity.EXTRA_SESSION, session);
        // Uses the same request code as drawing, so the picture from the guess also goes on to
        // Messenger.
        startActivityForResult(intent, REQUEST_REPLY);
    }

    /**
     * Tells the player that loading failed; with dismissHud the loading HUD is closed first.
     */
    void showLoadError(boolean dismissHud) {
        if (dismissHud) {
            ProgressHud.dismissHud(this);
        }

        new MaterialDialog.Builder(this)
                .title(R.string.oops)
                .content(R.string.load_drawing_error)
                .positiveText(android.R.string.ok)
                .show();
    }

    /**
     * Each cancel handler unsubscribes, so no success or error callback of that request runs
     * afterwards.
     */
    static void onChooseDrawingCancel(Subscription subscription) {
        subscription.unsubscribe();
    }

    static void onLoadDrawingCancel(Subscription subscription) {
        subscription.unsubscribe();
    }

    static void onQuickDrawRequestCancel(Subscription subscription) {
        subscription.unsubscribe();
    }
}
