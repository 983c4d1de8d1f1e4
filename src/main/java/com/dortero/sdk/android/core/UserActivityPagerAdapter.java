/*
 * Supplies the UserActivity view pager with its login and register pages. The page count and
 * titles come from the activity's tab titles, and each page gets the activity's arguments bundle.
 * The tab indicator is handed in after construction and passed on to each fragment as it is
 * created.
 */
package com.dortero.sdk.android.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortero.sdk.android.payment.LoginFragment;
import com.dortero.sdk.android.payment.RegisterFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Pager adapter used by <code>UserActivity</code> view pager.
 */
final class UserActivityPagerAdapter extends FragmentPagerAdapter {

    /**
     * <code>UserActivity</code> reference to whom this adapter
     *  belongs.
     */
    final UserActivity activity;
    
    /**
     * Tab indicator.
     */
    TabPageIndicator tabIndicator;

    /**
     * Builds a new custom pager adapter.
     * @param activity <code>UserActivity</code> reference.
     * @param fragmentManager Fragment manager.
     */
    public UserActivityPagerAdapter(UserActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        this.tabIndicator = null;
    }

    
    /**
     * @param tabIndicator Tab indicator UI component.
     */
    public void setTabIndicator(TabPageIndicator tabIndicator) {
        // Must be called before the pager first asks for items, or the fragments receive the null
        // set in the constructor.
        this.tabIndicator = tabIndicator;
    }
    
    @Override 
    public int getCount() {
        return this.activity.tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Fragments are built only when there are exactly two titles: position 0 gives the login
        // page, also recorded as the activity's current fragment, and any other position gives the
        // register page; any other title count yields null.
        if (this.activity.tabTitles.length == 2) {
            if (position == 0) {
                fragment = new LoginFragment();                
                fragment.setArguments(this.activity.arguments);
                this.activity.currentFragment = (LoginFragment) fragment;
                ((LoginFragment) fragment).setPageIndicator(this.tabIndicator);
            } else {
                fragment = new RegisterFragment();
                fragment.setArguments(this.activity.arguments);
                ((RegisterFragment) fragment).setTabIndicator(tabIndicator);
            }
        }

        return fragment;
    }

    @Override 
    public CharSequence getPageTitle(int position) {        
        // Uppercases using the device's default locale.
        return this.activity.tabTitles[position].toUpperCase();
    } 

}
