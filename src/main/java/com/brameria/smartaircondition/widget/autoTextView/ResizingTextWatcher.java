/*
 * Text watcher that refits its AutofitHelper on every text change. AutofitHelper adds it when
 * fitting is enabled and removes it when disabled; only onTextChanged acts.
 */
package com.brameria.smartaircondition.widget.autoTextView;

import android.text.Editable;
import android.text.TextWatcher;

final class ResizingTextWatcher
    implements TextWatcher
{

    final AutofitHelper helper;

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        helper.autofit();
    }

    private ResizingTextWatcher(AutofitHelper autofithelper)
    {
        helper = autofithelper;
    }

    ResizingTextWatcher(AutofitHelper autofithelper, byte byte0)
    {
        this(autofithelper);
    }
}
