package com.brameria.smartaircondition.contactlist.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the dial dialog: opens the phone's dialer with the contact's number.
 */
final class DialPhoneListener implements DialogInterface.OnClickListener {
    final ContactDetailActivity activity;
    final String phoneNumber;

    DialPhoneListener(ContactDetailActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }
}
