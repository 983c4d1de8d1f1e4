/*
 * Drives SplashScreen under Robolectric against the shared rewards server and checks what the user
 * sees and what the server was sent. Each test stores a device id in the default preferences and
 * edits the server's "start" data through latest(). It then starts the screen, with or without an
 * "OpenLink" extra, and waits on the main looper for a dialog or for the next activity the screen
 * starts. The request bodies the server recorded for each path are read back through received()
 * and last(). The @After method puts "start" back, so one test's version data never reaches the
 * next.
 */
package com.ixnenia.android.kiemtien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.ixnenia.android.utils.SupportTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.RewardsServer;
import standin.StartCalls;
import testsupport.AppState;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * MIME type that every install intent checked here must carry, for both the update download
     * and an APK link from a notification.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private RewardsServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void startTheServer() throws Exception {
        server = RewardsServer.shared();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Signed before any screen starts, because every request to the server carries the
        // certificate's hash.
        AppState.sign(app);
    }

    @After
    public void restoreTheServersData() throws Exception {
        // the server holds for the start-up again what its data file says
        String file = new String(Files.readAllBytes(Paths.get("stubs/server/rewards.json")), StandardCharsets.UTF_8);
        // Only the "start" entry is replaced from the file; handlers swapped by server.on() are
        // put back by StartCalls.register in the tests that swap them.
        server.data.put("start", new JSONObject(file).getJSONObject("start"));
    }

    @Test
    public void startTakesTheDeviceIdFromGcmChecksTheVersionAndOpensMain() throws Exception {
        // setup() runs create, start and resume, so the version check begins before this test
        // delivers the GCM registration.
        SplashScreen screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("Phiên bản:\u00a01.0", text(screen.findViewById(R.id.tvVersion)));
        // GCMRegistrar's registration reaches the app's GCMIntentService, as the system delivers it
        Intent registration = shadowOf(app).getNextStartedService();
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
        // An empty string is the "not stored yet" default, so the wait ends once registration has
        // written the id.
        Waits.until(() -> !prefs.getString("KEY_DEVICE_REG_ID", "").isEmpty());
        // Moves the main looper's clock two seconds ahead so that delayed work posted by the
        // splash screen runs before the next activity is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(MainActivity.class.getName(), Waits.nextStarted(screen).getComponent().getClassName());
        JSONObject check = last("version/check");
        // The check must send the id GCMRegistrar holds, not one made up by the app.
        assertEquals(GCMRegistrar.getRegistrationId(app), check.getString("DeviceRegID"));
        assertEquals("1.0", check.getString("VersionName"));
    }

    @Test
    public void updateIsOfferedUntilDoNotShowIsTickedAndAForcedOneLeavesOnlyExit() throws Exception {
        // A stored id lets the start go on without running the registration service by hand, as
        // the first test must.
        registered("device-update");
        // Arguments are name, Force, Type and link: 1.1 is newer than the app's 1.0, and Force 0
        // makes the offer optional.
        latest("1.1", 0, 1, "/download/kiemtien-1.0.apk");
        SplashScreen screen = start(null);
        Dialog dialog = updateDialog(screen);
        assertTrue(text(dialog.findViewById(R.id.txtChangeLog)).contains("Sửa lỗi"));
        ((CheckBox) dialog.findViewById(R.id.chkDoNotShow)).setChecked(true);
        dialog.findViewById(R.id.btnCancel).performClick();
        assertEquals("1.1", prefs.getString("KeySaveVersionName", ""));
        assertEquals(MainActivity.class.getName(), Waits.nextStarted(screen).getComponent().getClassName());

        // With the same 1.1 still on offer, the second start shows no update dialog and
        // updateDialog stays null.
        SplashScreen again = start(null);
        assertEquals(MainActivity.class.getName(), Waits.nextStarted(again).getComponent().getClassName());
        assertNull(again.updateDialog);

        // Force 1 turns the same offer into a forced one: OK and Cancel are hidden and only Exit
        // is left, which finishes the screen.
        latest("1.1", 1, 2, "/download/kiemtien-1.0.apk");
        SplashScreen forced = start(null);
        Dialog only = updateDialog(forced);
        assertEquals(View.GONE, only.findViewById(R.id.btnOK).getVisibility());
        assertEquals(View.GONE, only.findViewById(R.id.btnCancel).getVisibility());
        only.findViewById(R.id.btnExit).performClick();
        assertTrue(forced.isFinishing());
    }

    @Test
    public void updateDownloadsTheApkWithProgressThenStartsTheInstall() throws Exception {
        registered("device-download");
        latest("1.1", 0, 1, "/download/kiemtien-1.0.apk");
        SplashScreen screen = start(null);
        // OK on an offer of Type 1 with a download path downloads the file rather than opening a
        // store.
        updateDialog(screen).findViewById(R.id.btnOK).performClick();

        Intent install = Waits.nextStarted(screen);
        Waits.until(() -> screen.installHint.getVisibility() == View.VISIBLE);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK_TYPE, install.getType());
        // The server's file is 40960 bytes long. After it is downloaded the bar must read 40 and
        // the label "100 %", and the screen must finish.
        assertEquals(40960, new File(install.getData().getPath()).length());
        assertEquals(40, screen.downloadBar.getProgress());
        assertEquals("100 %", text(screen.percentText));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forcedUpdateWithAStoreLinkOpensTheStoreAtOnce() throws Exception {
        registered("device-store");
        playStoreInstalled();
        // Force 1 with a market link, while the store is installed, opens the store with no dialog
        // first.
        latest("1.1", 1, 1, "market://details?id=com.ixnenia.android.kiemtien");
        SplashScreen screen = start(null);
        Intent store = Waits.nextStarted(screen);
        // The component registered by playStoreInstalled(), so the link goes to that exact handler
        // and not to a chooser.
        assertEquals("com.google.android.finsky.activities.LaunchUrlHandlerActivity",
                store.getComponent().getClassName());
        assertEquals("market://details?id=com.ixnenia.android.kiemtien", store.getDataString());
    }

    @Test
    public void commonAppsRatioIsReportedAndTheInstalledPackagesSentWhenAsked() throws Exception {
        registered("device-ratio");
        // With one of the checked packages installed the reported ratio is 0.25; with a second one
        // installed it becomes 0.5.
        installed("com.zing.zalo");
        SplashScreen screen = start(null);
        assertEquals(MainActivity.class.getName(), Waits.nextStarted(screen).getComponent().getClassName());
        assertEquals("0.25", last("version/rate").getString("RateApp"));
        // On this first start the installed package list is also sent to version/debug.
        assertTrue(last("version/debug").getString("ListPackage").contains("com.zing.zalo"));

        installed("com.viber.voip");
        // The count is taken before the second start, so equal counts afterwards mean that start
        // sent no package list.
        int lists = received("version/debug").size();
        SplashScreen again = start(null);
        assertEquals(MainActivity.class.getName(), Waits.nextStarted(again).getComponent().getClassName());
        assertEquals("0.5", last("version/rate").getString("RateApp"));
        assertEquals(lists, received("version/debug").size());
    }

    @Test
    public void blockedDeviceSendsPhoneAndNameToSupportAndShowsTheAnswer() throws Exception {
        // The server's answer for this id makes the screen show the locked message together with
        // the phone-and-name form.
        registered("blocked-device-0001");
        start(null);
        Dialog form = dialogSaying("Thiết bị này đã bị khóa");
        // OK with empty fields only adds a message asking for the phone number; the form itself
        // must stay open.
        form.findViewById(R.id.btnOk).performClick();
        dialogSaying(app.getString(R.string.TextMustInputPhone));
        assertTrue(form.isShowing());

        ((TextView) form.findViewById(R.id.edPhoneNumber)).setText("0912345678");
        ((TextView) form.findViewById(R.id.edName)).setText("Nguyễn Văn An");
        // With both fields filled, the values go to user/support as Mobile and Name, and a success
        // message follows.
        form.findViewById(R.id.btnOk).performClick();
        dialogSaying(app.getString(R.string.TextSentInfoSupportSuccess));
        JSONObject sent = last("user/support");
        assertEquals("0912345678", sent.getString("Mobile"));
        assertEquals("Nguyễn Văn An", sent.getString("Name"));
    }

    @Test
    public void supportRequestSentAgainFromTheRetryDialogKeepsItsAppId() throws Exception {
        // The answer for this id carries an error code other than 17 and 37, so only a message is
        // shown.
        registered("blocked-device-0003");
        SplashScreen screen = start(null);
        dialogSaying("không được hỗ trợ");
        // Every support request now throws on the server side, so the task below ends in the
        // parse_data_error dialog.
        server.on("user/support", request -> {
            throw new IllegalStateException("the server is down");
        });
        try {
            // Built directly with an app id, so the test can check that this id survives a resend.
            new SupportTask(screen, "0912345678", "Nguyễn Văn An", "com.zing.zalo").execute("");
            // OK on the error dialog sends the same request again.
            dialogSaying(app.getString(R.string.parse_data_error)).findViewById(R.id.btnOk).performClick();
        } finally {
            // Restoring in finally keeps the throwing handler away from later tests even if a wait
            // here times out. The success expected below comes from the resent request being
            // answered by the normal handlers.
            StartCalls.register(server);
        }
        dialogSaying(app.getString(R.string.TextSentInfoSupportSuccess));
        // The resent request must carry the app id given to the first attempt.
        assertEquals("com.zing.zalo", last("user/support").getString("AppID"));
    }

    @Test
    public void errorCodesOtherThan17And37OnlyShowTheMessage() throws Exception {
        registered("blocked-device-0003");
        SplashScreen screen = start(null);
        Dialog message = dialogSaying("không được hỗ trợ");
        // This message dialog has no phone field and a hidden OK button, and the retry text on the
        // screen is shown.
        assertNull(message.findViewById(R.id.edPhoneNumber));
        assertEquals(View.GONE, message.findViewById(R.id.btnOk).getVisibility());
        assertEquals(View.VISIBLE, screen.retryText.getVisibility());
    }

    @Test
    public void failedStartUpRunsTheCheckAgainFromTheRetryDialogAndTheRetryText() throws Exception {
        registered("device-retry");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the start fails with connect_server_error before reaching the
        // server. The old network info is kept so it can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreen screen = start(null);
        Dialog noAnswer = dialogSaying(app.getString(R.string.connect_server_error));
        assertEquals(View.VISIBLE, screen.retryText.getVisibility());

        // The network is back but the check now throws, so OK on the dialog runs the check again
        // and fails with parse_data_error.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        server.on("version/check", request -> {
            throw new IllegalStateException("the server is down");
        });
        try {
            noAnswer.findViewById(R.id.btnOk).performClick();
            dialogSaying(app.getString(R.string.parse_data_error));
        } finally {
            StartCalls.register(server);
        }
        // After the handlers are restored, the retry text runs the check once more and this time
        // reaches MainActivity.
        screen.retryText.performClick();
        assertEquals(MainActivity.class.getName(), Waits.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void notificationLinkOpensTheStoreAPageOrDownloadsTheApk() throws Exception {
        registered("device-push");
        playStoreInstalled();
        // Taken before the three link starts; the last line checks that none of them sent a
        // version check.
        int checks = received("version/check").size();
        Intent store = Waits.nextStarted(start("https://play.google.com/store/apps/details?id=com.zing.zalo"));
        assertEquals("https://play.google.com/store/apps/details?id=com.zing.zalo", store.getDataString());
        // With the store installed, an https store page link goes to the store package.
        assertEquals("com.android.vending", store.getComponent().getPackageName());

        // Any other link opens as a plain ACTION_VIEW of the same address.
        Intent page = Waits.nextStarted(start("http://news.example/khuyen-mai.html"));
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://news.example/khuyen-mai.html", page.getDataString());

        // server.url gives a full address on the server, so this link is downloaded and the
        // install is started as for an update.
        SplashScreen screen = start(server.url("/download/kiemtien-1.0.apk"));
        Intent install = Waits.nextStarted(screen);
        assertEquals(APK_TYPE, install.getType());
        assertEquals(40960, new File(install.getData().getPath()).length());
        assertTrue(screen.isFinishing());
        assertEquals(checks, received("version/check").size());
    }

    @Test
    public void notificationStoreLinkWithoutTheStoreAppOpensAsAPage() throws Exception {
        registered("device-no-store");
        // Without playStoreInstalled() even a market link is opened as a plain view intent.
        Intent page = Waits.nextStarted(start("market://details?id=com.zing.zalo"));
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("market://details?id=com.zing.zalo", page.getDataString());
    }

    @Test
    public void notificationMessageIsShownAndClosingItStartsTheAppAgain() throws Exception {
        registered("device-message");
        SplashScreen screen = Robolectric.buildActivity(SplashScreen.class,
                new Intent(app, SplashScreen.class).putExtra("Message", "Bạn được tặng 100 xu")).setup().get();
        Dialog message = dialogSaying("Bạn được tặng 100 xu");
        message.findViewById(R.id.btnCancel).performClick();
        Intent restart = Waits.nextStarted(screen);
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        assertTrue(!restart.hasExtra("Message") && screen.isFinishing());
    }

    private SplashScreen start(String openLink) {
        Intent intent = new Intent(app, SplashScreen.class);
        // A null link adds no "OpenLink" extra, which is the normal start.
        if (openLink != null) {
            intent.putExtra("OpenLink", openLink);
        }
        return Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
    }

    /** The device got its GCM id on an earlier start. */
    private void registered(String deviceId) {
        // commit() writes at once, so the value is stored before the activity built next reads it.
        prefs.edit().putString("KEY_DEVICE_REG_ID", deviceId).commit();
    }

    private void latest(String name, int force, int type, String link) throws Exception {
        // Changes the server's shared data in place; the @After method restores it from the file.
        server.data.getJSONObject("start").getJSONObject("latest")
                .put("VersionName", name).put("Force", force).put("Type", type).put("VersionLink", link);
    }

    private void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Makes the package show up in the shadow package manager's list of installed packages.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void playStoreInstalled() throws Exception {
        ComponentName store = new ComponentName("com.android.vending",
                "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
        // The activity and a MAIN/LAUNCHER filter make the store package look installed and
        // launchable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, launcher);
    }

    private Dialog updateDialog(SplashScreen screen) {
        // Waits.until fails the test after 300 rounds if the dialog never shows.
        Waits.until(() -> screen.updateDialog != null && screen.updateDialog.isShowing());
        return screen.updateDialog;
    }

    private Dialog dialogSaying(String part) {
        Waits.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Null covers both "no dialog yet" and a dialog whose layout has no tvMessage view.
            View message = d == null ? null : d.findViewById(R.id.tvMessage);
            // Matched by substring, so callers pass only a distinctive part of the message.
            return message != null && d.isShowing() && text(message).contains(part);
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private List<JSONObject> received(String path) {
        // A path that was never requested gives an empty list instead of null.
        return server.received.getOrDefault(path, Collections.emptyList());
    }

    private JSONObject last(String path) {
        List<JSONObject> list = received(path);
        // The caller must expect at least one request on the path; an empty list makes get(-1)
        // throw.
        return list.get(list.size() - 1);
    }
}
