/*
 * Hosts one fragment whose class name arrives in the intent, optionally with an arguments bundle.
 * onCreate requires the class extra and throws without it. It instantiates the fragment only when
 * no content fragment exists yet, so a recreated activity keeps the fragment the fragment manager
 * restored instead of adding a second one.
 */
package io.melmetix.dsfm.activities;

import android.app.Fragment;
import android.os.Bundle;

public class SingleFragmentActivity extends FragmentHostActivity {

    public static final String EXTRA_FRAGMENT_ARGS = SingleFragmentActivity.class.getName() +
            ".FRAGMENT_ARGS";

    public static final String EXTRA_FRAGMENT_CLASS = SingleFragmentActivity.class.getName() +
            ".FRAGMENT_CLASS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String fragClass = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);

        if (fragClass == null) {
            throw new IllegalArgumentException("Fragment class cannot be null.");
        }

        if (getContentFragment() == null) {
            Fragment frag = Fragment.instantiate(this,
                    fragClass, getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
            showFragment(frag);
        }
    }
}
