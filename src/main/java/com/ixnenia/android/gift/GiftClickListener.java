package com.ixnenia.android.gift;

import android.view.View;

import com.ixnenia.android.model.GiftInfo;

/**
 * Row click of a gift without sub gifts: asks to confirm the exchange of that gift.
 */
final class GiftClickListener implements View.OnClickListener {
	final GiftAdapter owner;

	private final GiftInfo gift;

	GiftClickListener(GiftAdapter owner, GiftInfo gift) {
		this.owner = owner;
		this.gift = gift;
	}

	@Override
	public void onClick(View v) {
		GiftAdapter.showChangeGiftDialog(owner, gift.getId());
	}
}
