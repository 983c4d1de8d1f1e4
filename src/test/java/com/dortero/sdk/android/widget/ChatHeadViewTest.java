package com.dortero.sdk.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatHeadViewTest {

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Built and added to the window as the SDK's config listener does; dragged it follows the finger and snaps to an edge. */
    @Test
    public void theChatHeadIsShownFollowsADragSnapsToTheNearerEdgeAndAClickLeavesItInPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.y = 100;
        ChatHeadView head = new ChatHeadView(activity, windowManager, params);
        windowManager.addView(head, params);
        ImageView image = head.getImageView();
        assertSame(head, image.getRootView());
        int screen = head.getScreenWidth();

        touch(image, MotionEvent.ACTION_DOWN, 10, 110);
        assertEquals(View.GONE, head.bubbleLayer.getVisibility());
        touch(image, MotionEvent.ACTION_MOVE, screen / 2 + 30, 300);
        assertEquals(screen / 2 + 20, params.x);
        assertEquals(290, params.y);
        touch(image, MotionEvent.ACTION_UP, screen / 2 + 30, 300);
        assertEquals(screen, params.x);
        assertEquals(View.VISIBLE, head.bubbleLayer.getVisibility());

        // pressed from the right edge and dragged back into the left half, it snaps to the left
        touch(image, MotionEvent.ACTION_DOWN, screen, 300);
        touch(image, MotionEvent.ACTION_MOVE, 40, 350);
        touch(image, MotionEvent.ACTION_UP, 40, 350);
        assertEquals(0, params.x);

        // a press released in place is a click: the head stays where it is
        params.x = 50;
        touch(image, MotionEvent.ACTION_DOWN, 60, 300);
        touch(image, MotionEvent.ACTION_UP, 60, 300);
        assertEquals(50, params.x);
        assertEquals(View.VISIBLE, head.bubbleLayer.getVisibility());

        // dragged right by the image's width and up by half its height, it is a drag: it snaps left
        shadowOf(Looper.getMainLooper()).idle(); // laid out, the image has its size
        int width = image.getWidth(), up = image.getHeight() / 2;
        touch(image, MotionEvent.ACTION_DOWN, 60, 300);
        touch(image, MotionEvent.ACTION_MOVE, 60 + width, 300 - up);
        touch(image, MotionEvent.ACTION_UP, 60 + width, 300 - up);
        assertEquals(0, params.x);
    }
}
