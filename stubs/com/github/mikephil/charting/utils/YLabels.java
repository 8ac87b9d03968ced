/* Stand-in for the MPAndroidChart SDK (not served by any registry): settings of the y axis labels. */
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * Y axis label settings: how many labels split the value range, and their text.
 */
public class YLabels {

    private boolean mDrawTopYLabelEntry = true;
    private int mLabelCount = 6;
    private float mTextSize = 10f;
    private Typeface mTypeface;

    /** Whether the label at the top of the range is drawn. */
    public void setDrawTopYLabelEntry(boolean draw) {
        mDrawTopYLabelEntry = draw;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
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
