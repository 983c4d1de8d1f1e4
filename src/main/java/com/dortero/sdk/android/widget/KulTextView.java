package com.dortero.sdk.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dortero.sdk.android.util.KulUtils;

/**
 * Custom text view with custom typeface.
 */
public class KulTextView extends TextView {

    /**
     * Directly delegates the constructor to the super class.
     *
     * @param context the context.
     */
    public KulTextView(final Context context) {
        // No attributes are given, so no custom typeface is applied.
        super(context);
    }

    /**
     * Sets the typeface given by the xml attributes to the textview.
     *
     * @param context the context.
     * @param attrs any passed xml attributes that come from the layout creation.
     */
    public KulTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Layout editor previews skip the custom typeface lookup.
        if (!isInEditMode()) {
            KulUtils.setTextViewTypeface(attrs, this);
        }
    }

    /**
     * Sets the typeface given by the xml attributes to the textview.
     *
     * @param context the context.
     * @param attrs any passed xml attributes that come from the layout creation.
     */
    public KulTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            KulUtils.setTextViewTypeface(attrs, this);
        }
    }

}
