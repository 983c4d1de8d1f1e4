/*
 * Page-change listener for the tutorial pager. Selecting the last tutorial image schedules the
 * activity's hideTutorialTask on its shared handler after 3000 ms, and selecting any other page
 * cancels it.
 */
package com.ixnenia.android.kiemtien;

import android.support.v4.view.ViewPager;

import com.ixnenia.android.fragment.TutorialPagerAdapter;

/** 
 * Lớp xử lý AutoSlide cho MainActivity hiển thị Tutorial Page
 * @see MainActivity
 */
final class AutoSlideListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;
	AutoSlideListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int toPage) {}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	
	@Override
	public final void onPageSelected(int page) {
		if (page == TutorialPagerAdapter.tutorialImages.length - 1) {
			// Removing first keeps only one pending hide when the last page is selected again.
			this.activity.handler.removeCallbacks(this.activity.hideTutorialTask);
			this.activity.handler.postDelayed(this.activity.hideTutorialTask, 3000);
		} else {
			this.activity.handler.removeCallbacks(this.activity.hideTutorialTask);
		}
	}
}
