/*
 * Runs the app from its launcher intent to the main screen and records what the screens show in
 * `shown`; the block is printed even when the run fails. The splash screen is driven by
 * runSplash(), which runs the GCM service and idles the looper until some activity is started.
 * MainActivity is then built from that same intent. If the tutorial shows, it is skipped and an
 * account is signed in through the SDK's login screen. The run waits for the pager and the coin
 * label, gathers the drawer and tab texts, and draws the window into a PNG.
 */
package com.ixnenia.android.kiemtien;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortero.sdk.android.core.UserActivity;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.payment.LoginFragment;
import com.ixnenia.android.model.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.RewardsServer;
import standin.SdkServer;
import testsupport.AppState;
import testsupport.Waits;

/**
 * The start (README), not a test: the app from its launcher screen to the main screen, through its own
 * classes, with the servers of stubs/server running. It prints what the screens show and saves a picture of the main screen.
 * Run it with: mvn -B -q test -Dtest=StartApp   (the picture goes to target/, or to the directory -Dstart.dir names).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** What the screens showed, printed at the end in one block (the app's own logging goes on meanwhile). */
    private static final StringBuilder shown = new StringBuilder();

    @Test
    public void start() throws Exception {
        try {
            run();
        } finally {
            // In finally, so a failing step still prints what the earlier screens showed.
            System.out.println("\n==== the start ====\n" + shown);
        }
    }

    private static void say(String line) {
        shown.append(line).append('\n');
    }

    private void run() throws Exception {
        RewardsServer rewards = RewardsServer.shared();
        SdkServer sdk = SdkServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppState.sign(app);

        // The same intent the launcher would use, so the splash screen gets its normal start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().visible().get();
        say("SplashScreen");
        say("  version label: " + text(splash.findViewById(R.id.tvVersion)));
        Intent next = runSplash(splash);
        say("  device id (GCM): " + rewards.received.get("version/check").get(0).optString("DeviceRegID"));
        List<String> calls = new ArrayList<String>();
        // Only the calls actually received are listed, always in this fixed order.
        for (String call : new String[] {"version/check", "version/rate", "version/debug"}) {
            if (rewards.received.containsKey(call)) {
                calls.add(call);
            }
        }
        say("  start-up calls sent: " + calls);
        say("  next: " + next.getComponent().getShortClassName());

        // Robolectric does not launch the intent by itself, so the main screen is built from it
        // here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        View skip = main.findViewById(R.id.tvSkipTutorial);
        if (main.findViewById(R.id.rl_tutorial).getVisibility() == View.VISIBLE) {
            say("MainActivity: first-run tutorial shown; skipping it");
            skip.performClick();
            // The account is created on the SDK server first, and the same password is then typed
            // into the login screen.
            signIn(main, sdk.addAccount("khachhang", "matkhau123", "khachhang@example.com"), "matkhau123");
        }
        ViewPager[] tabs = new ViewPager[1];
        // Up to 100 rounds, each with 100 ms on the looper and a 20 ms real sleep for network
        // threads. The run goes on even if the pager never gets an adapter.
        for (int i = 0; i < 100 && (tabs[0] == null || tabs[0].getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            tabs[0] = (ViewPager) main.findViewById(R.id.pager);
        }
        // the user opens the drawer (it refreshes the account and the coins), then closes it
        DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so no frames need to be run.
        drawerLayout.openDrawer(GravityCompat.START, false);
        TextView coin = (TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.tvTotalCoin);
        // Waits until the label starts with digits or dots, meaning the coin total has arrived,
        // for at most 100 rounds.
        for (int i = 0; i < 100 && !text(coin).matches("[0-9.]+.*"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        List<String> items = new ArrayList<String>();
        Fragment drawer = main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        texts(drawer.getView(), items);
        drawerLayout.closeDrawer(GravityCompat.START, false);
        // Lets the drawer's close and any late answers settle before the texts are printed and the
        // window is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        say("MainActivity");
        say("  coin label: " + text(coin));
        say("  drawer items: " + items);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; tabs[0] != null && i < tabs[0].getAdapter().getCount(); i++) {
            titles.add(String.valueOf(tabs[0].getAdapter().getPageTitle(i)));
        }
        say("  tab titles: " + titles);

        View screen = main.getWindow().getDecorView();
        // Sized to the laid-out window; native graphics mode makes the drawing produce real
        // pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The -Dstart.dir property picks the folder, "target" by default, and mkdirs creates it
        // when missing.
        File file = new File(System.getProperty("start.dir", "target"), "main-screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("  picture: " + file.getAbsolutePath());
    }

    /** Lets the splash screen run as the system would (delivering the services it starts) until it starts a screen. */
    private static Intent runSplash(Activity splash) throws Exception {
        // Each round takes at most one started service and runs it only if it is GCMIntentService;
        // any other started service is taken off the queue and dropped.
        for (int i = 0; i < 300; i++) {
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent().getClassName().equals(GCMIntentService.class.getName())) {
                // The round number serves as the start id, so every command gets a different one.
                Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, i);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(splash).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        // Reached after 300 rounds, about 36 s of looper time, with nothing started.
        throw new AssertionError("the splash screen started nothing");
    }

    /** After the tutorial the SDK's login screen comes up: a user with an account signs in on it. */
    private static void signIn(MainActivity main, SdkServer.Account account, String password) {
        // The login screen is the next activity the main screen starts once the tutorial is
        // skipped.
        Intent login = Waits.nextStarted(main);
        ActivityController<UserActivity> screen = Robolectric.buildActivity(UserActivity.class, login).setup();
        // Each LoginFragment found is filled in and submitted.
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginFragment) {
                View page = fragment.getView();
                ((TextView) page.findViewById(ViewIds.com_dortero_edit_username)).setText(account.userName);
                ((TextView) page.findViewById(ViewIds.com_dortero_edit_password)).setText(password);
                page.findViewById(ViewIds.com_dortero_btn_login).performClick();
            }
        }
        // Signing in counts as done only once the app's static session flag turns true.
        Waits.until(() -> Session.loggedIn);
        // Destroyed so its window does not stay behind the main screen.
        screen.pause().stop().destroy();
        say("SDK login screen: signed in as " + account.userName);
    }

    private static void texts(View view, List<String> into) {
        // A visible TextView with text is taken whole and never descended into. Hidden TextViews
        // are skipped, but hidden ViewGroups are still searched.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text(view).trim().length() > 0) {
            into.add(text(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
