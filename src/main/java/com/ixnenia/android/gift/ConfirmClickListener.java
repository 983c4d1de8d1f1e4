/*
 * On click, passes the stored gift id and item to GiftAdapter.changeGift, then dismisses the
 * owner's dialog but leaves the owner.dialog reference set.
 */
package com.ixnenia.android.gift;

import android.view.View;

import com.ixnenia.android.model.GiftInfo;

final class ConfirmClickListener implements View.OnClickListener {
	final GiftAdapter owner;

	private final int giftId;
	private final GiftInfo item;

	ConfirmClickListener(GiftAdapter owner, int giftId, GiftInfo item) {
		this.owner = owner;
		this.giftId = giftId;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		GiftAdapter.changeGift(owner, giftId, item);
		owner.dialog.dismiss();
	}
}
