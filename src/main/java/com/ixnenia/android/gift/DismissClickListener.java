/*
 * Closes the owner's dialog but keeps the owner.dialog reference in place.
 */
package com.ixnenia.android.gift;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final GiftAdapter owner;

	DismissClickListener(GiftAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
