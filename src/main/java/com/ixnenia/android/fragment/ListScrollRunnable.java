/*
 * Scrolls the app list so the given position is first visible; the loader posts it after swapping
 * adapters.
 */
package com.ixnenia.android.fragment;


final class ListScrollRunnable implements Runnable {
   final AppListFragment fragment;
   private final int position;

   ListScrollRunnable(AppListFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   public final void run() {
      this.fragment.listView.getRefreshableView().setSelection(this.position);
   }
}
