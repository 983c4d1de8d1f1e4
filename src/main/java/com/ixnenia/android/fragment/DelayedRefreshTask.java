/*
 * Runnable that asks the global session manager to log out; NavigationClickListener posts it 500
 * ms after a logout tap.
 */
package com.ixnenia.android.fragment;

import com.ixnenia.android.utils.AppGlobals;

final class DelayedRefreshTask implements Runnable {

    final NavigationClickListener clickListener;

    public final void run() {
        AppGlobals.sessionManager.logout();
    }

    DelayedRefreshTask(NavigationClickListener navigationClickListener) {
        clickListener = navigationClickListener;
    }
}
