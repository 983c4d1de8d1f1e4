/*
 * Contract that ValidatorGroup uses: a view to check and mark, a check, and its message.
 */
package com.dortero.sdk.android.validation;

import android.widget.TextView;

public abstract class Validator
{
    public abstract String getErrorMessage();

    public abstract TextView getTextView();

    public abstract boolean validate(final String text);
}
