/*
 * Shows the user's coin count in a small clickable view that opens the shop. The count is written
 * directly the first time or when no animation is asked for. Otherwise the current text is parsed
 * back into a number and a short scale pulse plays, with the old value, new value, difference and
 * repeat count handed to a CoinCountAnimatorListener. The running AnimatorSet is kept, so a new
 * update or the view's destruction cancels the earlier one. Clicks go through a
 * CoinInfoClickListener built for this fragment, and disableInteraction turns the shop off.
 */
package io.melmetix.dsfm.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zynga.dsfm.R;

import io.melmetix.dsfm.activities.ShopActivity;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.User;

import java.text.NumberFormat;
import java.text.ParseException;

public class CoinInfoFragment extends Fragment {

    private static final String TAG = CoinInfoFragment.class.getSimpleName();

    /**
     * The most recent pulse, or null if none has started; cancelled before any new text or
     * animation.
     */
    private AnimatorSet animatorSet;

    @Bind(R.id.coinInfoView_coinCountTextView) protected  TextView mCoinCountTextView;
    @Bind(R.id.coinInfoView_backgroundView) protected View mBackgroundView;
    /**
     * Default-locale formatter created in onCreate; getDisplayedCoinCount parses with the same
     * kind of instance, so the formatted text reads back.
     */
    NumberFormat numberFormat;
    /**
     * Cleared only by disableInteraction and checked by openShop.
     */
    boolean shopEnabled = true;

    // ****************************************
    // Lifecycle
    // ****************************************

    @Override
    public void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);
        numberFormat = NumberFormat.getNumberInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_coin_info_view, container, false);
        // Binding must happen before setCoinCount or disableInteraction, which use the bound
        // views.
        ButterKnife.bind(this, v);
        v.setOnClickListener(CoinInfoClickListener.create(this));
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no user the text stays as the layout set it, so a later setCoinCount call writes
        // directly even when asked to animate.
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            //initialize coin count without animation
            setCoinCount(user.getCoins(), false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before unbinding, since its animators target the text view.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ButterKnife.unbind(this);
    }

    // ****************************************
    // Fragment specific
    // ****************************************

    public final void disableInteraction() {
        shopEnabled = false;
        // Uses the bound views, so this may only be called between onCreateView and onDestroyView.
        mBackgroundView.setEnabled(false);
        mCoinCountTextView.setEnabled(false);
    }

    public final void setCoinCount(long count, boolean animate) {
        // A blank text means there is no old value to animate from, so the count is written at
        // once.
        if (TextUtils.isEmpty(mCoinCountTextView.getText().toString().trim()) || !animate) {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            mCoinCountTextView.setText(numberFormat.format(count));
        } else {
            // Falls back to -1 when the text does not parse, so the difference is then count plus
            // one.
            final long oldCoinCount = getDisplayedCoinCount();
            final long difference = count - oldCoinCount;
            if (difference != 0) {
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
                // Example: from 5 to 8 the difference is 3 and the repeat count 2, so the pulse
                // runs three times; from 5 to 60 the difference is 55 and the count 0.
                final int repeatCount =
                        (int) Math.abs(difference) <= 10 ? (int) Math.abs(difference) - 1 : 0;
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(mCoinCountTextView, View.SCALE_X, 1.25f, 1f);
                scaleX.setDuration(125);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(mCoinCountTextView, View.SCALE_Y, 1.25f, 1f);
                scaleY.setDuration(125);
                // This branch does not set the text; the new count is only passed to this listener
                // along with the other values.
                scaleY.addListener(new CoinCountAnimatorListener(this, oldCoinCount, repeatCount, count, difference));
                // Repeats are applied only to differences below 10; differences of ten or more
                // pulse once.
                if ((int) Math.abs(difference) < 10) {
                    scaleX.setRepeatCount(repeatCount);
                    scaleY.setRepeatCount(repeatCount);
                }
                animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleX, scaleY);
                animatorSet.start();
            }
        }
    }

    private long getDisplayedCoinCount() {
        long oldCoinCount = -1L;
        try {
            String countString = mCoinCountTextView.getText().toString().trim();
            // Parses with a default-locale instance, so grouping separators read back, for example
            // "1,234" as 1234 in an English locale.
            Number number = NumberFormat.getNumberInstance().parse(countString);
            oldCoinCount = number.longValue();
        } catch (ParseException e) {
        }
        return oldCoinCount;
    }

    // Opens the shop on click unless interaction has been disabled
    static void openShop(CoinInfoFragment fragment) {
        // With the shop disabled a click does nothing.
        if (fragment.shopEnabled) {
            fragment.startActivity(new Intent(fragment.getActivity(), ShopActivity.class));
        }
    }
}
