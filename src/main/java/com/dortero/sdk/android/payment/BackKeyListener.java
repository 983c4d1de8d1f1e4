/*
 * Catches the back key on the bank confirmation view and shows a localized confirm dialog instead
 * of leaving at once; BackDialogListener handles the dialog's answers.
 */
package com.dortero.sdk.android.payment;

import android.view.KeyEvent;
import android.view.View;

import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.widget.DialogHelper;

final class BackKeyListener implements View.OnKeyListener {
    final BankConfirmFragment owner;

    BackKeyListener(BankConfirmFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // One press of the back key sends a down and an up; the down asks.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The dialog text uses the fragment's context, locale and translator, so initialize()
            // must have run before any key arrives.
            DialogHelper.showConfirmDialog(this.owner.context, KulUtils.getLocalizedString(this.owner.context, this.owner.locale, StringIds.com_dortero_confirm_back, this.owner.translator), new BackDialogListener(this));
            handled = true;
        }

        // Returning true consumes the down event so the view does not pass it on; the up event and
        // all other keys return false.
        return handled;
    }
}
