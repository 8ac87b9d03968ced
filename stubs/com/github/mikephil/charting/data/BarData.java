/* Stand-in for the MPAndroidChart SDK (not served by any registry): the x labels and bar series of a bar chart. */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Data of a bar chart.
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
