package com.dortero.sdk.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dortero.sdk.android.util.KulUtils;

/**
 * Custom class that represents button with custom
 * typeface.
 */
public class KulButton extends Button {

    /**
     * Directly delegates the constructor to the super class.
     */
    public KulButton(Context context) {
        // No attributes are given, so no custom typeface is applied.
        super(context);
    }

    /**
     * Sets the typeface given by the xml attributes to the button.
     *
     * @param context the context.
     * @param attrs any passed xml attributes that come from the layout creation.
     */
    public KulButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layout editor previews skip the custom typeface lookup.
        if (!isInEditMode()) {
            KulUtils.setButtonTypeface(attrs, this);
        }
    }

    /**
     * Sets the typeface given by the xml attributes to the button.
     *
     * @param context the context.
     * @param attrs any passed xml attributes that come from the layout creation.
     */
    public KulButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            KulUtils.setButtonTypeface(attrs, this);
        }
    }
}
