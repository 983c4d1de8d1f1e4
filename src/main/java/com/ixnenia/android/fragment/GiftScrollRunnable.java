/*
 * Scrolls the gift list so a saved first-visible position is restored; posted after the adapter is
 * replaced.
 */
package com.ixnenia.android.fragment;


final class GiftScrollRunnable implements Runnable {
   final GiftListFragment fragment;
   private final int position;

   GiftScrollRunnable(GiftListFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   public final void run() {
      this.fragment.listView.getRefreshableView().setSelection(this.position);
   }
}
