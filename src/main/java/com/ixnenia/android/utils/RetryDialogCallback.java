/*
 * Confirm resends the failed support request as a new SupportTask with the same fields; cancel
 * does nothing.
 */
package com.ixnenia.android.utils;

final class RetryDialogCallback implements DialogCallback {

	final SupportTask task;

	RetryDialogCallback(SupportTask task) {
		this.task = task;
	}

	@Override
	public final void onConfirm() {
		new SupportTask(task.context, task.mobile, task.name, task.appId).execute("");
	}

	@Override
	public final void onCancel() {
	}
}
