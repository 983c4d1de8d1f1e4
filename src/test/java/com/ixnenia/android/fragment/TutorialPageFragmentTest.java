/*
 * Checks, under Robolectric, that a tutorial page fragment taken from TutorialPagerAdapter still
 * shows its picture after its host activity is rebuilt, as happens on rotation. The page is added
 * under the tag "page" so that the rebuilt fragment manager can hand back the restored copy.
 */
package com.ixnenia.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.ixnenia.android.kiemtien.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TutorialPageFragmentTest {

    @Test
    public void aPageBuiltAgainAfterRotationKeepsItsImage() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TutorialPagerAdapter(activity.getSupportFragmentManager(), activity).getItem(2), "page")
                .commitNow();
        // recreate tears down and rebuilds the activity, so the fragment found afterwards is one
        // the framework restored from saved state, not the instance added above.
        controller.recreate();
        ImageView image = (ImageView) controller.get().getSupportFragmentManager().findFragmentByTag("page").getView()
                .findViewById(R.id.ivTutorial);
        // Position 2 is the third page, so its image must come from tutorial_3.
        assertEquals(R.drawable.tutorial_3, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
