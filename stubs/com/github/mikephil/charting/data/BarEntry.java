/* Stand-in for the MPAndroidChart SDK (not served by any registry): a stacked bar value; its y value is the sum of the stack. */
package com.github.mikephil.charting.data;

/**
 * A bar made of stacked segments, bottom segment first. getVal() returns the stack total.
 */
public class BarEntry extends Entry {

    private float[] mVals;

    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        mVals = vals;
    }

    /** The stack segments, bottom first. */
    public float[] getVals() {
        return mVals;
    }

    private static float sum(float[] vals) {
        float total = 0f;
        for (float v : vals) {
            total += v;
        }
        return total;
    }
}
