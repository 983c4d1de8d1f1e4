/*
 * Validates the input dialog when OK is clicked. An empty or null phone number shows an error
 * dialog and leaves the input dialog open. Otherwise the dialog is closed and the phone and name
 * text go to the InputCallback.
 */
package com.ixnenia.android.utils;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ixnenia.android.kiemtien.R;

final class PhoneInputOkClickListener implements View.OnClickListener {

    private final Activity activity;
    private final InputCallback callback;
    private final EditText edName;
    private final EditText edPhone;

    PhoneInputOkClickListener(EditText edPhone, Activity activity, InputCallback callback, EditText edName) {
        this.edPhone = edPhone;
        this.activity = activity;
        this.callback = callback;
        this.edName = edName;
    }

    @Override
    public final void onClick(View v) {
        // Only the phone is checked; the name is not validated and may be empty.
        if (Utilities.isEmptyOrNull(edPhone.getText().toString())) {
            Utilities.showErrorDialog(activity, activity.getResources().getString(R.string.TextMustInputPhone), activity.getResources().getString(R.string.ButtonClose));
            return;
        }
        Utilities.dismissMainDialog();
        callback.onInput(edPhone.getText().toString(), edName.getText().toString());
    }

}
