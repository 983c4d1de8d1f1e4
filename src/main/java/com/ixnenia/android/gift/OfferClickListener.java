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
 * the stored open state is 2.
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
		if (!Utilities.isAppInstalled(item.getPackageName(), owner.context)) {
			UserDao dao = new UserDao(owner.context);
			// The lookup key is item.getAppId(). No stored record, or any open state other than 2, goes
			// straight to installApp.
			Option record = dao.getRecord(item.getAppId());

			if (record != null) {
				if (record.getOpenState() == 2) {
					String msg = owner.context.getResources().getString(R.string.TextInstallOpenApp);

					// {s} becomes bold orange "+" plus item.openAmount formatted by formatNumber and the
					// TextCoin suffix.
					msg = msg.replace("{s}", "<b><font color='#fe5722'>+" + Utilities.formatNumber(item.openAmount)
							+ owner.context.getResources().getString(R.string.TextCoin) + "</font></b>");

					DialogCallback dialogCallback = new OfferConfirmDialogListener(this, item);

					Utilities.showConfirmDialog((Activity) owner.context, msg,
							owner.context.getResources().getString(R.string.TextAgree),
							owner.context.getResources().getString(R.string.TextCancel), dialogCallback);
				} else {
					owner.installApp(item.getAppName(), item.getXuAmount(), item.getPackageName(), item.getInstallLink(), item.getAppId(),
							item.getInstallDesLink(), item.openAmount, item.amount);
				}
			} else {
				owner.installApp(item.getAppName(), item.getXuAmount(), item.getPackageName(), item.getInstallLink(), item.getAppId(),
						item.getInstallDesLink(), item.openAmount, item.amount);
			}
		} else {
			owner.runInstalledApp(item.getAppId(), item.getPackageName(), item.getXuAmount(), item.openAmount, item.amount,
					item.usesAppsFlyer());
		}
	}
}
