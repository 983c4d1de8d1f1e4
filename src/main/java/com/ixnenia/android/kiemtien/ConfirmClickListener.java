package com.ixnenia.android.kiemtien;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import com.ixnenia.android.utils.Utilities;

final class ConfirmClickListener implements View.OnClickListener
{
	final UpdateDialogRunnable updateRunnable;
	private final CheckBox doNotShowBox;
	ConfirmClickListener(UpdateDialogRunnable updateRunnable, CheckBox doNotShowBox)
	{
		this.updateRunnable = updateRunnable;
		this.doNotShowBox = doNotShowBox;
	}
	@Override
	public final void onClick(View view)
	{
		if(updateRunnable.screen.updateType == 1)
		{
			if(this.doNotShowBox.isChecked())
			{
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(updateRunnable.screen.getApplicationContext());
				Utilities.putStringPreference("KeySaveVersionName", updateRunnable.screen.latestVersionName, pref);
			}
			updateRunnable.screen.updateDialog.dismiss();
			updateRunnable.screen.startMainActivity();
			return;
		}
		updateRunnable.screen.finish();
	}
}
