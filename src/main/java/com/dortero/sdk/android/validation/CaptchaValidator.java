/*
 * Checks a typed captcha against an expected answer that the caller sets, and reports failure with
 * a localized message resolved once at construction.
 */
package com.dortero.sdk.android.validation;

import android.content.Context;
import android.text.TextUtils;

import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;

public final class CaptchaValidator extends TextRule {
    private String errorMessage;

    private String answer;
    private StringResolver localeResolver;


    public CaptchaValidator(Context context, String language) {
        super(context);

        localeResolver = new StringResolver(context, language);

        // The message is fixed here; setErrorMessage can replace it later.
        errorMessage = KulUtils.getLocalizedString(context, language, StringIds.com_dortero_error_capchar, localeResolver);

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
    public final boolean validate(final String chars) {
        // Passes whenever no answer is set (null or empty), so the rule has no effect until
        // setAnswer is called; otherwise the input must equal the answer ignoring case, and null
        // input fails.
        return answer == null || TextUtils.isEmpty(answer) || (chars != null && chars.equalsIgnoreCase(answer));
    }

    public final String getAnswer() {
        return answer;
    }

    public final void setAnswer(final String answer) {
        this.answer = answer;
    }

    public final void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
