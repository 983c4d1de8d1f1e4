package com.dortero.sdk.android.validation;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ValidatorGroup
{
    protected ArrayList rules;

    public final void addValidator(final Validator o) {
        this.rules.add(o);
    }

    /**
     * Runs every validator without stopping at the first failure, so each field shows its own
     * error. Any text under 6 characters also fails, whatever the validator returns. An empty
     * group returns true.
     */
    public final boolean validateAll() {
        boolean b = true;
        final Iterator<Validator> iterator = (Iterator<Validator>)this.rules.iterator();
        while (iterator.hasNext()) {
            final Validator validator = iterator.next();
            final TextView textView = validator.getTextView();
            textView.setError(null);
            if (!validator.validate(textView.getText().toString()) || textView.getText().length() < 6) {
                b = false;
                textView.setError(validator.getErrorMessage());
            }
        }
        return b;
    }

    public final void removeValidator(final Validator o) {
        this.rules.remove(o);
    }

    public ValidatorGroup() {
        this.rules = new ArrayList();
    }
}
