/*
 * Reports each tab selection to AppsFlyer as an event named by the selected MenuItem's title with
 * the current time; scroll callbacks do nothing.
 */
package com.ixnenia.android.fragment;

import android.support.v4.view.ViewPager;

import com.appsflyer.AppsFlyerLib;
import com.ixnenia.android.model.MenuItem;

final class PageTrackingListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    PageTrackingListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    public final void onPageScrollStateChanged(int state) {

    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public final void onPageSelected(int position) {
        try {
            // Any failure, such as a position outside tabs, is swallowed so tracking cannot
            // disturb paging.
            AppsFlyerLib.sendTrackingWithEvent(fragment.getActivity(), ((MenuItem) fragment.tabs.get(position)).getTitle(), String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) { }
    }
}
