/*
 * Holds validators and checks them all at once, marking each failing view with its validator's
 * message.
 */
package com.dortero.sdk.android.validation;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ValidatorGroup
{
    protected ArrayList validators;

    public final void addValidator(final Validator validator) {
        this.validators.add(validator);
    }

    public final boolean validateAll() {
        boolean valid = true;
        final Iterator<Validator> iterator = (Iterator<Validator>)this.validators.iterator();
        while (iterator.hasNext()) {
            final Validator validator = iterator.next();
            final TextView textView = validator.getTextView();
            // The old error is cleared first, so a view that now passes shows none.
            textView.setError(null);
            // Besides the validator's own check, any text shorter than 6 characters fails, so a
            // 5-character entry fails even when its rules pass; the loop continues so every
            // failing view gets marked.
            if (!validator.validate(textView.getText().toString()) || textView.getText().length() < 6) {
                valid = false;
                textView.setError(validator.getErrorMessage());
            }
        }
        return valid;
    }

    public final void removeValidator(final Validator validator) {
        this.validators.remove(validator);
    }

    public ValidatorGroup() {
        this.validators = new ArrayList();
    }
}
