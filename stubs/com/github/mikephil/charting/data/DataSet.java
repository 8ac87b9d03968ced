/* Stand-in for the MPAndroidChart SDK (not served by any registry): shared base of the line and bar data sets; keeps the entries, label and colors. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries with the colors used to draw them.
 */
public abstract class DataSet<T extends Entry> {

    protected List<T> mYVals;
    private String mLabel;
    protected List<Integer> mColors = new ArrayList<Integer>();
    private int mHighLightColor = Color.rgb(255, 187, 115);

    /** A null list starts the set empty. */
    public DataSet(List<T> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public String getLabel() {
        return mLabel;
    }

    /** Returns the entry at exactly this x index, or null if there is none. */
    public T getEntryForXIndex(int xIndex) {
        for (T e : mYVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    public void addEntry(T e) {
        mYVals.add(e);
    }

    public boolean removeEntry(Entry e) {
        return mYVals.remove(e);
    }

    /** Removes the entry at this x index; false if there is none. */
    public boolean removeEntry(int xIndex) {
        T e = getEntryForXIndex(xIndex);
        return e != null && mYVals.remove(e);
    }

    /** The color at this position, repeating the list when the index passes its end. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }
}
