/*
 * Accepts passwords of at least six characters. On failure it stores a localized message chosen by
 * the reason, and getErrorMessage returns that message.
 */
package com.dortero.sdk.android.validation;

import android.content.Context;

import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;

public final class PasswordValidator extends TextRule {
    private String errorMessage;

    private String language;
    private StringResolver localeResolver;

    public PasswordValidator(final Context context, String language) {
        super(context);

        // Stores the context in the field inherited from TextRule; validate uses it for message
        // lookup.
        this.context = context;
        this.language = language;
        localeResolver = new StringResolver(context, language);
    }

    /**
     * Get the error message
     * @return message of error
     */
    @Override
    public final String getErrorMessage() {
        // Null until a validation fails; a later success leaves the previous message in place.
        return errorMessage;
    }

    @Override
    public final boolean validate(final String password) {
        boolean result = false;
        // Null input returns false without setting any message.
        if (password != null) {
            if (password.length() == 0) {
                errorMessage = KulUtils.getLocalizedString(context, language, StringIds.com_dortero_validator_empty, localeResolver);
                }
            else if (password.length() < 6) {
                errorMessage = KulUtils.getLocalizedString(context, language, StringIds.com_dortero_validator_less_than_6, localeResolver);
                }
            else {
                    result = true;
                }
            }

        return result;
    }

}
