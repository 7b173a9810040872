/*
 * Shows one stored Drawing in a ViewDrawingFragment. onCreate loads the Drawing whose ID comes in
 * the intent extra from the default Realm and keeps it in a package-visible field. Without the
 * extra the ID is -1, and any ID with no matching Drawing throws. The fragment is created only
 * when none is hosted yet, and the Realm stays open until onDestroy.
 */
package io.melmetix.dsfm.activities;

import android.app.Fragment;
import android.os.Bundle;

import io.realm.Realm;
import io.melmetix.dsfm.fragments.ViewDrawingFragment;
import io.melmetix.dsfm.models.realm.Drawing;

public class ViewDrawingActivity extends FragmentHostActivity {

    private static final String TAG = ViewDrawingActivity.class.getSimpleName();

    public static final String EXTRA_DRAWING_ID = ViewDrawingActivity.class.getName() + ".DRAWING_ID";

    private Realm realm;
    Drawing drawing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        realm = Realm.getDefaultInstance();
        long drawingId = getIntent().getLongExtra(EXTRA_DRAWING_ID, -1L);
        drawing = realm.where(Drawing.class)
                .equalTo("id", Long.valueOf(drawingId))
                .findFirst();

        if (drawing == null) {
            throw new IllegalArgumentException("Drawing ID '" + drawingId + "' not found.");
        }

        if (getContentFragment() == null) {
            ViewDrawingFragment viewDrawingFragment = (ViewDrawingFragment) Fragment.instantiate(this,
                    ViewDrawingFragment.class.getName());
            showFragment(viewDrawingFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closed last, because the Drawing read from this Realm is a live Realm object and cannot
        // be used after the Realm is closed.
        realm.close();
    }
}
