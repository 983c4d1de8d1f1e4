package testsupport;

import android.content.Context;

import com.dortero.sdk.android.core.KulSdkManager;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.util.KulUtils;
import com.ixnenia.android.utils.Utilities;

import org.robolectric.util.ReflectionHelpers;

/** What outlives a test in this JVM: the SDK manager singleton, the SDK's files (its folder is fixed at first use) and the app's static dialogs. */
public final class AppState {

    /** No SDK manager state, SDK login or open dialog left by another test; call it before the app starts. */
    public static void reset(Context app) {
        // a new manager: started, showLoginAfterConfig, listeners and late answers of older ones stay with the old one
        ReflectionHelpers.setStaticField(KulSdkManager.class, "instance", null);
        KulUtils.deleteFile(KulUtils.dataRoot + app.getPackageName() + ".data/info.user");
        KulUtils.deleteFile(KulUtils.dataRoot + app.getPackageName() + ".data/session.sdk");
        UserPrefs.getInstance().init(app).clearSession();
        // dialogs of another test's activity, whose window is gone
        ReflectionHelpers.setStaticField(Utilities.class, "progressDialog", null);
        ReflectionHelpers.setStaticField(Utilities.class, "mainDialog", null);
    }
}
