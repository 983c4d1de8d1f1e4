package com.ixnenia.android.kiemtien;

import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

final class UpdateDialogRunnable implements Runnable
{
	final SplashScreen screen;
	UpdateDialogRunnable(SplashScreen screen)
	{
		this.screen = screen;	
	}
	
	@Override
	public final void run()
	{
		LayoutInflater inflater = LayoutInflater.from(screen);  
		screen.updateDialog = new Dialog(screen , R.style.CustomDialog);
		View dialogView = inflater.inflate(R.layout.layout_update_app, null);
		screen.updateDialog.setCancelable(true);
		screen.updateDialog.setContentView(dialogView);
		screen.percentText = (TextView) dialogView.findViewById(R.id.txtViewPercent);
		screen.downloadBar = (ProgressBar) dialogView.findViewById(R.id.pgDownload);
		screen.installBar = (ProgressBar) dialogView.findViewById(R.id.pgInstallWaiting);
		screen.installHint = (TextView) dialogView.findViewById(R.id.txtHintInstall);
		Button button = (Button) screen.updateDialog.findViewById(R.id.btnOK);
		TextView txtView = (TextView) dialogView.findViewById(R.id.txtChangeLog);
		txtView.setText(Html.fromHtml(screen.changeLog));
		button.setOnClickListener(new UpdateClickListener(this));
		CheckBox doNotShow = (CheckBox) dialogView.findViewById(R.id.chkDoNotShow);
		Button exitButton = (Button) screen.updateDialog.findViewById(R.id.btnExit);
		exitButton.setVisibility(View.GONE);
		Button cancelButton = (Button) screen.updateDialog.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new ConfirmClickListener(this, doNotShow));
		if(screen.updateType == 2)
			doNotShow.setVisibility(View.GONE);
		if(screen.updateType == 2)
		{
			button.setText(screen.getResources().getString(R.string.TextContinue));
			cancelButton.setText(screen.getResources().getString(R.string.TextExit));
			exitButton.setVisibility(View.GONE);
		}
		exitButton.setOnClickListener(new ExitClickListener(this));
		if(screen.forceUpdate){
			if(screen.updateType == 1)
			{
				Thread downloadThread = new Thread(new ForceDownloadRunnable(this));
	    		downloadThread.start();
	    		cancelButton.setVisibility(View.GONE);
	    		button.setVisibility(View.GONE);
			}else
			{
				cancelButton.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
				exitButton.setVisibility(View.VISIBLE);
			}
		}
		screen.updateDialog.show();
	}
}
