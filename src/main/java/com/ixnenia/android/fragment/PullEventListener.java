/*
 * Turns pull-to-refresh gestures on a GiftListFragment into list loads. The fragment acts only
 * once a pull has finished and the state is back to RESET. A pull from the start reloads the list;
 * a pull from the end asks for more items.
 */
package com.ixnenia.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullEventListener implements PullToRefreshBase.OnPullEventListener {
    final GiftListFragment fragment;
    
    PullEventListener(GiftListFragment giftListFragment) {
        this.fragment = giftListFragment;
    }
    
    @Override
    public final void onPullEvent(PullToRefreshBase pullToRefreshBase, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
        System.out.println("direction:" + mode.toString());
        System.out.println("state::" + state);
        // Gating on RESET gives one call per finished pull, instead of one for each intermediate
        // state.
        if (state == PullToRefreshBase.State.RESET) {
            switch (mode) {
                // A pull from the start reloads. A pull from the end loads more only while
                // fragment.offset is below fragment.total.
                case PULL_FROM_START:
                    fragment.refresh();
                    break;
                case PULL_FROM_END:
                    if (fragment.offset < fragment.total) {
                    	fragment.loadMore();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
