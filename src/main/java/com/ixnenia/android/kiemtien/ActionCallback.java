package com.ixnenia.android.kiemtien;

import com.ixnenia.android.fragment.FragmentNavigator;
import com.ixnenia.android.utils.DialogCallback;

/**
 * Callback khi người dùng bấm xác nhận: mở màn hình chính <br>
 * @see ActionClickListener
 * @see MainActivity
 */
final class ActionCallback implements DialogCallback {
	final ActionClickListener parentListener;
	
	ActionCallback(ActionClickListener parentListener) {
		this.parentListener = parentListener;
	}
	
	@Override
	public final void onConfirm() {
		FragmentNavigator.showHomeFragment(this.parentListener.activity.getSupportFragmentManager());
	}

	@Override
	public final void onCancel() {
	}
}
