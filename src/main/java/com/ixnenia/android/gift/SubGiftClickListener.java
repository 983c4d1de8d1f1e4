package com.ixnenia.android.gift;

import android.view.View;

/**
 * Click on a sub gift row. The row's view id is the gift id plus one.
 */
final class SubGiftClickListener implements View.OnClickListener {
	final GiftAdapter owner;

	SubGiftClickListener(GiftAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		GiftAdapter.showChangeGiftDialog(owner, v.getId() - 1);
	}
}
