/*
 * Holds the activity and the number captured when the dial question was built, and on the positive
 * button starts the dialer through that activity.
 */
package com.brameria.smartaircondition.contactlist.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive-button handler of the dial question: opens the phone's dialer with the contact's number.
 */
final class DialPhoneListener implements DialogInterface.OnClickListener {
    final ContactDetailActivity activity;
    final String phoneNumber;

    DialPhoneListener(ContactDetailActivity contactdetailactivity, String phoneNumber) {
        activity = contactdetailactivity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // ACTION_DIAL only fills in the number; the user still places the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }
}
