/*
 * Result callback that stores the returned string as Session.coin and shows it, formatted with the
 * TextCoin suffix, in the action bar's coin view.
 */
package com.ixnenia.android.kiemtien;

import android.widget.TextView;

import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.ResultCallback;
import com.ixnenia.android.utils.Utilities;

/**
 * Cập nhật Coin - Tiền người dùng <br>
 * @see MainActivity
 */
final class CoinUpdateCallback implements ResultCallback {
	final MainActivity activity;
	CoinUpdateCallback(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onResult(String resultString) {
		TextView coinTextView = (TextView) this.activity.actionBar.getCustomView().findViewById(R.id.tvTotalCoin);
		// Session is updated before display so later readers of Session.coin see the same value.
		Session.coin = resultString;
		coinTextView.setText(Utilities.formatIntegerString(Session.coin) + 
				this.activity.getResources().getString(R.string.TextCoin));
	}
}
