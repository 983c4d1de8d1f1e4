/*
 * Runs every added TextRule on one string for one TextView and keeps the message of the last rule
 * that failed; ValidatorGroup reads that view and marks it.
 */
package com.dortero.sdk.android.validation;

import android.widget.TextView;

import java.util.ArrayList;

public final class TextViewValidator extends Validator
{
    protected ArrayList rules;
    protected String errorMessage;
    protected TextView textView;

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void addRule(final TextRule rule) {
        this.rules.add(rule);
    }

    public final boolean validate(final String text) {
        // The message is reset on each call, so a passing call leaves it empty; with no rules the
        // result is true.
        this.errorMessage = new String();
        boolean valid = true;
        // All rules run even after a failure, so when two rules fail the message reported is the
        // later rule's.
        for (final TextRule textRule : (ArrayList<TextRule>) this.rules) {
            try {
                // keeps the catch below reachable for the compiler
                if (false) {
                    throw (ValidationException) null;
                }
                if (textRule.validate(text)) {
                    continue;
                }
                this.errorMessage = textRule.getErrorMessage();
                valid = false;
            }
            catch (ValidationException ex) {
                System.err.println(ex.getMessage());
                System.err.println(ex.getStackTrace());
                this.errorMessage =ex.getMessage();
                valid = false;
            }
        }
        return valid;
    }

    public final TextView getTextView() {
        return this.textView;
    }

    public TextViewValidator(final TextView textView) {
        this.rules = new ArrayList();
        this.errorMessage = new String();
        this.textView = textView;
    }
}
