package io.melmetix.dsfm.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.zynga.dsfm.R;

/**
 * A base activity that contains a {@link Toolbar} at the top and an area for fragments.
 */
public abstract class FragmentHostActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {
    /**
     * Null when the layout has no title TextView; setActionBarTitle then sets the action bar title
     * instead.
     */
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpLayout();
    }

    /**
     * Sets the layout, the toolbar and its title view up; onCreate calls it once, so subclasses
     * find their views right after super.onCreate.
     */
    protected void setUpLayout() {
        // Set the layout id to use.
        setContentView(getLayoutId());

        // Get the toolbar from the layout id and set it as the activity's action bar.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.singleFragmentActivity_toolbar);
        // The toolbar has to come from the layout set above, so setContentView must run first.
        setSupportActionBar(toolbar);

        toolbarTitle = (TextView) findViewById(R.id.singleFragmentActivity_toolbarTitleTextView);

        // Null when there is neither a toolbar nor a themed action bar, so both uses below check
        // for it.
        final android.support.v7.app.ActionBar actionBar =  getSupportActionBar();

        // When the layout has its own title TextView, the action bar gets its own title changed
        // through this call.
        if (toolbarTitle != null && actionBar != null) {
            // Hides the action bar's own title, so the title is shown only in the TextView.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Add as an on back stack changed listener.
        getFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void onStop() {
        // Remove as an on back stack changed listener.
        getFragmentManager().removeOnBackStackChangedListener(this);

        super.onStop();
    }

    /**
     * Gets the initial layout id for this activity to use. Only override to create a new layout
     * containing specific UI elements to exclude/include for the shared content area.
     *
     * @return The layout to use.
     */
    protected int getLayoutId() {
        // Any layout returned must hold the content container id used by showFragment and
        // getContentFragment; the toolbar and title views may be absent.
        return R.layout.activity_single_fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True marks the home item as handled; every other item goes to super.
        boolean retVal = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // If this activity has no back stack tasks, or the popBackStack call is not
                // immediate...
                if (!getFragmentManager().popBackStackImmediate()) {
                    // ...set the result to cancelled and finish the activity.
                    setResult(Activity.RESULT_CANCELED);
                    // This replaces any result set earlier, such as GuessActivity's RESULT_OK with
                    // the gallery position.
                    finish();
                }

                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    @Override
    public void onBackStackChanged() {
        // The up arrow is shown only while at least one fragment entry is on the back stack.
        final boolean hasBackStack = getFragmentManager().getBackStackEntryCount() > 0;

        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(hasBackStack);
        }
    }

    /**
     * Sets the action bar title. If the activity uses a {@link Toolbar} with a {@link TextView}
     * with the id R.id.singleFragmentActivity_toolbarTitleTextView, that {@link TextView} will have
     * its text set. Otherwise, the title is set with super.setActionBarTitle(CharSequence).
     */
    @Override
    public final void setActionBarTitle(CharSequence title) {
        // Before setUpLayout has run, toolbarTitle is still null, so the action bar title is used.
        if (toolbarTitle == null) {
            super.setActionBarTitle(title);
        } else {
            toolbarTitle.setText(title);
        }
    }

    /**
     * Gets the current content {@link Fragment} being shown by the activity, or null, if there is
     * none.
     *
     * @return The current content {@link Fragment}.
     */
    public final Fragment getContentFragment() {
        // Only the content container is searched; fragments in other containers are never
        // returned.
        return getFragmentManager().findFragmentById(R.id.singleFragmentActivity_contentContainer);
    }

    /**
     * Shows the specified fragment in the given content container.
     *
     * @param fragment The fragment to show.
     */
    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // Tags each fragment with its class name, so one of a given type can be found again by
        // tag.
        transaction.replace(R.id.singleFragmentActivity_contentContainer, fragment, fragment.getClass().getName());
        // commit() runs asynchronously, so getContentFragment may still return the old fragment
        // right after this call.
        transaction.commit();
    }
}
