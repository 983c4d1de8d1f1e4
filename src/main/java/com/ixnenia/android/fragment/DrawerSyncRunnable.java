/*
 * Runnable that syncs the drawer toggle's indicator with the current drawer state of the fragment
 * it holds.
 */
package com.ixnenia.android.fragment;

final class DrawerSyncRunnable implements Runnable {

	final NavigationDrawerFragment fragment;

	public final void run() {
		fragment.drawerToggle.syncState();

	}

	DrawerSyncRunnable(NavigationDrawerFragment navigationDrawerFragment) {
		fragment = navigationDrawerFragment;
	}
}
