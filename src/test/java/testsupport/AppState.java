package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.content.pm.Signature;
import android.preference.PreferenceManager;

import com.dortero.sdk.android.core.KulSdkManager;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.util.KulUtils;
import com.ixnenia.android.kiemtien.MainActivity;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** What outlives a test in this JVM: the SDK manager singleton, the SDK's files (its folder is fixed at first use) and the app's static dialogs. */
public final class AppState {

    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** The app as installed: signed, as every request sends the certificate's hash (DeviceInfo). */
    public static void sign(Context app) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082016a30820113a003020102")};
    }

    /** No SDK manager state, SDK login or open dialog left by another test; call it before the app starts. */
    public static void reset(Context app) {
        // answers still on their way to another test's screens land first (the app's tasks run one after another)
        CountDownLatch before = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(before::countDown);
        Waits.until(() -> before.getCount() == 0);
        // a new manager: started, showLoginAfterConfig, listeners and late answers of older ones stay with the old one
        ReflectionHelpers.setStaticField(KulSdkManager.class, "instance", null);
        KulUtils.deleteFile(KulUtils.dataRoot + app.getPackageName() + ".data/info.user");
        KulUtils.deleteFile(KulUtils.dataRoot + app.getPackageName() + ".data/session.sdk");
        UserPrefs.getInstance().init(app).clearSession();
        // dialogs of another test's activity, whose window is gone
        ReflectionHelpers.setStaticField(Utilities.class, "progressDialog", null);
        ReflectionHelpers.setStaticField(Utilities.class, "mainDialog", null);
    }

    /**
     * MainActivity as SplashScreen starts it, for a user stored as the app stores one ("" for none): the app signed,
     * nothing left by another test, the session loaded from the preferences; coin null leaves the stored coin unset.
     */
    public static MainActivity startMain(String user, boolean loggedIn, boolean tutorial, String coin) {
        Context app = RuntimeEnvironment.getApplication();
        sign(app);
        reset(app);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        SharedPreferences.Editor editor = prefs.edit().putBoolean("KeySaveTutorial", tutorial).putString("KulSessionUserId", user)
                .putString("KulSessionName", user).putString("KulSessionDisplayName", user).putBoolean("KulSessionLogin", loggedIn);
        if (coin != null) {
            editor.putString("UserCoin", coin);
        }
        editor.commit();
        Session.load(prefs);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(main);
        return main.get();
    }

    /** Destroys the MainActivities started, so that their windows draw no frame into another test. */
    public static void closeMain() {
        for (ActivityController<MainActivity> main : started) {
            main.pause().stop().destroy();
        }
        started.clear();
    }
}
