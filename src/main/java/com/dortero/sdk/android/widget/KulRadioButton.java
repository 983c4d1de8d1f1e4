package com.dortero.sdk.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.dortero.sdk.android.util.KulUtils;

/**
 * Custom radio button with custom typeface.
 */
public class KulRadioButton extends RadioButton {

    /**
     * Directly delegates the constructor to the super class.
     *
     * @param context the context.
     */
    public KulRadioButton(final Context context) {
        // No attributes are given, so no custom typeface is applied.
        super(context);
    }

    /**
     * Sets the typeface to the radio button.
     *
     * @param context the context.
     * @param attrs any passed xml attributes that come from the layout creation.
     */
    public KulRadioButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Layout editor previews skip the custom typeface lookup.
        if (!isInEditMode()) {
            KulUtils.setButtonTypeface(attrs, this);
        }
    }

    /**
     * Sets the typeface to the radio button.
     *
     * @param context the context.
     * @param attrs any passed xml attributes that come from the layout creation.
     */
    public KulRadioButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            KulUtils.setButtonTypeface(attrs, this);
        }
    }
}
