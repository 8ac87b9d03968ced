/* Stand-in for the MPAndroidChart SDK (not served by any registry): the bars of one series with their stack colors. */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * One bar series; stack segment i takes color i.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setColors(int[] colors) {
        mColors.clear();
        for (int c : colors) {
            mColors.add(c);
        }
    }
}
