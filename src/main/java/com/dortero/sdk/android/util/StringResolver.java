package com.dortero.sdk.android.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Looks up a string resource in a given language, for languages other than the device's en/vi
 * (see KulUtils.getLocalizedString).
 */
public final class StringResolver {
	private final String language;

	public StringResolver(Context context, String language) {
		this.language = language;
	}

	public final String getString(Context context, int id) {
		Configuration configuration = new Configuration(context.getResources().getConfiguration());
		configuration.setLocale(new Locale(language));
		return context.createConfigurationContext(configuration).getString(id);
	}
}
