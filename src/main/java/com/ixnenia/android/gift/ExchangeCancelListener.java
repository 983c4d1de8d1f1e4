package com.ixnenia.android.gift;

import android.view.View;

final class ExchangeCancelListener implements View.OnClickListener {
	final GiftAdapter owner;

	ExchangeCancelListener(GiftAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// This only dismisses; unlike SuccessCloseListener, owner.dialog keeps its reference.
		owner.dialog.dismiss();
	}
}
