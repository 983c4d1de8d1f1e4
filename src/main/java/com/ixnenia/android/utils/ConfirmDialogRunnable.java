/*
 * Builds and shows a two-button confirm dialog, run as a Runnable and kept in Utilities.mainDialog
 * so the click listeners can close it. The message is rendered as HTML, and each button is hidden
 * when its label is null. The OK and cancel buttons go to ConfirmOkClickListener and
 * ConfirmCancelClickListener, which share the same DialogCallback.
 */
package com.ixnenia.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;

final class ConfirmDialogRunnable implements Runnable {

    private final Activity activity;
    private final DialogCallback listener;
    private final String message;
    private final String okText;
    private final String cancelText;

    ConfirmDialogRunnable(Activity activity, String message, String okText, String cancelText,
            DialogCallback listener) {

        this.activity = activity;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Overwrites the shared field without dismissing any dialog it already held.
        Utilities.mainDialog = new Dialog(activity, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.dialog_message, null);

        Utilities.mainDialog.setContentView(dialogView);

        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(Html.fromHtml(message));

        TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);
        // A null label hides the button. Its listener is still attached but cannot be clicked
        // while the button is gone.
        if (okText == null) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setText(okText);
        }
        btnOk.setOnClickListener(new ConfirmOkClickListener(listener));

        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btnCancel);
        if (cancelText == null) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setText(cancelText);
        }
        btnCancel.setOnClickListener(new ConfirmCancelClickListener(listener));

        // Back presses and outside taps do not close this dialog, so the buttons are the way out
        // and the callback is always told which one was chosen.
        Utilities.mainDialog.setCancelable(false);
        Utilities.mainDialog.show();
    }

}
