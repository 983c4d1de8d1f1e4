/*
 * Pager adapter for the tutorial screens. Each page is a TutorialPageFragment built for one
 * drawable in tutorialImages. The page count follows the array length, and every page title is
 * empty.
 */
package com.ixnenia.android.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnenia.android.kiemtien.R;

public final class TutorialPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The array order is the page order; adding a drawable here adds a page.
	 */
	public static final int tutorialImages[] = { R.drawable.tutorial_1,
			R.drawable.tutorial_2, R.drawable.tutorial_3,
			R.drawable.tutorial_4, R.drawable.tutorial_5 };
	private Context context;
	FragmentManager fragmentManager;

	public final int getCount() {
		return tutorialImages.length;
	}

	public final Fragment getItem(int position) {
		// Creates a new page on every call for the image at position, which runs from 0 to 4.
		return new TutorialPageFragment(tutorialImages[position]);
	}

	/**
	 * Titles are empty, so any tab strip shows no labels.
	 */
	public final CharSequence getPageTitle(int position) {
		return "";
	}

	public TutorialPagerAdapter(FragmentManager manager, Context hostContext) {
		super(manager);
		context = hostContext;
		fragmentManager = manager;
	}

}
