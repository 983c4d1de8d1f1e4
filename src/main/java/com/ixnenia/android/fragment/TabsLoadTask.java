/*
 * Loads the home tab list from the bundled tabs.json asset off the main thread and builds the home
 * screen's pager and tab strip from it. onPreExecute shows a progress dialog and, while
 * HomeFragment.isLoading is set, the inline loading bar. doInBackground returns the file text or
 * null. onPostExecute parses it into MenuItem objects in HomeFragment.tabs, attaches a
 * TabPagerAdapter and styles the PagerSlidingTabStrip. Read and parse failures offer a retry
 * through TabsRetryCallback, and the progress dialog is dismissed on every outcome while the
 * fragment is attached.
 */
package com.ixnenia.android.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.MenuItem;
import com.ixnenia.android.model.TabData;
import com.ixnenia.android.utils.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

final class TabsLoadTask extends AsyncTask {
    final HomeFragment fragment;

    TabsLoadTask(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    private String loadTabsFromAssets() {
        String data = null;
        BufferedReader br;
        try {
            // Opening the asset needs the fragment's activity; if opening or building the reader
            // fails, null is returned at once and the finally close below is never reached.
            InputStream is = Utilities.openAsset("tabs.json", fragment.getActivity());
            br = new BufferedReader(new InputStreamReader(is));
        } catch (Exception exp) {
            return data;
        }
        String recordBuilder = "";
        try {
            // readLine strips line endings and the lines are joined directly, so "a" and "b" on
            // two lines become "ab"; JSON survives this because breaks between tokens are only
            // whitespace.
            while ((data = br.readLine()) != null) {
                recordBuilder = new StringBuilder().append(recordBuilder).append(data).toString();
            }
        } catch (IOException e) {
            // a failed read yields no result
            recordBuilder = null;
            e.printStackTrace();
        } catch (RuntimeException e) {
            recordBuilder = null;
        } finally {
            try {
                // Closing runs whether the loop finished, failed with an IOException or hit a
                // RuntimeException.
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ignored) {

            }
        }
        // Null here means the asset could not be opened or read, which onPostExecute reports as a
        // connection error.
        data = recordBuilder;
        return data;
    }

    protected final Object doInBackground(Object[] args) {
        return loadTabsFromAssets();
    }

    @SuppressWarnings("unchecked")
    protected final void onPostExecute(Object resultObj) {
        String result = (String) resultObj;
        // A detached fragment skips everything, including dismissing the progress dialog.
        if (fragment.getActivity() != null) {
            // Clearing first makes a retry replace earlier tabs instead of appending; a parse
            // failure mid-loop leaves the list partly filled.
            fragment.tabs.clear();
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A false status shows error_message with no retry offer and leaves the inline
                    // loading bar as it was.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonTabs = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonTabs.length(); i++) {
                            JSONObject jsonTab = jsonTabs.getJSONObject(i);
                            MenuItem menu = new MenuItem();
                            menu.setId(jsonTab.getInt("TabID"));
                            menu.setTitle(jsonTab.getString("TabTitle"));
                            menu.setType(jsonTab.getInt("TabType"));
                            // Types 1, 2 and 3 parse TabData the same way; any other type leaves
                            // the tab data unset. A missing TabData for those types throws and
                            // aborts the whole list.
                            switch (menu.getType()) {
                                case 1:
                                    menu.setTab(TabData.fromJson(jsonTab.getJSONObject("TabData")));
                                    break;
                                case 2:
                                    menu.setTab(TabData.fromJson(jsonTab.getJSONObject("TabData")));
                                    break;
                                case 3:
                                    menu.setTab(TabData.fromJson(jsonTab.getJSONObject("TabData")));
                                    break;
                            }
                            fragment.tabs.add(menu);
                        }
                        // An empty data array makes get(0) throw, which routes to the parse-error
                        // retry dialog.
                        AppsFlyerLib.sendTrackingWithEvent(fragment.getActivity(), ((MenuItem) fragment.tabs.get(0)).getTitle(), String.valueOf(System.currentTimeMillis()));
                        fragment.isLoading = false;
                        fragment.loadingBar.setVisibility(View.GONE);
                        // A new adapter is built over the same tabs list on each successful load,
                        // using the child fragment manager.
                        fragment.adapter = new TabPagerAdapter(fragment.getChildFragmentManager(), fragment.getActivity(), fragment.tabs);
                        fragment.viewPager.setAdapter(fragment.adapter);
                        fragment.adapter.notifyDataSetChanged();
                        fragment.viewPager.invalidate();
                        // 4 dp becomes 8 px at density 2.0.
                        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, fragment.getResources().getDisplayMetrics());
                        fragment.viewPager.setPageMargin(pageMargin);
                        // The pager first jumps to the last tab; ResetPagerRunnable, posted at the
                        // end, returns it to the first tab once the strip's queued work has run.
                        fragment.viewPager.setCurrentItem(fragment.tabs.size() - 1);
                        // The value from getDimension, already in pixels, passes
                        // through unchanged.
                        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.text_size_tabs),
                                fragment.getResources().getDisplayMetrics());
                        fragment.tabStrip.setTextSize(textSize);
                        fragment.tabStrip.setTypeface(Utilities.loadTypeface(fragment.getActivity(), "fonts/Roboto-Regular.ttf"), Typeface.NORMAL);
                        fragment.tabStrip.setTypefaceSelected(Utilities.loadTypeface(fragment.getActivity(), "fonts/Roboto-Regular.ttf"), Typeface.NORMAL);
                        fragment.tabStrip.setAllCaps(false);
                        fragment.tabStrip.setShouldExpand(true);
                        fragment.tabStrip.setTextColor(fragment.getResources().getColor(R.color.color_text_tab));
                        fragment.tabStrip.setTextColorSelected(fragment.getResources().getColor(R.color.color_text_tab_selected));
                        // The strip is bound to the pager after font, colour and size settings,
                        // and the later setters restyle it again before invalidation.
                        fragment.tabStrip.setViewPager(fragment.viewPager);
                        fragment.tabStrip.setBackgroundColor(fragment.getResources().getColor(R.color.color_top_bar));
                        fragment.tabStrip.setTabPaddingLeftRight(2);
                        fragment.tabStrip.setDividerColor(fragment.getResources().getColor(R.color.transparent));
                        fragment.tabStrip.invalidate();
                        fragment.tabStrip.setIndicatorHeight(10);
                        fragment.tabStrip.setIndicatorColor(Color.parseColor("#f6c509"));
                        // Selected tabs get the current text size plus 5, so a size of 30 becomes
                        // 35.
                        textSize = fragment.tabStrip.getTextSize();
                        fragment.tabStrip.setTextSizeSelected(textSize + 5);
                        fragment.tabStrip.setSelected(true);
                        // Set on the strip, which relays page changes from the pager, so each
                        // selected tab is reported to AppsFlyer.
                        fragment.tabStrip.setOnPageChangeListener(new PageTrackingListener(fragment));
                        fragment.tabStrip.post(new ResetPagerRunnable(fragment));
                    } else {
                        Utilities.showErrorDialog(fragment.getActivity(), jsonObject.getString("error_message"),
                                fragment.getResources().getString(R.string.ButtonClose));
                    }
                } catch (Exception e) {
                    // Bad JSON or a missing field offers a retry through TabsRetryCallback.
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.error_parser), Toast.LENGTH_SHORT).show();
                    Utilities.showConfirmDialog(fragment.getActivity(), fragment.getResources().getString(R.string.error_parser),
                            fragment.getResources().getString(R.string.yes), fragment.getString(R.string.no), new TabsRetryCallback(fragment));
                    Log.i(HomeFragment.TAG, Log.getStackTraceString(e));
                }
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                Utilities.showConfirmDialog(fragment.getActivity(), fragment.getResources().getString(R.string.error_connection),
                        fragment.getResources().getString(R.string.yes), fragment.getString(R.string.no), new TabsRetryCallback(fragment));
            }
            // Reached after success, a false status and both failure paths, so the progress dialog
            // from onPreExecute never outlives an attached run.
            Utilities.dismissProgressDialog();
            super.onPostExecute(result);
        }
    }

    protected final void onPreExecute() {
        // isLoading stays true from onCreateView until a load succeeds, so retries after a failed
        // first load also show the inline bar.
        if (fragment.isLoading) {
            fragment.loadingBar.setVisibility(View.VISIBLE);
        } else {
            fragment.loadingBar.setVisibility(View.GONE);
        }
        Utilities.showProgressDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.Waiting), fragment.getActivity().getResources()
                .getString(R.string.WaitingDownload));
    }
}
