/*
 * Closes the owner's dialog and then sets owner.dialog to null, so later code sees no dialog.
 */
package com.ixnenia.android.gift;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	final GiftAdapter owner;

	DialogDismissListener(GiftAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		owner.dialog = null;
	}
}
