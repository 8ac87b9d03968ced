/* Stand-in for the MPAndroidChart SDK (not served by any registry): the points of one line with its line, circle and fill settings. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * One line: its entries plus line width, circle size and colors.
 */
public class LineDataSet extends DataSet<Entry> {

    private float mLineWidth = 1f;
    private float mCircleSize = 3f;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private boolean mDrawCubic;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Sets the single line color. */
    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /** Circle radius in dp. */
    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    /** The stand-in draws the line without a fill, so without it. */
    public void setFillColor(int color) {
    }

    /** The stand-in draws the line without a fill, so without it. */
    public void setFillAlpha(int alpha) {
    }

    /** Smooth curves between points instead of straight segments. */
    public void setDrawCubic(boolean drawCubic) {
        mDrawCubic = drawCubic;
    }

    public boolean isDrawCubicEnabled() {
        return mDrawCubic;
    }
}
