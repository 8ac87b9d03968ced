/*
 * Calls AutofitHelper.autofit only when a layout changes the view's width or height; a move alone
 * does nothing.
 */
package com.brameria.smartaircondition.widget.autoTextView;

import android.view.View;

/**
 * Refits the text whenever the view's bounds change, so a width known only after layout is used.
 */
final class LayoutChangeListener
    implements View.OnLayoutChangeListener
{

    final AutofitHelper helper;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // A new place at the same size skips the refit. For example, left 0→10 with right 100→110
        // keeps width 100.
        if(right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)
            helper.autofit();
    }

    private LayoutChangeListener(AutofitHelper autofithelper)
    {
        helper = autofithelper;
    }

    /**
     * The byte is never read; this is the constructor reachable from outside the class, since the
     * one-argument one is private.
     */
    LayoutChangeListener(AutofitHelper autofithelper, byte byte0)
    {
        this(autofithelper);
    }
}
