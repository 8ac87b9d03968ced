/* Stand-in for the MPAndroidChart SDK (not served by any registry): callbacks for selecting a value by tapping the chart. */
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.Entry;

/**
 * Told which entry a tap selected, or that a tap hit no entry.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex);

    void onNothingSelected();
}
