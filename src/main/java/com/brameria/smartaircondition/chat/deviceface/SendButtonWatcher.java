/*
 * Watches the chat input and switches the send button between a disabled black-text style and an
 * enabled white-on-green style. The state lives in the layout's inputEmpty flag, so the button is
 * restyled only when the input changes between empty and non-empty.
 */
package com.brameria.smartaircondition.chat.deviceface;

import android.text.Editable;
import android.text.TextWatcher;

import com.brameria.smartaircondition.util.StringUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.widget.FButton;

final class SendButtonWatcher implements TextWatcher {
    final DeviceFaceRelativeLayout layout;
    final FButton button;

    SendButtonWatcher(DeviceFaceRelativeLayout deviceFaceRelativeLayout, FButton fButton) {
        this.layout = deviceFaceRelativeLayout;
        this.button = fButton;
    }

    // Disables the send button while the input is empty and enables it again once text is entered.
    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the layout's editText rather than the editable argument; StringUtil decides what
        // counts as empty.
        if (StringUtil.isEmpty(this.layout.editText.getText().toString())) {
            // Further edits that leave the input empty do not touch the button.
            if (!this.layout.inputEmpty) {
                this.layout.inputEmpty = true;
                this.button.setTextColor(this.layout.getResources().getColor(R.color.black));
                this.button.setEnabled(false);
                this.button.setBackgroundResource(R.drawable.bg_button_sender);
            }
        } else if (this.layout.inputEmpty) {
            this.layout.inputEmpty = false;
            this.button.setTextColor(this.layout.getResources().getColor(R.color.white));
            this.button.setButtonColor(this.layout.getResources().getColor(R.color.green));
            this.button.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
