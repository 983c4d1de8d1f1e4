package com.ixnenia.android.kiemtien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.RewardsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void startsAndShowsTheVersion() throws Exception {
        RewardsServer.shared();
        SplashScreen screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        TextView version = screen.findViewById(R.id.tvVersion);
        assertNotNull(version);
        System.out.println("version label: " + version.getText());
    }
}
