/* Stand-in for the MPAndroidChart SDK (not served by any registry): a bar chart view that keeps its BarData and draws stacked bars and value texts on a Canvas. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws each x index as a slot holding one bar per data set; a bar stacks its segments bottom
 * first, segment i in the set's color i.
 */
public class BarChart extends BarLineChartBase<BarData> {

    /** Share of a slot covered by its bars. */
    private static final float GROUP_WIDTH = 0.7f;
    private static final int SHADOW_COLOR = Color.rgb(235, 235, 235);

    private boolean mDrawValuesForWholeStack = true;
    private boolean mDrawBarShadow = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** True writes every segment's value; false writes only the stack total. */
    public void setDrawValuesForWholeStack(boolean whole) {
        mDrawValuesForWholeStack = whole;
    }

    /** The stand-in draws flat bars without it. */
    public void set3DEnabled(boolean enabled) {
    }

    /** Whether a light full-height bar is drawn behind each bar. */
    public void setDrawBarShadow(boolean draw) {
        mDrawBarShadow = draw;
    }

    /** Bars sit in the middle of equal slots. */
    @Override
    protected float getXPixel(int xIndex) {
        float slot = (mContentRight - mContentLeft) / Math.max(mXCount, 1);
        return mContentLeft + slot * (xIndex + 0.5f);
    }

    @Override
    protected void drawData(Canvas canvas) {
        int setCount = mData.getDataSetCount();
        float slot = (mContentRight - mContentLeft) / Math.max(mXCount, 1);
        float barWidth = slot * GROUP_WIDTH / Math.max(setCount, 1);
        boolean drawValues = isDrawValues();
        mPaint.setStyle(Paint.Style.FILL);

        for (int s = 0; s < setCount; s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            for (BarEntry e : set.getYVals()) {
                if (!isShown(e.getXIndex())) {
                    continue;
                }
                float left = getXPixel(e.getXIndex()) - slot * GROUP_WIDTH / 2f + s * barWidth;
                float right = left + barWidth;
                if (mDrawBarShadow) {
                    mPaint.setColor(SHADOW_COLOR);
                    canvas.drawRect(left, mContentTop, right, mContentBottom, mPaint);
                }
                float[] vals = e.getVals();
                float base = 0f;
                for (int i = 0; i < vals.length; i++) {
                    float top = base + vals[i];
                    mPaint.setColor(set.getColor(i));
                    canvas.drawRect(left, getYPixel(top), right, getYPixel(base), mPaint);
                    base = top;
                }
                if (drawValues) {
                    drawBarValues(canvas, e, (left + right) / 2f);
                }
            }
        }
    }

    private void drawBarValues(Canvas canvas, BarEntry e, float x) {
        setupValuePaint();
        if (!mDrawValuesForWholeStack) {
            canvas.drawText(getValueText(e.getVal()), x, getYPixel(e.getVal()) - dp(3), mTextPaint);
            return;
        }
        float base = 0f;
        for (float v : e.getVals()) {
            base += v;
            canvas.drawText(getValueText(v), x, getYPixel(base) - dp(3), mTextPaint);
        }
    }
}
