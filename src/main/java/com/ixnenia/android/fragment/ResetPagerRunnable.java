/*
 * Moves HomeFragment's ViewPager back to its first page; TabsLoadTask posts it to the tab strip.
 */
package com.ixnenia.android.fragment;

final class ResetPagerRunnable implements Runnable {
    final HomeFragment fragment;

    ResetPagerRunnable(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    public final void run() {
        fragment.viewPager.setCurrentItem(0);
    }
}
