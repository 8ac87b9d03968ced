/* Stand-in for the MPAndroidChart SDK (not served by any registry): shared base of line and bar data; keeps the x labels and the data sets. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The x labels of a chart and the data sets drawn over them.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected List<String> mXVals;
    protected List<T> mDataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    /** Data with x labels only and no data set. */
    public ChartData(List<String> xVals) {
        this(xVals, null);
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /** The data set at this index, or null if there is none. */
    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    public void addDataSet(T set) {
        mDataSets.add(set);
    }

    /** Number of entries across all data sets. */
    public int getYValCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Removes the entry at this x index from the given data set. */
    public boolean removeEntry(int xIndex, int dataSetIndex) {
        T set = getDataSetByIndex(dataSetIndex);
        return set != null && set.removeEntry(xIndex);
    }

    /** Removes this entry from the given data set. */
    public boolean removeEntry(Entry e, int dataSetIndex) {
        T set = getDataSetByIndex(dataSetIndex);
        return e != null && set != null && set.removeEntry(e);
    }
}
