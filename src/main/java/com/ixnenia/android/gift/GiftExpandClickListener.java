package com.ixnenia.android.gift;

import android.view.View;

/**
 * Row click of a gift group: shows its sub gift rows, or hides them when they are shown.
 */
final class GiftExpandClickListener implements View.OnClickListener {

	private final GiftViewHolder holder;

	GiftExpandClickListener(GiftViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.subGiftLayout.getVisibility() == View.VISIBLE) {
			holder.subGiftLayout.setVisibility(View.GONE);
		} else {
			holder.subGiftLayout.setVisibility(View.VISIBLE);
		}
	}
}
