package com.ixnenia.android.gift;

import android.app.Activity;
import android.view.View;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.Option;
import com.ixnenia.android.model.UserProfile;
import com.ixnenia.android.utils.DialogCallback;
import com.ixnenia.android.utils.UserDao;
import com.ixnenia.android.utils.Utilities;

/**
 * Offer row click: an installed app is run; otherwise the app is installed, asking first only when
 * the stored option value is 2.
 */
final class OfferClickListener implements View.OnClickListener {
	final AppListAdapter owner;
	
	private final UserProfile item;

	OfferClickListener(AppListAdapter owner, UserProfile item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!Utilities.isAppInstalled(item.getName(), owner.context)) {
			UserDao dao = new UserDao(owner.context);
			// The lookup key is item.getScore(). No stored option, or any value other than 2, goes
			// straight to installApp.
			Option record = dao.getUser(item.getScore());

			if (record != null) {
				if (record.getValue() == 2) {
					String msg = owner.context.getResources().getString(R.string.TextInstallOpenApp);

					// {s} becomes bold orange "+" plus item.type formatted by formatNumber and the
					// TextCoin suffix.
					msg = msg.replace("{s}", "<b><font color='#fe5722'>+" + Utilities.formatNumber(item.type)
							+ owner.context.getResources().getString(R.string.TextCoin) + "</font></b>");

					DialogCallback dialogCallback = new OfferConfirmDialogListener(this, item);

					Utilities.showConfirmDialog((Activity) owner.context, msg,
							owner.context.getResources().getString(R.string.TextAgree),
							owner.context.getResources().getString(R.string.TextCancel), dialogCallback);
				} else {
					owner.installApp(item.getNote(), item.getLevel(), item.getName(), item.getEmail(), item.getScore(),
							item.getPhone(), item.type, item.version);
				}
			} else {
				owner.installApp(item.getNote(), item.getLevel(), item.getName(), item.getEmail(), item.getScore(),
						item.getPhone(), item.type, item.version);
			}
		} else {
			owner.runInstalledApp(item.getScore(), item.getName(), item.getLevel(), item.type, item.version,
					item.isEnabled());
		}
	}
}
