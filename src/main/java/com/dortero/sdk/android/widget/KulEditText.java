package com.dortero.sdk.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dortero.sdk.android.util.KulUtils;

/**
 * Custom class that represents text view with custom
 * typeface.
 */
public class KulEditText extends EditText {

    /**
     * Directly delegates the constructor to the super class.
     *
     * @param context the context.
     */
    public KulEditText(final Context context) {
        // No attributes are given, so neither single-line mode nor the custom typeface is applied.
        super(context);
    }

    /**
     * Sets the typeface given by the xml attributes to the edittext.
     *
     * @param context the context.
     * @param attrs any passed xml attributes that come from the layout creation.
     */
    public KulEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs);
    }

    /**
     * Sets the typeface given by the xml attributes to the edittext.
     *
     * @param context the context.
     * @param attrs any passed xml attributes that come from the layout creation.
     */
    public KulEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        applyAttributes(attrs);
    }

    /**
     * Apply attributes.
     *
     * @param attrs
     *            The attributes.
     */
    private void applyAttributes(final AttributeSet attrs) {
        // Applied even in edit mode; only the typeface step is skipped in previews.
        this.setSingleLine(true);

        if (!isInEditMode()) {
            KulUtils.setTextViewTypeface(attrs, this);
        }
    }
}
