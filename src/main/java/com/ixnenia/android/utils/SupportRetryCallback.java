package com.ixnenia.android.utils;

final class SupportRetryCallback implements DialogCallback {

	final SupportTask task;

	SupportRetryCallback(SupportTask task) {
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
