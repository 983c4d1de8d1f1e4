/*
 * Drawer toggle that, on each open or close while the fragment is attached, rebuilds the
 * activity's options menu. On open it also refreshes the account view and records that the user
 * has seen the drawer.
 */
package com.ixnenia.android.fragment;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.ixnenia.android.kiemtien.R;

final class DrawerToggle extends ActionBarDrawerToggle {

	final NavigationDrawerFragment fragment;

	public final void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
		// The isAdded check keeps getActivity from being used once the fragment is detached, when
		// it returns null.
		if (fragment.isAdded()) {
			fragment.getActivity().supportInvalidateOptionsMenu();
		}
	}

	public final void onDrawerOpened(View view) {
		super.onDrawerOpened(view);
		if (fragment.isAdded()) {
			fragment.updateAccountView();
			// learnedDrawer limits the preference write to the first opening; the
			// navigation_drawer_learned flag keeps that state across launches.
			if (!fragment.learnedDrawer) {
				fragment.markDrawerLearned();
				PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
						.edit().putBoolean("navigation_drawer_learned", true).commit();
			}
			fragment.getActivity().supportInvalidateOptionsMenu();
		}
	}

	DrawerToggle(NavigationDrawerFragment navigationDrawerFragment,
			Activity activity, DrawerLayout drawerLayout) {
		super(activity, drawerLayout, R.drawable.icon_action_toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		fragment = navigationDrawerFragment;
	}
}
