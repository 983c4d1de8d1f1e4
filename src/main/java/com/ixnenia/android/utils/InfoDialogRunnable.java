/*
 * Shows a one-button informational dialog in Utilities.secondaryDialog, so showing it does not
 * replace the dialog held in Utilities.mainDialog. It reuses the confirm layout, puts the label on
 * the cancel button and hides OK. It reports nothing to any callback.
 */
package com.ixnenia.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;

final class InfoDialogRunnable implements Runnable {

    private final Activity activity;
    private final String message;
    private final String buttonText;

    InfoDialogRunnable(Activity activity, String message, String buttonText) {
        this.activity = activity;
        this.message = message;
        this.buttonText = buttonText;
    }

    @Override
    public final void run() {
        Utilities.secondaryDialog = new Dialog(activity, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.dialog_message, null);

        Utilities.secondaryDialog.setContentView(dialogView);

        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(Html.fromHtml(message));

        // The single button is the layout's cancel button, and tapping it only dismisses the
        // secondary dialog.
        TextView button = (TextView) dialogView.findViewById(R.id.btnCancel);
        button.setText(buttonText);
        button.setOnClickListener(new InfoDialogClickListener());

        TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);
        btnOk.setVisibility(View.GONE);

        // Unlike the main dialogs this one is cancelable, so a back press or an outside tap also
        // closes it.
        Utilities.secondaryDialog.setCancelable(true);
        Utilities.secondaryDialog.show();
    }

}
