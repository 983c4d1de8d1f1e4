/*
 * Validates an email address with a regular expression. If a domain is set, the address must end
 * in @ followed by that domain; otherwise a generic pattern is used.
 */
package com.dortero.sdk.android.validation;

import android.content.Context;

import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmailValidator extends TextRule {
    private String errorMessage;

    private String domain;
    private StringResolver localeResolver;


    public EmailValidator(final Context context, String language) {
        super(context);

        // An empty domain makes validate use the generic pattern.
        domain = "";
        localeResolver = new StringResolver(context, language);

        errorMessage = KulUtils.getLocalizedString(context, language, StringIds.com_dortero_validator_email, localeResolver);
    }
    /**
     * Get the error message
     * @return message of error
     */
    @Override
    public final String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public final boolean validate(final String email) {
        boolean result = true;

        // Empty input passes, so an empty field is accepted here; a null email throws
        // NullPointerException at this call.
        if (email.length() > 0) {
            final String emailStr = email.toString();
            if (domain != null && domain.length() > 0) {
                final String regex= ".+@" + domain;
                final Matcher matcher = Pattern.compile(regex).matcher(emailStr);
                result = matcher.matches();
            } else {
                final String regex = ".+@.+\\.[a-z]+";
                final Matcher matcher = Pattern.compile(regex).matcher(emailStr);
                result = matcher.matches();
            }
        }

        return result;
    }
}
