package io.melmetix.dsfm.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.facebook.messenger.MessengerUtils;

import io.melmetix.dsfm.models.realm.Drawing;

import java.io.IOException;

/**
 * Sends drawings and result pictures to Messenger, or to any app that takes an image.
 */
public final class ShareHelper {
    private static final String TAG = ShareHelper.class.getSimpleName();
    /** Messenger's package, which receives the drawings. */
    private static final String MESSENGER_PACKAGE = "com.facebook.orca";

    private ShareHelper() {
    }

    /**
     * The picture on a white background, so transparent parts don't turn black once it is
     * stored as a JPEG.
     */
    public static Bitmap prepareBitmap(Activity activity, Bitmap bitmap) {
        Bitmap prepared = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(prepared);
        // White goes down first so transparent pixels of the drawing come out white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return prepared;
    }

    /**
     * Sends a drawing just created on the server, with its preview, to Messenger (see
     * sendToMessenger). Returns false when it could not be sent, so that the caller can offer a
     * retry.
     */
    public static boolean saveDrawingWithPreview(Activity activity, Drawing drawing, BitmapShareContainer container,
                                                 com.facebook.messenger.MessengerThreadParams session, boolean finishActivity) {
        // Same result as sendToMessenger.
        return sendToMessenger(activity, drawing, container, session, finishActivity);
    }

    /**
     * With a session (Messenger opened this app to reply in a conversation) the image goes back to
     * Messenger as the activity's result, and the activity finishes. Without one, Messenger is
     * started with the image, or, when it isn't installed, a chooser of the apps that take images;
     * finishActivity then says whether the activity finishes after. Returns false when the image
     * could not be written or no app takes it.
     */
    public static boolean sendToMessenger(Activity activity, Drawing drawing, BitmapShareContainer container,
                                          com.facebook.messenger.MessengerThreadParams session, boolean finishActivity) {
        Intent intent = createShareIntent(container);
        if (intent == null) {
            return false;
        }
        // The drawing's id goes with the image, and comes back when Messenger opens the app to reply to it.
        intent.putExtra(MessengerUtils.EXTRA_METADATA, String.valueOf(drawing.getId()));
        if (session != null) {
            // The image goes back as the result to the Messenger conversation that started this
            // activity.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return true;
        }

        // Limits the intent to Messenger. resolveActivity returns null when Messenger isn't
        // installed.
        intent.setPackage(MESSENGER_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // The package has to go first. Otherwise the chooser could only list Messenger, which
            // is missing.
            intent.setPackage(null);
            intent = Intent.createChooser(intent, null);
        }
        if (!startActivity(activity, intent)) {
            return false;
        }
        // The activity finishes only after a successful start, so on false it stays and the caller
        // can offer a retry.
        if (finishActivity) {
            activity.finish();
        }
        return true;
    }

    /**
     * Offers the image to the apps that take one, through the system chooser.
     */
    public static boolean share(Activity activity, BitmapShareContainer container) {
        Intent intent = createShareIntent(container);
        // The chooser is built only when the image was written.
        return intent != null && startActivity(activity, Intent.createChooser(intent, null));
    }

    /**
     * A send intent with the container's image, readable by the receiving app; null when the
     * image file could not be written.
     */
    private static Intent createShareIntent(BitmapShareContainer container) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        try {
            // getImageUri can throw IOException; the share then fails with null and false.
            intent.putExtra(Intent.EXTRA_STREAM, container.getImageUri());
        } catch (IOException e) {
            Log.e(TAG, "Could not write the image to share", e);
            return null;
        }
        intent.setType(container.getImageMimeType());
        // Lets the receiving app read the content URI without a permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static boolean startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No app takes the image", e);
            return false;
        }
    }
}
