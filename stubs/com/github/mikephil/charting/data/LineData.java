/* Stand-in for the MPAndroidChart SDK (not served by any registry): the x labels and lines of a line chart. */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Data of a line chart; entries can be appended to a line while it is shown.
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public LineData(List<String> xVals) {
        super(xVals);
    }

    /** Appends the entry to the given line; ignored if there is no such line. */
    public void addEntry(Entry e, int dataSetIndex) {
        LineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set != null) {
            set.addEntry(e);
        }
    }
}
