/*
 * Exercises the offer list, which is Home tab 0, against RewardsServer and SdkServer. Each test
 * opens the tab for a fresh random user through GiftListFragmentTest.openHomeTab. Because the
 * servers are shared across tests, request counts are either filtered by UserID or compared before
 * and after an action. Helpers fire pulls through the list's private pull listener, build rows
 * straight from the adapter, add fake installed apps to the package manager and find shown dialogs
 * by message text. The tests cover loading, paging, the logged-out and offline states, the install
 * link and token, the run and reopen credits, and apps installed without a token.
 */
package com.ixnenia.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.ixnenia.android.kiemtien.MainActivity;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.UserProfile;
import com.ixnenia.android.utils.UserDao;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.RewardsServer;
import standin.SdkServer;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {

    private RewardsServer server;
    private String user;
    private MainActivity main;
    private AppListFragment list;

    @Before
    public void setUp() throws Exception {
        server = RewardsServer.shared();
        SdkServer.shared();
        // A random user keeps this test's records apart from what earlier tests left on the shared
        // servers.
        user = "offers-" + UUID.randomUUID();
    }

    /** The Home tab of type 1 as MainActivity shows it, for a user stored as the app stores one. */
    private void openOffers(boolean loggedIn) throws Exception {
        list = (AppListFragment) GiftListFragmentTest.openHomeTab(user, loggedIn, 0);
        main = (MainActivity) list.getActivity();
        // Waits until the list view exists and the first load has finished, so callers start from
        // a settled list.
        Waits.until(() -> list.listView != null && !list.loading);
    }

    /** What the list's own pull listener does when a pull ends. */
    private void pull(Mode mode) {
        // Calls the listener held in the library's private field with State.RESET, as at the end
        // of a real pull. This runs the fragment's own load logic without a touch gesture.
        ReflectionHelpers.<OnPullEventListener>getField(list.listView, "mOnPullEventListener")
                .onPullEvent(list.listView, State.RESET, mode);
    }

    private void pullAndWait(Mode mode) {
        // The request count is taken before the pull, so the wait ends only after a new request
        // has been sent and loading has stopped.
        int requests = sent("app/getallnew").size();
        pull(mode);
        Waits.until(() -> !list.loading && sent("app/getallnew").size() > requests);
    }

    private List<JSONObject> sent(String path) {
        // computeIfAbsent gives an empty thread-safe list for a path not yet called, so counts
        // start at 0 instead of failing on null.
        return server.received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
    }

    private JSONObject last(String path) {
        // Throws an index error if nothing was sent to the path.
        return sent(path).get(sent(path).size() - 1);
    }

    private int requestsFor(String path) {
        int n = 0;
        for (JSONObject r : sent(path)) {
            // Counts only the requests carrying this test's UserID, since other tests' requests
            // sit on the same server.
            n += user.equals(r.optString("UserID")) ? 1 : 0;
        }
        return n;
    }

    private int row(int appId) {
        // The last entry of apps is skipped; it is the trailing row, counted as the "+ 1" in the
        // size checks.
        for (int i = 0; i < list.apps.size() - 1; i++) {
            if (((UserProfile) list.apps.get(i)).getAppId() == appId) {
                return i;
            }
        }
        throw new AssertionError("no row " + appId);
    }

    private View view(int appId, View recycled) {
        // Builds the row's view directly from the adapter, optionally reusing a recycled view, so
        // a row can be read without scrolling.
        return list.adapter.getView(row(appId), recycled, (ListView) list.listView.getRefreshableView());
    }

    private void click(int appId) {
        view(appId, null).performClick();
    }

    /** An app on the device, with a launcher activity. */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Installs the package, adds an activity named package + ".Main" and gives it a
        // MAIN/LAUNCHER filter, so a launch intent for the package resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** The last dialog shown whose message holds the text, or null. */
    private static Dialog dialogSaying(String text) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs without a tvMessage view are passed over, and each later match replaces the
            // earlier one, so the last shown match wins.
            TextView message = dialog.findViewById(R.id.tvMessage);
            found = message != null && message.getText().toString().contains(text) ? dialog : found;
        }
        return found;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheOffersOfTheTabForTheUser() throws Exception {
        openOffers(true);

        assertEquals(user, last("app/getallnew").getString("UserID"));
        assertEquals("0", last("app/getallnew").getString("Offset"));
        // Three offers plus the trailing row.
        assertEquals(3 + 1, list.apps.size());
        View first = view(1001, null);
        assertEquals("Nhạc Việt", text(first, R.id.tvName));
        assertEquals("Nghe nhạc miễn phí", text(first, R.id.tvDesc));
        assertEquals("+500 Xu", text(first, R.id.tvAmount));
        assertEquals(View.VISIBLE, first.findViewById(R.id.llHot).getVisibility());
        assertEquals("+100 Xu", text(first, R.id.tvHint));
        // a recycled row of an offer without open bonus keeps nothing of the row before
        View noBonus = view(1002, first);
        assertEquals(View.GONE, noBonus.findViewById(R.id.llHot).getVisibility());
        assertEquals("", text(noBonus, R.id.tvHint));
        // Position 3 is the trailing row, which is built invisible.
        assertEquals(View.INVISIBLE, list.adapter.getView(3, null, null).getVisibility());
    }

    @Test
    public void loggedOutAsksToLogInAndLoadsNothing() throws Exception {
        // The count is taken before opening, so the check shows the logged-out tab sent no list
        // request.
        int requests = sent("app/getallnew").size();
        openOffers(false);

        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertTrue(list.emptyView.getText().toString().contains("Đăng nhập"));
        assertEquals(requests, sent("app/getallnew").size());
    }

    @Test
    public void aFailedLoadOffersRetryWhichLoadsTheList() throws Exception {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the first load fails; the saved NetworkInfo restores connectivity
        // before the retry.
        shadowOf(net).setActiveNetworkInfo(null);
        openOffers(true);

        assertEquals(View.VISIBLE, list.retryButton.getVisibility());
        assertTrue(dialogSaying("Không kết nối") != null);
        shadowOf(net).setActiveNetworkInfo(online);
        list.retryButton.performClick();
        Waits.until(() -> list.adapter != null && !list.loading);
        assertEquals(3 + 1, list.apps.size());
        assertEquals(View.GONE, list.retryButton.getVisibility());
    }

    @Test
    public void pullFromTheEndLoadsTheNextPageUntilTheTotalThenPullFromTheStartReloads() throws Exception {
        openOffers(true);

        // The first page held three offers, so the next request starts at offset 3; afterwards the
        // list holds five offers and offset is 5.
        pullAndWait(Mode.PULL_FROM_END);
        assertEquals("3", last("app/getallnew").getString("Offset"));
        assertEquals(5, list.offset);
        assertEquals(5 + 1, list.apps.size());
        for (int i = 0; i < 5; i++) {
            assertTrue(((UserProfile) list.apps.get(i)).getAppId() > 0);
        }
        int requests = sent("app/getallnew").size();
        // With every offer loaded, a further pull from the end neither starts loading nor sends a
        // request.
        pull(Mode.PULL_FROM_END);
        assertFalse(list.loading);
        assertEquals(requests, sent("app/getallnew").size());

        pull(Mode.PULL_FROM_START);
        // the list, told of the rows cleared, lays out again on a touch
        ((ListView) list.listView.getRefreshableView()).onTouchModeChanged(true);
        Waits.until(() -> !list.loading && sent("app/getallnew").size() > requests);
        // The refresh asks from offset 0 again, and the list goes back to one page of three plus
        // the trailing row rather than growing.
        assertEquals("0", last("app/getallnew").getString("Offset"));
        assertEquals(3 + 1, list.apps.size());
    }

    @Test
    public void installingAnOfferOpensItsLinkAndStoresTheToken() throws Exception {
        openOffers(true);

        click(1002);

        // Clicking offer 1002 before it is installed opens its download link with ACTION_VIEW.
        Intent link = Waits.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://offers.rewards-site.example/cotuong.apk", link.getDataString());
        UserDao dao = new UserDao(main);
        // The record is stored asynchronously, so the test polls for it before reading the token.
        Waits.until(() -> dao.getRecord(1002) != null);
        assertEquals(1, requestsFor("app/install"));
        assertEquals(36, dao.getRecord(1002).getToken().length());
        // Open state is 0 here, becomes 1 once the run is credited and 2 when a reload marks the
        // open bonus due, as the later tests assert.
        assertEquals(0, dao.getRecord(1002).getOpenState());
    }

    @Test
    public void openingAnInstalledOfferLaunchesItAndCreditsItOnce() throws Exception {
        openOffers(true);
        click(1002);
        Waits.nextStarted(main);
        UserDao dao = new UserDao(main);
        Waits.until(() -> dao.getRecord(1002) != null);
        // Installing the package after the first click makes the next click launch the app instead
        // of opening the link.
        install("vn.example.cotuong");

        click(1002);

        assertEquals("vn.example.cotuong", Waits.nextStarted(main).getComponent().getPackageName());
        Waits.until(() -> requestsFor("app/runappnew") == 1 && dialogSaying("cộng 300") != null);
        assertEquals(dao.getRecord(1002).getToken(), last("app/runappnew").getString("Token"));
        // The run request carries the stored token and credits 300 coins, moving the open state to
        // 1.
        assertEquals(300, server.coin(user));
        assertEquals(1, dao.getRecord(1002).getOpenState());

        // A second open sends another run request, but the balance stays at 300 and the dialog
        // gives the server's already-received message.
        click(1002);
        Waits.until(() -> requestsFor("app/runappnew") == 2 && dialogSaying("đã nhận") != null);
        assertEquals(300, server.coin(user));
    }

    @Test
    public void theOpenBonusIsReportedAsAReopenOnceTheRunIsCredited() throws Exception {
        openOffers(true);
        // With the store package installed, clicking offer 1001 opens its Play Store details page,
        // as the next assertion shows.
        install("com.android.vending");
        click(1001);
        assertEquals("https://play.google.com/store/apps/details?id=vn.example.nhacviet", Waits.nextStarted(main).getDataString());
        UserDao dao = new UserDao(main);
        Waits.until(() -> dao.getRecord(1001) != null);
        install("vn.example.nhacviet");
        click(1001);
        // This offer's run goes to app/runappsflyer rather than app/runappnew and credits 500.
        Waits.until(() -> requestsFor("app/runappsflyer") == 1 && dialogSaying("cộng 500") != null);
        assertEquals(1, dao.getRecord(1001).getOpenState());

        // the server now lists the run as done (Amount): the loader marks the open bonus as due
        pullAndWait(Mode.PULL_FROM_START);
        // After the reload the open state is 2, so the next click reports a reopen worth 100,
        // bringing the balance to 500 + 100 = 600.
        assertEquals(2, dao.getRecord(1001).getOpenState());
        click(1001);
        Waits.until(() -> requestsFor("app/reopen") == 1 && dialogSaying("cộng 100") != null);
        assertEquals(600, server.coin(user));

        // uninstalled while the bonus is due: asked to install it again
        pullAndWait(Mode.PULL_FROM_START);
        // Removing the package while the bonus is due makes the click show the +100 Xu dialog. Its
        // OK button sends a second install request and no new run report.
        shadowOf(main.getPackageManager()).removePackage("vn.example.nhacviet");
        click(1001);
        dialogSaying("+100 Xu").findViewById(R.id.btnOk).performClick();
        Waits.until(() -> requestsFor("app/install") == 2);
        assertEquals(1, requestsFor("app/runappsflyer"));
    }

    @Test
    public void installedAppsWithoutATokenAreReportedAsOldAndLeftOut() throws Exception {
        // The app is installed before the tab opens, so the first load finds it on the device with
        // no stored record.
        install("vn.example.docbao");
        openOffers(true);

        // The report is sent after the load, so the test waits for at least one app/send request.
        Waits.until(() -> requestsFor("app/send") > 0);
        for (Object app : list.apps) {
            assertTrue(((UserProfile) app).getAppId() != 1003);
        }
        assertNull(new UserDao(main).getRecord(1003));

        pullAndWait(Mode.PULL_FROM_START);
        for (JSONObject report : sent("app/send")) {
            // Each report from this user names only the docbao package as OldApp; reports from
            // other users are ignored.
            assertTrue(!user.equals(report.optString("UserID")) || "vn.example.docbao".equals(report.getString("OldApp")));
        }
        // the server keeps the user's old apps out of the offers
        assertEquals(4, list.total);
    }
}
