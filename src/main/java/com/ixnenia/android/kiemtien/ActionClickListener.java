package com.ixnenia.android.kiemtien;

import android.view.View;

import com.ixnenia.android.fragment.FragmentNavigator;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;

/**
 * Mở lịch sử nhận xu nếu đã đăng nhập, ngược lại hiện hộp thoại yêu cầu đăng nhập <br>
 * @see ActionCallback
 * @see MainActivity
 */
final class ActionClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	ActionClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		if (Session.loggedIn) {
			FragmentNavigator.showHistoryGetCoinFragment(this.activity.getSupportFragmentManager());
		} else {
			Utilities.showLoginRequiredWithCallback(this.activity, new ActionCallback(this));
		}
	}
}
