package com.ixnenia.android.kiemtien;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail app addressed to the contact email shown on the about screen.
 */
final class ContactClickListener implements View.OnClickListener {

	final AboutActivity activity;

	ContactClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + this.activity.getResources().getString(R.string.EmailContact)));
		this.activity.startActivity(Intent.createChooser(intent, null));
	}
}
