package com.dortero.sdk.android.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortero.sdk.android.payment.ContactInfoFragment;
import com.dortero.sdk.android.util.KulUtils;

/**
 * Adapter used by the <code>UserInfoActivity</code> to display
 * the view pager for showing the user's info and transaction log.
 */
final class UserInfoPagerAdapter extends FragmentPagerAdapter {

    /**
     * <code>UserInfoActivity</code> reference to whom this adapter
     *  belongs.
     */
    final UserInfoActivity activity;
    
    /**
     * Tab titles.
     */
    private final String[] titles;
    
    /**
     * Builds a new custom pager adapter.
     * @param activity <code>UserInfoActivity</code> reference.
     * @param fragmentManager Fragment manager.
     */
    public UserInfoPagerAdapter(UserInfoActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        
        this.titles = new String[] {
            KulUtils.getLocalizedString(this.activity.context, this.activity.languageCode, 
                    StringIds.com_dortero_user_info, this.activity.localizer),
            KulUtils.getLocalizedString(this.activity.context, this.activity.languageCode, 
                    StringIds.com_dortero_transaction_log, this.activity.localizer)
        };
    }
    
    @Override 
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        if (position == 0) {
            fragment = new ContactInfoFragment();
            
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("com.dortero.sdk.android.login_methods", 
                    this.activity.loginMethods);
            bundle.putString("com.dortero.sdk.android.link_login", 
                    this.activity.loginLink);
            bundle.putString("com.dortero.sdk.android.link_logout", 
                    this.activity.logoutLink);
            bundle.putString("com.dortero.sdk.android.link_register", 
                    this.activity.registerLink);
            bundle.putString("com.dortero.sdk.android.link_userinfo", 
                    this.activity.userInfoLink);
            fragment.setArguments(bundle);
        } else {
            // the SDK has no transaction-log screen: its tab stays empty
            fragment = new Fragment();
        }
        
        return fragment;
    }

    @Override 
    public CharSequence getPageTitle(int position) {
        return this.titles[position].toUpperCase();
    } 

}
