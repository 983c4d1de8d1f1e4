package com.ixnenia.android.gift;

import android.view.View;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.GiftHistoryEntry;
import com.ixnenia.android.utils.Utilities;

final class CopySerialListener implements View.OnClickListener {
	final GiftHistoryAdapter adapter;
	
	private final GiftHistoryEntry item;
	
	CopySerialListener(GiftHistoryAdapter adapter, GiftHistoryEntry item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Copies the serial, the same value the row shows after TextSerialCard.
		Utilities.copyToClipboard(item.getSerial(), adapter.context, adapter.context.getResources().getString(R.string.TextSerialCard));
	}
}
