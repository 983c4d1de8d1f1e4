package com.ixnenia.android.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnenia.android.model.MenuItem;

import java.util.ArrayList;

/**
 * Builds one fragment per menu item up front, chosen by the item's count: 1 makes an app list, 2 a
 * gift list, 3 a promotion share, any other an empty page.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {

	private ArrayList fragments;
	private ArrayList items;
	private Context context;
	FragmentManager fragmentManager;

	public final int getCount() {
		return items.size();
	}

	public final Fragment getItem(int position) {
		if (fragments.size() > position) {
			System.out.println("111111111::" + position);
			return (Fragment) fragments.get(position);
		} else {
			System.out.println("gkjsgsggkskjskjgsjgskkjgsnulllll::" + position);
			return null;
		}
	}

	/**
	 * Positions past the end of items get an empty title.
	 */
	public final CharSequence getPageTitle(int position) {
		if (items.size() > position) {
			return ((MenuItem) items.get(position)).getTitle();
		} else {
			return "";
		}
	}

	public TabPagerAdapter(FragmentManager manager, Context hostContext,
			ArrayList menuItems) {
		super(manager);
		fragments = new ArrayList();
		items = new ArrayList();
		context = hostContext;
		fragmentManager = manager;
		// The passed list replaces the empty one above and is held by reference, so getCount
		// follows the caller's list.
		items = menuItems;
		fragments.clear();
		// Items with any other count get an empty page, so each fragment stays at its item's
		// position. getItem returns null for positions past the last fragment built.
		for (int i = 0; i < items.size(); i++) {
			switch (((MenuItem) items.get(i)).getType()) {
			case 1:
				AppListFragment appList = new AppListFragment();
				appList.setTabItem((MenuItem) items.get(i));
				fragments.add(appList);
				break;

			case 2:
				GiftListFragment giftList = new GiftListFragment();
				giftList.setTabItem((MenuItem) items.get(i));
				fragments.add(giftList);
				break;

			case 3:
				PromotionShareFragment promotionShare = new PromotionShareFragment();
				promotionShare.setTabItem((MenuItem) items.get(i));
				fragments.add(promotionShare);
				break;

			default:
				fragments.add(new Fragment());
				break;
			}
		}
	}
}
