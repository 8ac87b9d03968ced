/*
 * Dismisses the dialog on tap; used as the cancel button of the dial confirmation in
 * ContactDetailActivity.
 */
package com.brameria.smartaircondition.contactlist.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final ContactDetailActivity activity;

    DismissDialogListener(ContactDetailActivity contactdetailactivity) {
        activity = contactdetailactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
