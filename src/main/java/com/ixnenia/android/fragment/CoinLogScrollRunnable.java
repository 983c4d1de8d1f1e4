package com.ixnenia.android.fragment;


/**
 * Scrolls the coin list back to a saved first-visible position; it is posted with a delay after
 * the adapter is replaced.
 */
final class CoinLogScrollRunnable implements Runnable {
    final CoinLogFragment fragment;
    private final int position;

    CoinLogScrollRunnable(CoinLogFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        // Restore the list position after the adapter has been replaced
        fragment.listView.getRefreshableView().setSelection(position);
    }
}
