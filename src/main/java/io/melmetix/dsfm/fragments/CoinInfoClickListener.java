/*
 * Click handler that opens the shop by passing its coin-info fragment to the static openShop
 * method. Each fragment gets its own instance through create.
 */
package io.melmetix.dsfm.fragments;

import android.view.View;

final class CoinInfoClickListener implements View.OnClickListener {
    private final CoinInfoFragment fragment;

    private CoinInfoClickListener(CoinInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CoinInfoFragment fragment) {
        return new CoinInfoClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        CoinInfoFragment.openShop(fragment);
    }
}
