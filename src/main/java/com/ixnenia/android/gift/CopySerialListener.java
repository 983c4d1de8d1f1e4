/*
 * Click handler for a gift history row's copy-serial icon; the adapter builds a new one on each
 * bind, so it holds that row's Slide.
 */
package com.ixnenia.android.gift;

import android.view.View;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.Slide;
import com.ixnenia.android.utils.Utilities;

final class CopySerialListener implements View.OnClickListener {
	/**
	 * Supplies the context used both for the clipboard call and for looking up the label string.
	 */
	final GiftHistoryAdapter adapter;
	
	private final Slide item;
	
	CopySerialListener(GiftHistoryAdapter adapter, Slide item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Copies the serial, the same value the row shows after TextSerialCard.
		Utilities.copyToClipboard(item.getSerial(), adapter.context, adapter.context.getResources().getString(R.string.TextSerialCard));
	}
}
