package com.ixnenia.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixnenia.android.utils.DialogCallback;

final class MarketLinkCallback implements DialogCallback {
	final PromotionShareFragment owner;
	private final Context context;
	private final String packageName;

	MarketLinkCallback(PromotionShareFragment owner, String packageName, Context context) {
		this.owner = owner;
		this.packageName = packageName;
		this.context = context;
	}

	public final void onCancel() {
	}

	public final void onConfirm() {
		Uri uri = Uri.parse((new StringBuilder()).append("market://details?id=").append(packageName).toString());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(myAppLinkToMarket);
	}
}
