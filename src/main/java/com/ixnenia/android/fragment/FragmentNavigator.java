/*
 * Static helpers that replace the main container's fragment with a fresh home, gift history, coin
 * history or free-coin screen. Each method builds a new retained fragment and replaces whatever
 * occupies R.id.container, using the fragment's class name as the tag. It commits allowing state
 * loss, so it can be called from callbacks that arrive after the activity saved its state. The
 * change is lost if that state is later restored.
 */
package com.ixnenia.android.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixnenia.android.kiemtien.R;

public final class FragmentNavigator {

	
	public static void showHomeFragment(FragmentManager manager) {
		HomeFragment homeFragment = new HomeFragment();
		// setRetainInstance keeps this fragment instance across configuration changes such as
		// rotation.
		homeFragment.setRetainInstance(true);
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.replace(R.id.container, homeFragment, HomeFragment.class.getName());
		// No back stack entry is added, so pressing Back does not return to the previous screen.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	public static void showHistoryGiftFragment(FragmentManager manager) {
		GiftLogFragment giftLogFragment = new GiftLogFragment();
		giftLogFragment.setRetainInstance(true);
		FragmentTransaction fragmentTransaction;
		fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.replace(R.id.container, giftLogFragment, GiftLogFragment.class.getName());
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	public static void showHistoryGetCoinFragment(FragmentManager manager) {
		CoinLogFragment coinLogFragment = new CoinLogFragment();
		coinLogFragment.setRetainInstance(true);
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.replace(R.id.container, coinLogFragment, CoinLogFragment.class.getName());
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	public static void showFreeCoinFragment(FragmentManager manager) {
		GiftFragment giftFragment = new GiftFragment();
		giftFragment.setRetainInstance(true);
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.replace(R.id.container, giftFragment, GiftFragment.class.getName());
		fragmentTransaction.commitAllowingStateLoss();

	}
}
