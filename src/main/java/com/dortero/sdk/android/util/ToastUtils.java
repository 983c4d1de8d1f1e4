/*
 * Shows short toasts, either with a given message or with an error code formatted into a localized
 * message resource. Any exception from building or showing the toast is swallowed, so callers
 * never see a failure.
 */
package com.dortero.sdk.android.util;

import android.content.Context;
import android.widget.Toast;

import com.dortero.sdk.android.core.StringIds;

public final class ToastUtils {

	public static void showErrorToast(Context context, int errorCode) {
		try {
			Toast.makeText(
					context,
					String.format(context.getString(StringIds.com_dortero_error_message),
							errorCode), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			// ignored
		}
	}

	public static void showToast(Context context, String message) {
		try {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			// ignored
		}
	}
}
