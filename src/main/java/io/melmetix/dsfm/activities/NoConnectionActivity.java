package io.melmetix.dsfm.activities;

import android.os.Bundle;

import com.zynga.dsfm.R;

/**
 * Opened over the current screen when the connection drops (BaseActivity.onConnectivityChanged);
 * closes itself once the connection is back.
 */
public class NoConnectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);
    }

    /**
     * Overrides without calling super, so a drop noticed while this screen is up does not open
     * another copy of it.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            finish();
        }
    }
}
