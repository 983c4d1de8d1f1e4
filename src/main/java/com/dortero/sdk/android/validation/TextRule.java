/*
 * Base for one text check: validate judges a string, and getErrorMessage gives its failure text.
 */
package com.dortero.sdk.android.validation;

import android.content.Context;

public abstract class TextRule
{
    protected Context context;

    public abstract String getErrorMessage();

    public abstract boolean validate(final String text);

    public TextRule(final Context context) {
        this.context = context;
    }
}
