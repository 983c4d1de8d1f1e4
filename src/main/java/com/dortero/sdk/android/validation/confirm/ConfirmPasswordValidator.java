/*
 * Checks that a password field and its confirmation field match, and marks the confirmation view
 * when they do not. The message is resolved once in the constructor from the password view's
 * context and the given language, so a later change of language does not reach it.
 */
package com.dortero.sdk.android.validation.confirm;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.validation.Validator;

public final class ConfirmPasswordValidator extends Validator
{
    private TextView passwordView;
    private TextView confirmView;
    private Context context;
    private StringResolver localeResolver;
    private String errorMessage;
    private TextView errorView;

    @Override
    public final String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public final boolean validate(final String text) {
        // The text argument is ignored and both views are read directly; the password must also
        // have at least 6 characters, so 12345 confirmed as 12345 still fails.
        return passwordView.getText().toString().length() >= 6 && TextUtils.equals(passwordView.getText().toString(), confirmView.getText().toString());
    }

    @Override
    public final TextView getTextView() {
        return errorView;
    }

    public ConfirmPasswordValidator(final TextView passwordView, final TextView confirmView, final String language) {
        this.passwordView = passwordView;
        this.confirmView = confirmView;
        // The confirmation view is the one ValidatorGroup reads and marks with the error.
        errorView = confirmView;
        context = this.passwordView.getContext();
        localeResolver = new StringResolver(context, language);
        errorMessage = KulUtils.getLocalizedString(context, language, StringIds.com_dortero_validator_confirm, localeResolver);
    }
}
