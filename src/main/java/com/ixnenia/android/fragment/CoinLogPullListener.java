/*
 * Turns pull events on the coin log list into loads for its CoinLogFragment. Nothing happens until
 * the list reports the RESET state. Then a pull from the start reloads from offset 0, and a pull
 * from the end loads the next page only while offset is below totalCount.
 */
package com.ixnenia.android.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CoinLogPullListener implements PullToRefreshBase.OnPullEventListener<ListView> {
    final CoinLogFragment fragment;

    CoinLogPullListener(CoinLogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when {@link PullToRefreshBase} state changed.
     *
     * @param refreshView {@link PullToRefreshBase} object.
     * @param state       The current state.
     * @param direction   One of {@link PullToRefreshBase.Mode} values.
     */
    @Override
    public final void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // Each event's direction and state are printed to standard output before the state is
        // checked.
        System.out.println("direction:" + direction.toString());
        System.out.println("state::" + state);
        if (state == PullToRefreshBase.State.RESET) {
            switch (direction) {
                case PULL_FROM_START:
                    fragment.reload();
                    break;
                case PULL_FROM_END:
                    // With offset 20 and totalCount 25, another page is requested. At 25 of 25, or
                    // while totalCount is still 0, the pull does nothing.
                    if (fragment.offset < fragment.totalCount) {
                        fragment.loadMore();
                    }
                    break;
            }
        }
    }
}
