/*
 * Dialog callback whose confirm shows Session.coin, formatted and followed by the TextCoin string,
 * in the action bar's coin view, then opens the home fragment; cancel does nothing.
 */
package com.ixnenia.android.kiemtien;

import android.widget.TextView;

import com.ixnenia.android.fragment.FragmentNavigator;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.DialogCallback;
import com.ixnenia.android.utils.Utilities;

final class CoinRefreshCallback implements DialogCallback {
	final MainActivity activity;
	
	CoinRefreshCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onConfirm() {
		// Session.coin is read as already set; this callback does not change it.
		TextView coinTextView = (TextView) this.activity.actionBar.getCustomView().findViewById(R.id.tvTotalCoin);
		coinTextView.setText(Utilities.formatIntegerString(Session.coin) + this.activity.getResources().getString(R.string.TextCoin));
		FragmentNavigator.showHomeFragment(this.activity.getSupportFragmentManager());
	}

	@Override
	public final void onCancel() {
	}
}
