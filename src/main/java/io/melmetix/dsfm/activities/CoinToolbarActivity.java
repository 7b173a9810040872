package io.melmetix.dsfm.activities;

import android.os.Bundle;

import com.zynga.dsfm.R;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.melmetix.dsfm.fragments.CoinInfoFragment;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.User;

/**
 * A base activity whose toolbar contains a {@link CoinInfoFragment} that displays the user's coin
 * balance and updates it when the realm changes.
 */
public abstract class CoinToolbarActivity extends FragmentHostActivity {
    private Realm realm;

    /**
     * Called on every realm change; the displayed coin count is updated only when coins are on,
     * the fragment exists and a user is logged in.
     */
    private final RealmChangeListener realmChangeListener = () -> {
        // If coins are enabled and the coin info fragment is found...
        if (this.coinsEnabled && this.coinInfoFragment != null) {
            // ...get the current local user and update the coin count.
            User localUser = SessionManager.getInstance().getUser();

            if (localUser != null) {
                this.coinInfoFragment.setCoinCount(localUser.getCoins(), true);
            }
        }
    };

    private CoinInfoFragment coinInfoFragment;

    boolean coinsEnabled = true;

    public CoinToolbarActivity() {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened in onCreate and closed in onDestroy, so it is open for the whole life of the
        // activity.
        realm = Realm.getDefaultInstance();

        // Find the initial properties.
        coinInfoFragment = (CoinInfoFragment) getFragmentManager().findFragmentById(R.id.singleFragmentActivity_toolbarCoinInfoFragment);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Attach change listener for changes.
        realm.addChangeListener(realmChangeListener);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Remove the change listener for changes.
        realm.removeChangeListener(realmChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        realm.close();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment_coin_toolbar;
    }
}
