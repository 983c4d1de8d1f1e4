/*
 * Takes a coin value delivered through ResultCallback and stores it in the shared Session. It
 * shows the value, formatted and followed by the coin suffix, in the action bar's custom view,
 * then saves the session to the given preferences.
 */
package com.ixnenia.android.fragment;

import android.content.SharedPreferences;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.ResultCallback;
import com.ixnenia.android.utils.Utilities;

final class CoinUpdateListener implements ResultCallback {

    final NavigationDrawerFragment fragment;
    private final ActionBar actionBar;
    private final SharedPreferences preferences;

    public final void onResult(String coin) {
        // The action bar must already carry a custom view that contains tvTotalCoin.
        TextView coinText = (TextView) actionBar.getCustomView().findViewById(R.id.tvTotalCoin);
        // Session.coin is set before formatting, so the label and the saved session hold the same
        // value.
        Session.coin = coin;
        coinText.setText((new StringBuilder()).append(Utilities.formatIntegerString(Session.coin)).append(fragment.getResources().getString(R.string.TextCoin)).toString());
        Session.save(preferences);
    }

    CoinUpdateListener(NavigationDrawerFragment navigationDrawerFragment, ActionBar actionbar, SharedPreferences sharedPreferences) {
        fragment = navigationDrawerFragment;
        actionBar = actionbar;
        preferences = sharedPreferences;
    }
}
