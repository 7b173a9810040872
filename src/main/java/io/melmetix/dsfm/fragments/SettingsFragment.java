/*
 * Settings screen built from a preference XML resource. onCreate fills summaries and switch states
 * from the logged-in user and from a private shared-preferences file, then attaches one click
 * listener to each preference that needs one. Those listeners call back into the handler,
 * preferences and subscriptions fields, which is why these fields are package-visible. The
 * subscription set lives from onCreateView to onDestroyView, and any progress HUD is dismissed
 * when the fragment stops.
 */
package io.melmetix.dsfm.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jenzz.materialpreference.SwitchPreference;
import com.zynga.dsfm.R;

import rx.subscriptions.CompositeSubscription;
import io.melmetix.dsfm.activities.BaseActivity;
import io.melmetix.dsfm.application.DsfmApp;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.User;

public class SettingsFragment extends PreferenceFragment {

    private static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Created with the fragment on the thread that builds it. The privacy toggle posts its delayed
     * request here, and a HUD cancel removes every pending post.
     */
    final Handler handler = new Handler();
    SharedPreferences preferences;
    /**
     * Null until onCreateView runs; PrivacyRequestRunnable adds to this set, so a request must not
     * run before the view exists.
     */
    CompositeSubscription subscriptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings);

        Context context = getActivity();
        preferences = context.getSharedPreferences("com.zynga.dsfm.GameOptions", Context.MODE_PRIVATE);

        // A logged-in user is required; the name summary, the privacy switch and the support
        // summary below all read from it.
        User user = SessionManager.getInstance().getUser();

        Preference userNamePreference = findPreference("userName");
        userNamePreference.setSummary(user.getName());

        SwitchPreference privateModePreference = (SwitchPreference) findPreference("privateMode");
        privateModePreference.setChecked(user.isPrivacyEnabled());
        privateModePreference.setOnPreferenceClickListener(PrivacyToggleListener.create(this, privateModePreference));

        Preference logoutPreference = findPreference("logout");
        logoutPreference.setOnPreferenceClickListener(LogoutClickListener.create(this));

        SwitchPreference soundsEnabledPreference = (SwitchPreference) findPreference("soundsEnabled");
        // Sounds default to on when the key has never been written; SoundsToggleListener writes
        // the same key.
        soundsEnabledPreference.setChecked(preferences.getBoolean("com.zynga.dsfm.GameOptions.SoundsEnabled", true));
        soundsEnabledPreference.setOnPreferenceClickListener(SoundsToggleListener.create(this, soundsEnabledPreference));

        Preference appVersionPreference = findPreference("appVersion");
        appVersionPreference.setSummary(DsfmApp.getVersionName());

        Preference termsPreference = findPreference("terms");
        termsPreference.setOnPreferenceClickListener(TermsClickListener.create(this));

        Preference privacyPreference = findPreference("privacy");
        privacyPreference.setOnPreferenceClickListener(PrivacyPolicyClickListener.create(this));

        Preference supportPreference = findPreference("support");
        supportPreference.setSummary("Acme ID: " + user.getZyngaId());
        supportPreference.setOnPreferenceClickListener(SupportClickListener.create(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new set is created each time the view is created, so a recreated view gets a fresh set
        // after the old one was cleared.
        subscriptions = new CompositeSubscription();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //noinspection deprecation
        view.setBackground(getResources().getDrawable(R.drawable.scribble));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();
        // Only a BaseActivity host has its action bar title set; any other host is left unchanged.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setActionBarTitle(getString(R.string.settings));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps a HUD from outliving the visible screen. A request already in
        // flight keeps running until the view is destroyed.
        ProgressHud.dismissHud(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes every pending request but leaves the set usable, unlike
        // unsubscribe().
        subscriptions.clear();
    }
}
