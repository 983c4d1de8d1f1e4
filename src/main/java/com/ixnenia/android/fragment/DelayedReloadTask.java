/*
 * Runnable that opens the session manager's login screen; NavigationClickListener posts it 100 ms
 * after registering a LoginCallback.
 */
package com.ixnenia.android.fragment;

import com.ixnenia.android.utils.AppGlobals;

final class DelayedReloadTask implements Runnable {

    final NavigationClickListener clickListener;

    public final void run() {
        AppGlobals.sessionManager.showLogin();
    }

    DelayedReloadTask(NavigationClickListener navigationClickListener) {
        clickListener = navigationClickListener;
    }
}
