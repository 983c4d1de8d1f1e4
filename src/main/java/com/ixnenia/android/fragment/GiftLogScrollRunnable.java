package com.ixnenia.android.fragment;


/**
 * Scrolls the gift list back to a saved first-visible position; it is posted with a delay after
 * the adapter is replaced.
 */
final class GiftLogScrollRunnable implements Runnable {
    final GiftLogFragment fragment;
    private final int position;

    GiftLogScrollRunnable(GiftLogFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        // Restore the list position after the adapter has been replaced
        fragment.listView.getRefreshableView().setSelection(position);
    }
}
