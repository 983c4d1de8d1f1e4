/*
 * Dialog callback that, when confirmed, starts a PagedLoadTask for the held GiftListFragment;
 * cancelling does nothing.
 */
package com.ixnenia.android.fragment;

import com.ixnenia.android.utils.DialogCallback;

final class FragmentLoadListener implements DialogCallback {
	final GiftListFragment fragment;

	FragmentLoadListener(final GiftListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onConfirm() {
		new PagedLoadTask(this.fragment).execute("");
	}

	@Override
	public final void onCancel() {
	}
}
