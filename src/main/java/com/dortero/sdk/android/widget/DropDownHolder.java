package com.dortero.sdk.android.widget;

import android.widget.ImageView;

/**
 * Holder for language adapter drop down view.
 */
final class DropDownHolder {
    final LanguageAdapter adapter;
    /**
     * The text view.
     */
    KulCheckedTextView textView;

    /**
     * The image view.
     */
    ImageView flagView;

    /**
     * Created once per inflated drop-down row and stored as that row's tag.
     */
    DropDownHolder(LanguageAdapter adapter) {
        this.adapter = adapter;
    }
}
