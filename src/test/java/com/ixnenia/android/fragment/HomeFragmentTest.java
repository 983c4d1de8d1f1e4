package com.ixnenia.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.MainActivity;
import com.ixnenia.android.kiemtien.MainActivityTest;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.MenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static String tab(HomeFragment home, int i) {
        return ((TextView) ((ViewGroup) home.tabStrip.getChildAt(0)).getChildAt(i)).getText().toString();
    }

    @Test
    public void homeBuildsItsTabsFromTheBundledListAndRetriesAFailedLoad() throws Exception {
        MainActivity main = MainActivityTest.start("home-" + UUID.randomUUID(), "0", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        Waits.until(() -> home.adapter != null);
        shadowOf(Looper.getMainLooper()).idle();

        // the tabs of assets/tabs.json, each the screen of its type, the first one selected
        assertEquals(3, home.adapter.getCount());
        assertTrue(home.adapter.getItem(0) instanceof AppListFragment);
        assertTrue(home.adapter.getItem(1) instanceof GiftListFragment);
        assertTrue(home.adapter.getItem(2) instanceof PromotionShareFragment);
        assertEquals("Kiếm Xu|Đổi Quà|Khuyến Mãi", tab(home, 0) + "|" + tab(home, 1) + "|" + tab(home, 2));
        assertEquals(0, home.viewPager.getCurrentItem());
        assertEquals(View.GONE, home.loadingBar.getVisibility());

        // an unreadable list: the error, declined, leaves the retry button, which loads the tabs again
        new TabsLoadTask(home).onPostExecute(null);
        // the failed load empties the list the pager's adapter holds without telling it; the pager must not lay out
        // the old count until the reload below (which it may, if the reload is slow)
        home.adapter.notifyDataSetChanged();
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.error_connection), ((TextView) error.findViewById(R.id.tvMessage)).getText().toString());
        error.findViewById(R.id.btnCancel).performClick();
        assertEquals(View.VISIBLE, home.retryButton.getVisibility());
        home.retryButton.performClick();
        assertEquals(View.GONE, home.retryButton.getVisibility());
        Waits.until(() -> home.tabs.size() == 3 && home.adapter.getCount() == 3);
    }

    @Test
    public void theTabTypeChoosesTheScreen() {
        ArrayList<MenuItem> tabs = new ArrayList<>();
        for (int type : new int[] {2, 7, 3, 1}) {
            MenuItem tab = new MenuItem();
            tab.setTitle("type " + type);
            tab.setType(type);
            tabs.add(tab);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager(), activity, tabs);
        // an unknown type gets an empty page, and the screens after it stay under their titles
        assertEquals(Fragment.class, adapter.getItem(1).getClass());
        assertEquals("type 7", adapter.getPageTitle(1));
        assertTrue(adapter.getItem(2) instanceof PromotionShareFragment);
        assertTrue(adapter.getItem(3) instanceof AppListFragment);
        assertEquals("", adapter.getPageTitle(4));
    }
}
