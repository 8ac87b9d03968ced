/* Stand-in for the MPAndroidChart SDK (not served by any registry): settings of the x axis labels. */
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * X axis label settings; the chart draws every mXAxisLabelModulus-th label.
 */
public class XLabels {

    /** Where the labels go. */
    public enum XLabelPosition {
        BOTTOM
    }

    /** Draw a label at every n-th x index. */
    public int mXAxisLabelModulus = 1;

    private boolean mAvoidFirstLastClipping;
    private float mTextSize = 10f;
    private Typeface mTypeface;

    /** The stand-in draws the labels without it. */
    public void setCenterXLabelText(boolean center) {
    }

    /** The stand-in draws the labels without it. */
    public void setAdjustXLabels(boolean adjust) {
    }

    /** Keeps the first and last label inside the view. */
    public void setAvoidFirstLastClipping(boolean avoid) {
        mAvoidFirstLastClipping = avoid;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    /** The stand-in draws the labels at the bottom, without it. */
    public void setPosition(XLabelPosition position) {
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTypeface(Typeface tf) {
        mTypeface = tf;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }
}
