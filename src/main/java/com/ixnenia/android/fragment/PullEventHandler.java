/*
 * Turns pull gestures on the app list into loads once a pull has finished and the view has reset.
 * A pull from the start refreshes, and a pull from the end loads the next page only while offset
 * is below total.
 */
package com.ixnenia.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

final class PullEventHandler implements OnPullEventListener {
   final AppListFragment fragment;
	/**
	 * Table from Mode ordinal to a case number, built on first use and shared by all instances.
	 */
	private static int[] modeOrdinals = null;
	
	// Maps each Mode ordinal to the case number used in onPullEvent
	private static int[] modeSwitchMap() {
		   // Constants missing at run time are skipped through NoSuchFieldError and stay 0, which
		   // falls to the default case; PULL_FROM_START maps to 2 and PULL_FROM_END to 3.
		   int[] map = modeOrdinals;
		   if(map == null) {
		      map = new int[Mode.values().length];

		      try {
		         map[Mode.BOTH.ordinal()] = 4;
		      } catch (NoSuchFieldError e) {
		         ;
		      }

		      try {
		         map[Mode.DISABLED.ordinal()] = 1;
		      } catch (NoSuchFieldError e) {
		         ;
		      }

		      try {
		         map[Mode.MANUAL_REFRESH_ONLY.ordinal()] = 5;
		      } catch (NoSuchFieldError e) {
		         ;
		      }

		      try {
		         map[Mode.PULL_FROM_END.ordinal()] = 3;
		      } catch (NoSuchFieldError e) {
		         ;
		      }

		      try {
		         map[Mode.PULL_FROM_START.ordinal()] = 2;
		      } catch (NoSuchFieldError e) {
		         ;
		      }

		      modeOrdinals = map;
		   }

		   return map;
		}

   PullEventHandler(AppListFragment fragment) {
      this.fragment = fragment;
   }

   public final void onPullEvent(PullToRefreshBase refreshView, State state, Mode mode) {
      System.out.println("direction:" + mode.toString());
      System.out.println("state::" + state);
      // Acting only on RESET starts one load per completed pull instead of one per state change.
      if(state == State.RESET) {
         switch(modeSwitchMap()[mode.ordinal()]) {
         case 2:
            fragment.refresh();
            return;
         case 3:
            // Example: with offset 30 and total 30 nothing more is loaded and control falls
            // through to the default return.
            if(this.fragment.offset < this.fragment.total) {
               fragment.loadMore();
               return;
            }
         default:
            return;
         }
      }
   }
}
