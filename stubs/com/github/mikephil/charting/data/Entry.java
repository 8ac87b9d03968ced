/* Stand-in for the MPAndroidChart SDK (not served by any registry): one chart value at an x index, with the per-point circle and line flags the app sets. */
package com.github.mikephil.charting.data;

/**
 * One y value placed at an x index. By default the point shows its circle and the line leading
 * to it.
 */
public class Entry {

    private float mVal;
    private int mXIndex;
    private boolean mNeedDrawCircle = true;
    private boolean mNeedDrawLine = true;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    /** The y value. */
    public float getVal() {
        return mVal;
    }

    /** The x index this value belongs to. */
    public int getXIndex() {
        return mXIndex;
    }

    public boolean isNeedDrawCircle() {
        return mNeedDrawCircle;
    }

    public void setNeedDrawCircle(boolean needDrawCircle) {
        mNeedDrawCircle = needDrawCircle;
    }

    /** Whether the segment from the previous point to this one is drawn. */
    public boolean isNeedDrawLine() {
        return mNeedDrawLine;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        mNeedDrawLine = needDrawLine;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + mXIndex + " val: " + mVal;
    }
}
