/*
 * Tests GCM push handling. GCMIntentService callbacks run on a separate thread, message payloads
 * are JSON in the "price" extra, and the notifications posted are read through Robolectric's
 * shadow NotificationManager. setUp stores a logged-in session for a fresh user under the app's
 * own preference keys, resets app state, and serves a small PNG from the rewards server for icon
 * downloads. Registration is checked against the server's devices map and GCMRegistrar's
 * registered-on-server flag.
 */
package com.ixnenia.android.kiemtien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMRegistrar;
import com.ixnenia.android.fragment.GiftLogFragment;
import com.ixnenia.android.fragment.HomeFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.UUID;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.RewardsServer;
import standin.SdkServer;
import testsupport.AppState;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private RewardsServer server;
    private Application app;
    private SharedPreferences prefs;
    private ShadowNotificationManager notifications;
    private String user;

    @Before
    public void setUp() throws Exception {
        server = RewardsServer.shared();
        SdkServer.shared();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        user = "push-" + UUID.randomUUID();
        logIn(true);
        AppState.reset(app);
        // A blank 64x48 RGB image encoded as PNG is served at /icons/gift.png, giving the
        // notifications a valid large icon to download.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.files.put("/icons/gift.png", png.toByteArray());
    }

    @Test
    public void mainRegistersTheGcmIdWithTheServerOnTheNextStartAndGcmUnregisterRemovesIt() throws Exception {
        // The build manufacturer and model are faked so the registration's DeviceName can be
        // checked; "samsung" is sent capitalised as "Samsung GT-I9300".
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("GT-I9300");
        // The activity is built but not set up; InitRunnable runs its start-up work directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        new InitRunnable(main).run();
        // no id yet: GCMRegistrar's registration reaches the app's service, as the system delivers it
        Robolectric.buildService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        String id = GCMRegistrar.getRegistrationId(app);
        Waits.until(() -> id.equals(prefs.getString("KEY_DEVICE_REG_ID", "")));
        assertFalse(server.devices.containsKey(id));

        // the next start sends the id to the server
        new InitRunnable(main).run();
        // On the second run the stored id is found and sent to the server, which sets the
        // registered-on-server flag.
        Waits.until(() -> GCMRegistrar.isRegisteredOnServer(app));
        JSONObject device = server.devices.get(id);
        assertEquals("Samsung GT-I9300", device.getString("DeviceName"));
        assertEquals(app.getPackageName(), device.getString("PackageName"));

        // onUnregistered removes the device on the server and clears the registered-on-server
        // flag.
        onWorker(service -> service.onUnregistered(app, id));
        Waits.until(() -> !server.devices.containsKey(id));
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
    }

    @Test
    public void messageForEveryoneShowsItsIconOrTheAppIconAndOpensTheSplashWithItsLink() throws Exception {
        // The message id 41 is used both as the notification id and as the request code of the tap
        // intent.
        receive(message(41, server.url("/icons/gift.png"), 2).put("title", "Quà mới"));
        Notification shown = notifications.getNotification(41);
        assertEquals("Quà mới", shadowOf(shown).getContentTitle());
        assertEquals("Nhận ngay 100 xu", shadowOf(shown).getContentText());
        // The small icon is the launcher icon, and the downloaded PNG becomes the large icon.
        assertEquals(R.drawable.ic_launcher, shown.getSmallIcon().getResId());
        assertNotNull(shown.getLargeIcon());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        // A tap opens SplashScreen with the url as OpenLink and the message text as Message.
        assertEquals("http://news.example/qua.html", tap.getStringExtra("OpenLink"));
        assertEquals("Nhận ngay 100 xu", tap.getStringExtra("Message"));
        assertEquals(41, shadowOf(shown.contentIntent).getRequestCode());

        // an icon that can't be had leaves the app icon alone; type 1 carries no link
        receive(message(42, server.url("/icons/missing.png"), 1));
        Notification plain = notifications.getNotification(42);
        // An icon that fails to download leaves the large icon unset.
        assertNull(plain.getLargeIcon());
        assertEquals(R.drawable.ic_launcher, plain.getSmallIcon().getResId());
        assertFalse(shadowOf(plain.contentIntent).getSavedIntent().hasExtra("OpenLink"));
    }

    @Test
    public void messageNamingAUserIsShownOnlyWhileThatUserIsLoggedIn() throws Exception {
        // Three messages are sent: one naming another user, one for this user while the session is
        // stored as logged out, and one for this user in upper case while logged in. Only id 53 is
        // shown, so the user id is matched without regard to case. Its tap opens MainActivity with
        // OpenLog set.
        receive(message(51, server.url("/icons/gift.png"), 1).put("userid", "someone-else"));
        logIn(false);
        receive(message(52, server.url("/icons/gift.png"), 1).put("userid", user));
        logIn(true);
        receive(message(53, server.url("/icons/gift.png"), 1).put("userid", user.toUpperCase()));
        assertEquals(1, notifications.size());
        Intent tap = shadowOf(notifications.getNotification(53).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("OpenLog", false));
    }

    @Test
    public void malformedMessagesShowNothing() throws Exception {
        JSONObject noUrl = message(61, server.url("/icons/gift.png"), 2);
        // Three bad payloads are sent: a type 2 message with no url, a non-numeric id, and
        // truncated JSON. None of them posts a notification.
        noUrl.remove("url");
        receive(noUrl);
        receive(message(62, server.url("/icons/gift.png"), 2).put("id", "sáu"));
        onWorker(service -> service.onMessage(app, new Intent().putExtra("price", "{id: 63, icon")));
        assertEquals(0, notifications.size());
    }

    @Test
    public void tappingAUserNotificationOpensTheGiftHistoryWhenLoggedInElseHome() throws Exception {
        receive(message(71, server.url("/icons/gift.png"), 1).put("userid", user));
        Intent tap = shadowOf(notifications.getNotification(71).contentIntent).getSavedIntent();
        // The same tap intent opens GiftLogFragment only while the stored session is logged in;
        // when logged out, main shows HomeFragment instead.
        logIn(false);
        MainActivity loggedOut = open(tap);
        assertNull(loggedOut.getSupportFragmentManager().findFragmentByTag(GiftLogFragment.class.getName()));
        assertNotNull(loggedOut.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));

        logIn(true);
        MainActivity main = open(tap);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(GiftLogFragment.class.getName()));
    }

    /** The payload as the push backend sends it in the extra "price". */
    private static JSONObject message(int id, String icon, int type) throws Exception {
        // id and type are put in as strings, matching how the payload arrives.
        return new JSONObject().put("id", String.valueOf(id)).put("icon", icon).put("url", "http://news.example/qua.html")
                .put("message", "Nhận ngay 100 xu").put("type", String.valueOf(type));
    }

    private void receive(JSONObject message) throws Exception {
        onWorker(service -> service.onMessage(app, new Intent().putExtra("price", message.toString())));
    }

    /** The app's GCM service handles what GCM hands it on its worker thread, not the main one. */
    private void onWorker(Consumer<GCMIntentService> call) throws InterruptedException {
        // Each call gets a new service instance, created on the test thread; only the callback
        // runs on the worker. join makes the assertions that follow see its effects.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
        Thread worker = new Thread(() -> call.accept(service));
        worker.start();
        worker.join();
    }

    /** The user stored as the app stores a session. */
    private void logIn(boolean loggedIn) {
        // Setting KeySaveTutorial to false keeps the tutorial from covering MainActivity when it
        // opens. commit writes synchronously, so the next read sees the new values.
        prefs.edit().putBoolean("KeySaveTutorial", false).putString("KulSessionUserId", user).putString("KulSessionName", user)
                .putString("KulSessionDisplayName", user).putBoolean("KulSessionLogin", loggedIn).commit();
    }

    private MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // 200 ms of main-looper time lets the posted fragment work run before the caller checks
        // the fragments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }
}
