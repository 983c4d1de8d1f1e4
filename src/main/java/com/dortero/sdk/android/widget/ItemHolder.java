package com.dortero.sdk.android.widget;

import android.widget.ImageView;

/**
 * Holder for language adapter regular view.
 */
final class ItemHolder {
    final LanguageAdapter adapter;
    /**
     * The text view.
     */
    KulTextView textView;

    /**
     * The image view.
     */
    ImageView flagView;

    /**
     * Created once per inflated row and stored as that row's tag.
     */
    ItemHolder(LanguageAdapter adapter) {
        this.adapter = adapter;
    }
}
