/*
 * Shows an input dialog with phone-number and name fields, held in Utilities.mainDialog. It
 * renders the message as HTML and hides any button whose label is null. OK goes to
 * PhoneInputOkClickListener, which reads both fields and hands them to the InputCallback. Cancel
 * goes to CancelClickListener, which only dismisses, so the callback hears nothing when the user
 * cancels.
 */
package com.ixnenia.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;

final class MessageDialogRunnable implements Runnable {

    private final Activity activity;
    private final InputCallback callback;
    private final String message;
    private final String okText;
    private final String cancelText;

    MessageDialogRunnable(Activity activity, String message, String okText, String cancelText,
            InputCallback callback) {

        this.activity = activity;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Utilities.mainDialog = new Dialog(activity, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.dialog_message_ext, null);

        Utilities.mainDialog.setContentView(dialogView);

        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(Html.fromHtml(message));

        TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);
        if (okText == null) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setText(okText);
        }
        // Both field views are passed to the OK listener, which reads their text only when
        // clicked, so it gets what the user typed.
        EditText edPhone = (EditText) dialogView.findViewById(R.id.edPhoneNumber);
        EditText edName = (EditText) dialogView.findViewById(R.id.edName);

        btnOk.setOnClickListener(new PhoneInputOkClickListener(edPhone, activity, callback, edName));

        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btnCancel);
        if (cancelText == null) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setText(cancelText);
        }
        btnCancel.setOnClickListener(new CancelClickListener());

        // Back presses and outside taps do not close the dialog, so the input is only taken or
        // dropped through the buttons.
        Utilities.mainDialog.setCancelable(false);
        Utilities.mainDialog.show();
    }

}
