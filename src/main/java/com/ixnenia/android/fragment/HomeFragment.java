/*
 * Hosts the home screen, a tab strip over a ViewPager whose tabs come from TabsLoadTask, started
 * in onCreateView and again from the retry button. The loader writes straight into this fragment's
 * package-visible fields (tabs, adapter, loadingBar, viewPager, isLoading), so those views must be
 * bound before any load runs. onResume refreshes the action-bar coin label and attaches
 * BackKeyListener; together with ExitTimer and exitPending this makes Back need two presses within
 * five seconds to finish the activity.
 */
package com.ixnenia.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.astuetz.PagerSlidingTabStrip;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class HomeFragment extends Fragment implements View.OnClickListener {
    static final String TAG = HomeFragment.class.getName();
    boolean exitPending = false;
    /**
     * Read by TabsLoadTask.onPreExecute to choose whether the inline loading bar shows; set true
     * in onCreateView and false only after a successful parse.
     */
    boolean isLoading = false;
    boolean isReady = true;
    TabPagerAdapter adapter;
    ProgressBar loadingBar;
    PagerSlidingTabStrip tabStrip;
    int tabIndex;
    TabsLoadTask tabsLoader;
    /**
     * Raw list of MenuItem, cleared and refilled by each TabsLoadTask and indexed by pager
     * position in PageTrackingListener.
     */
    ArrayList tabs;
    TextView retryButton;
    ViewPager viewPager;

    public HomeFragment() {
        tabs = new ArrayList();
        tabIndex = 0;
    }

    /**
     * The first press shows the back_again toast, sets exitPending and starts a fresh five-second
     * ExitTimer; a press before that timer finishes closes the activity.
     */
    public final void handleBackPress() {
        if (exitPending) {
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.back_again), Toast.LENGTH_SHORT).show();
            exitPending = true;
            new ExitTimer(this).start();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRetry:
                retryButton.setVisibility(View.GONE);
                // A new task is needed for each retry because an AsyncTask runs only once; the
                // field keeps the latest one so onDestroy can cancel it.
                tabsLoader = new TabsLoadTask(this);
                tabsLoader.execute("");
                break;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        // Any failure while inflating or binding views is logged and yields a null view instead of
        // an exception.
        try {
            Log.d(TAG, "");
            root = inflater.inflate(R.layout.fragment_home, null);
            AppsFlyerLib.sendTrackingWithEvent(getActivity(), "Home_Screen", String.valueOf(System.currentTimeMillis()));
            tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.tabs);
            tabStrip.setShouldExpand(true);
            retryButton = (TextView) root.findViewById(R.id.tvRetry);
            retryButton.setOnClickListener(this);
            loadingBar = (ProgressBar) root.findViewById(R.id.pgFirstLoading);
            viewPager = (ViewPager) root.findViewById(R.id.pager);

            isReady = true;
            retryButton.setVisibility(View.GONE);
            isLoading = true;
            tabsLoader = new TabsLoadTask(this);
            tabsLoader.execute("");
        } catch (Exception e) {
            Log.i(TAG, Log.getStackTraceString(e));
            root = null;
        }
        return root;
    }

    public void onDestroy() {
        super.onDestroy();
        if (tabsLoader != null) {
            // Cancelling with interruption means the task's onPostExecute is not delivered, so a
            // load finishing after destruction does not touch the views.
            tabsLoader.cancel(true);
        }
    }

    public void onResume() {
        super.onResume();
        // The activity must be an ActionBarActivity whose action bar has a custom view containing
        // tvTotalCoin, or this cast or lookup throws.
        TextView coinText = (TextView) ((ActionBarActivity) getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.tvTotalCoin);
        if (Session.loggedIn) {
            coinText.setText(new StringBuilder().append(Utilities.formatIntegerString(Session.coin)).append(getResources().getString(R.string.TextCoin)).toString());
        } else {
            coinText.setText("       ");
        }
        // Taking focus lets the root view receive key events; a new BackKeyListener replaces the
        // old one on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    public void onStart() {
        super.onStart();
    }
}
