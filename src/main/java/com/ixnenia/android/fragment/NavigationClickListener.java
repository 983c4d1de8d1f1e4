/*
 * Single click handler for the navigation drawer's rows, icons and labels, dispatching on the view
 * id. The login label toggles the session. When logged in, it shows a progress dialog, registers a
 * LogoutCallback, asks for logout after 500 ms, and ends the local session itself after 5000 ms if
 * no callback has done so. When logged out, it registers a LoginCallback and opens login after 100
 * ms. Screen entries replace the container fragment and close the drawer. Entries that need a
 * login show the login-required dialog instead.
 */
package com.ixnenia.android.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.ixnenia.android.kiemtien.AboutActivity;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.Utilities;

final class NavigationClickListener implements android.view.View.OnClickListener {

    final NavigationDrawerFragment drawerFragment;

    public final void onClick(View view) {
        int id = view.getId();
        switch (id) {
        // Views whose id is not listed are ignored.
        default:
            return;
        case R.id.tvLogin:
            if (Session.loggedIn) {
                Utilities.showProgressDialog(drawerFragment.getActivity(), drawerFragment.getResources().getString(R.string.TextLogout), drawerFragment.getResources().getString(R.string.WaitingDownload));
                // The listener is registered before the delayed tasks are posted. At 500 ms
                // DelayedRefreshTask calls logout. At 5000 ms DelayedLogoutTask closes the dialog
                // and clears the session if it is still logged in, which covers a logout result
                // that never arrives.
                AppGlobals.sessionManager.setLogoutListener(new LogoutCallback(this));
                (new Handler()).postDelayed(new DelayedRefreshTask(this), 500L);
                (new Handler()).postDelayed(new DelayedLogoutTask(this), 5000L);
                return;
            } else {
                // The login listener is in place before DelayedReloadTask opens the login screen
                // 100 ms later.
                AppGlobals.sessionManager.setLoginListener(new LoginCallback(this));
                (new Handler()).postDelayed(new DelayedReloadTask(this), 100L);
                return;
            }
        case R.id.img_avatar_user:
            // Tapping the avatar while logged in does nothing; only a logged-out tap opens the
            // login screen.
            if (!Session.loggedIn) {
                AppGlobals.sessionManager.showLogin();
                return;
            }
            return;
        case R.id.rlHome:
        case R.id.imgHome:
        case R.id.tvHome:
            // Home needs no login and is reachable from every state.
            FragmentNavigator.showHomeFragment(drawerFragment.getActivity().getSupportFragmentManager());
            drawerFragment.closeDrawer();
            return;
        case R.id.rlHistoryGift:
        case R.id.imgHistoryGift:
        case R.id.tvHistoryGift:
            // History, promotion and free-coin screens need a login. Otherwise the login prompt is
            // shown, and closeDrawer is not called here.
            if (Session.loggedIn) {
                FragmentNavigator.showHistoryGiftFragment(drawerFragment.getActivity().getSupportFragmentManager());
                drawerFragment.closeDrawer();
                return;
            } else {
                drawerFragment.showLoginRequiredDialog();
                return;
            }
        case R.id.rlHistoryGetCoin:
        case R.id.imgHistoryGetCoin:
        case R.id.tvHistoryGetCoin:
            if (Session.loggedIn) {
                FragmentNavigator.showHistoryGetCoinFragment(drawerFragment.getActivity().getSupportFragmentManager());
                drawerFragment.closeDrawer();
                return;
            } else {
                drawerFragment.showLoginRequiredDialog();
            }
            return;
        case R.id.rlPromotionCode:
        case R.id.imgInputPromotionCode:
        case R.id.tvInputPromotionCode:
            if (Session.loggedIn) {
                // The promotion screen is built here rather than through FragmentNavigator, with
                // the same retain, replace and commitAllowingStateLoss steps.
                FragmentManager fragmentManager = drawerFragment.getActivity().getSupportFragmentManager();
                PromotionShareFragment promotionShareFragment = new PromotionShareFragment();
                promotionShareFragment.setRetainInstance(true);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, promotionShareFragment, PromotionShareFragment.class.getName());
                fragmentTransaction.commitAllowingStateLoss();
                drawerFragment.closeDrawer();
                return;
            } else {
                drawerFragment.showLoginRequiredDialog();
                return;
            }
        case R.id.rlFreeCoin:
        case R.id.imgFreXu:
        case R.id.tvFreeCoin:
            // Free-coin entries leave the switch; the code after it handles them.
            break;
        case R.id.rlIntro:
        case R.id.imgIntro:
        case R.id.tvIntro:
            // Intro is handled by the drawer fragment itself, and the drawer is not closed here.
            drawerFragment.selectIntro();
            return;
        case R.id.rlFAQ:
        case R.id.imgFAQ:
        case R.id.tvFAQ:
            {
                // FAQ and policy screens need no login.
                FragmentManager fragmentManager = drawerFragment.getActivity().getSupportFragmentManager();
                FaqFragment faqFragment = new FaqFragment();
                faqFragment.setRetainInstance(true);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, faqFragment, FaqFragment.class.getName());
                fragmentTransaction.commitAllowingStateLoss();
                drawerFragment.closeDrawer();
                return;
            }
        case R.id.rlPolicy:
        case R.id.imgPolicy:
        case R.id.tvPolicy:
            {
                FragmentManager fragmentManager = drawerFragment.getActivity().getSupportFragmentManager();
                // The policy entry shows WebPageFragment, which loads the info URL.
                WebPageFragment webPageFragment = new WebPageFragment();
                webPageFragment.setRetainInstance(true);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, webPageFragment, WebPageFragment.class.getName());
                fragmentTransaction.commitAllowingStateLoss();
                drawerFragment.closeDrawer();
                return;
            }
        case R.id.tvAbout:
            Intent intent = new Intent(drawerFragment.getActivity(), AboutActivity.class);
            // The drawer is left open when the About activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            drawerFragment.getActivity().startActivity(intent);
            return;
        }
        // Reached only from the free-coin entries; like the other protected screens, it needs a
        // login.
        if (Session.loggedIn) {
            // The tracking event carries the current time in milliseconds, as a string, as its
            // value.
            AppsFlyerLib.sendTrackingWithEvent(drawerFragment.getActivity(), "Lucky_Gift_Screen", "" + System.currentTimeMillis());
            FragmentNavigator.showFreeCoinFragment(drawerFragment.getActivity().getSupportFragmentManager());
            drawerFragment.closeDrawer();
            return;
        } else {
            drawerFragment.showLoginRequiredDialog();
            return;
        }
    }

    NavigationClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        drawerFragment = navigationDrawerFragment;
    }
}
