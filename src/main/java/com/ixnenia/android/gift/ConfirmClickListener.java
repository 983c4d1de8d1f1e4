package com.ixnenia.android.gift;

import android.view.View;

import com.ixnenia.android.model.GiftInfo;

final class ConfirmClickListener implements View.OnClickListener {
	final GiftAdapter owner;

	private final int position;
	private final GiftInfo item;

	ConfirmClickListener(GiftAdapter owner, int position, GiftInfo item) {
		this.owner = owner;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The exchange starts before the dialog closes, so owner.dialog must still be non-null at
		// this point.
		GiftAdapter.changeGift(owner, position, item);
		owner.dialog.dismiss();
	}
}
