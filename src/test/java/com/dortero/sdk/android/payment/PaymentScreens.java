/*
 * Opens a payment screen the way a host app reaches it. open() logs the SDK in with the server's
 * app key and secret, waits until UserPrefs stores that key, then builds PaymentActivity with the
 * extras the SDK passes. shown() reads the fragment container, and waitFor() polls until the
 * container holds the wanted fragment type with its view created.
 */
package com.dortero.sdk.android.payment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dortero.sdk.android.core.KulSdkManager;
import com.dortero.sdk.android.core.PaymentActivity;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ViewIds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.BillingServer;
import standin.SdkServer;
import testsupport.Waits;

/** Starts the SDK as the host does, then its payment screen with the extras the SDK itself gives it. */
final class PaymentScreens {

    static PaymentActivity open() throws Exception {
        BillingServer.shared();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KulSdkManager.getInstance().login(host, SdkServer.APP_KEY, SdkServer.APP_SECRET);
        // The stored app key is the sign that login() has finished, so the payment screen is not
        // built before then.
        Waits.until(() -> SdkServer.APP_KEY.equals(UserPrefs.getInstance().init(host).getAppKey()));
        // The config URL comes from the dortero.configUrl system property.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("configUrl", System.getProperty("dortero.configUrl"))
                .putExtra("com.dortero.sdk.android.state", "state-1")
                .putExtra("com.dortero.sdk.android.pref.appkey", SdkServer.APP_KEY)
                .putExtra("com.dortero.sdk.android.pref.appserectkey", SdkServer.APP_SECRET)
                .putExtra("com.dortero.sdk.android.pref.enviroment", "production")
                .putExtra("com.dortero.sdk.android.pref.cp", 99);
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    static Fragment shown(PaymentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
    }

    static <T extends Fragment> T waitFor(PaymentActivity activity, Class<T> type) {
        // Both the fragment type and a created view are required, since callers read the
        // fragment's widgets right away.
        Waits.until(() -> type.isInstance(shown(activity)) && shown(activity).getView() != null);
        return type.cast(shown(activity));
    }
}
