/*
 * Starts the drawing, guess results and gallery screens with explicit intents, passing only the
 * record's id rather than the object.
 */
package io.melmetix.dsfm.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.melmetix.dsfm.activities.GuessResultsActivity;
import io.melmetix.dsfm.activities.SingleFragmentActivity;
import io.melmetix.dsfm.activities.ViewDrawingActivity;
import io.melmetix.dsfm.fragments.GalleryFragment;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;

public final class IntentLauncher {

    public static void startGuessResults(Context context, Drawing drawing) {
        Intent intent = new Intent(context, GuessResultsActivity.class);
        // The drawing must be non-null; only its id goes into the extra.
        intent.putExtra(GuessResultsActivity.EXTRA_DRAWING_ID, drawing.getId());
        context.startActivity(intent);
    }

    public static void startViewDrawing(Context context, Drawing drawing) {
        Intent intent = new Intent(context, ViewDrawingActivity.class);
        // The drawing must be non-null; the screen receives only its id.
        intent.putExtra(ViewDrawingActivity.EXTRA_DRAWING_ID, drawing.getId());
        context.startActivity(intent);
    }

    public static void startGallery(Context context, User user) {
        final Intent intent = new Intent(context, SingleFragmentActivity.class);
        // The gallery has no activity of its own: SingleFragmentActivity gets the fragment class
        // name and a separate args bundle holding the user id.
        intent.putExtra(SingleFragmentActivity.EXTRA_FRAGMENT_CLASS,
                GalleryFragment.class.getName());
        final Bundle args = new Bundle();
        args.putLong(GalleryFragment.USER_ID_EXTRA, user.getId());
        intent.putExtra(SingleFragmentActivity.EXTRA_FRAGMENT_ARGS, args);
        context.startActivity(intent);
    }

}
