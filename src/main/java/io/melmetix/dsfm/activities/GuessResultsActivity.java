/*
 * Looks up the drawing named by the intent in the default realm, then builds two tabs whose
 * fragments differ only in one boolean argument; TabLayoutActivity reads them through getTabs. The
 * realm is closed only in onDestroy, so the drawing taken from it stays usable while the screen
 * lives.
 */
package io.melmetix.dsfm.activities;

import android.os.Bundle;

import com.zynga.dsfm.R;

import io.realm.Realm;
import io.melmetix.dsfm.fragments.GuessResultsFragment;
import io.melmetix.dsfm.models.realm.Drawing;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the guesses of one drawing in two tabs: the correct guesses, then the incorrect ones.
 */
public class GuessResultsActivity extends TabLayoutActivity {

    public static final String EXTRA_DRAWING_ID = GuessResultsActivity.class.getName() + ".DRAWING_ID";

    private Realm realm;
    Drawing drawing;

    private final List<TabInfo> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        realm = Realm.getDefaultInstance();
        // A missing extra gives -1, which is looked up like any other id.
        long drawingId = getIntent().getLongExtra(EXTRA_DRAWING_ID, -1L);
        drawing = realm.where(Drawing.class)
                .equalTo("id", Long.valueOf(drawingId))
                .findFirst();

        // The fragments read the drawing, so an unknown id fails here.
        if (drawing == null) {
            throw new IllegalArgumentException("Drawing ID '" + drawingId + "' not found.");
        }

        // The order of adding sets the tab order: correct guesses come first.
        tabs.add(createTab(true, getString(R.string.correct_guesses)));
        tabs.add(createTab(false, getString(R.string.incorrect_guesses)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        realm.close();
    }

    @Override
    public List<TabInfo> getTabs() {
        return tabs;
    }

    /**
     * Each tab gets its own Bundle, so the two fragments never share argument objects.
     */
    private static TabInfo createTab(boolean showCorrectGuesses, String title) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(GuessResultsFragment.SHOW_CORRECT_GUESSES_KEY, showCorrectGuesses);

        return new TabInfo(GuessResultsFragment.class, title, arguments);
    }
}
