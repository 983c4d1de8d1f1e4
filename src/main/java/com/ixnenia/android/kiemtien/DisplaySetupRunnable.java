/*
 * Records the screen size in AppGlobals, builds the global DeviceInfo from the activity, then
 * picks the first fragment: the gift history when the launch intent carries "OpenLog" and the
 * session is logged in, otherwise home.
 */
package com.ixnenia.android.kiemtien;

import android.graphics.Point;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

import com.ixnenia.android.fragment.FragmentNavigator;
import com.ixnenia.android.model.DeviceInfo;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.AppGlobals;

/**
 * Lớp xử lý Cấu hình Hiển thị cho MainActivity - Chiều cao và chiều rộng của thiết bị <br>
 * @see MainActivity
 */
final class DisplaySetupRunnable implements Runnable {
	final MainActivity activity;
	DisplaySetupRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		int width = 0, height = 0;
		Point aPoint = new Point();
		
		WindowManager mWinMgr = this.activity.getWindowManager(); 
		// Display.getSize chi co tu API 13
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			 // From API 13 the size is read into a Point via Display.getSize.
			 mWinMgr.getDefaultDisplay().getSize(aPoint);
			 width = aPoint.x;
	         height = aPoint.y;
	         AppGlobals.screenWidth = width;
	         AppGlobals.screenHeight = height;
		}
		else {
			// deprecated
			int displayWidth = mWinMgr.getDefaultDisplay().getWidth();
	        // Older devices use the deprecated width and height getters instead, giving the same
	        // pixel values.
	        int displayHeight = mWinMgr.getDefaultDisplay().getHeight();
	        width = displayWidth;
	        height = displayHeight;
	        AppGlobals.screenWidth = width;
	        AppGlobals.screenHeight = height;
		}
		// Stored globally; the splash tasks and retry handler read AppGlobals.deviceInfo later.
		AppGlobals.deviceInfo = new DeviceInfo(this.activity);
		FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
		// A null intent or one without "OpenLog" also goes to home.
		if (this.activity.getIntent() != null && this.activity.getIntent().hasExtra("OpenLog")) {
		    if (Session.loggedIn) {
		        FragmentNavigator.showHistoryGiftFragment(fragmentManager);
		    } else {
		        FragmentNavigator.showHomeFragment(fragmentManager);
		    }
		} else {
		    FragmentNavigator.showHomeFragment(fragmentManager);
		}
	}
}
