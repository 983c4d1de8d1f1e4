package com.dortero.sdk.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkServer;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {

    private Activity host;
    private KulSdkManager sdk;

    @Before
    public void startTheSdkAsTheHostDoes() throws Exception {
        SdkServer.shared();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = KulSdkManager.getInstance().login(host, SdkServer.APP_KEY, SdkServer.APP_SECRET);
    }

    @Test
    public void showLoginOpensLoginAndRegisterTabs() throws Exception {
        sdk.showLogin();

        Intent login = Waits.nextStarted(host);
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, login).setup().get();
        ViewPager pager = activity.findViewById(ViewIds.com_dortero_pager);
        assertEquals(2, pager.getAdapter().getCount());
        System.out.println(pager.getAdapter().getPageTitle(0) + " | " + pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void paymentActivityOpensTheMethodList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("configUrl", System.getProperty("dortero.configUrl"))
                .putExtra("com.dortero.sdk.android.state", "state")
                .putExtra("com.dortero.sdk.android.pref.appkey", SdkServer.APP_KEY)
                .putExtra("com.dortero.sdk.android.pref.appserectkey", SdkServer.APP_SECRET)
                .putExtra("com.dortero.sdk.android.pref.enviroment", "production")
                .putExtra("com.dortero.sdk.android.pref.cp", 1);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container));
    }
}
