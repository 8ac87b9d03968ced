/* Stand-in for the MPAndroidChart SDK (not served by any registry): a line chart view that keeps its LineData and draws each line, its circles and value texts on a Canvas. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws each data set as a line through its points. A segment is drawn only when its end point
 * asks for it, and a circle only where the point asks for one. Value texts may carry a unit and a
 * second value (the value times the factor) in a second unit.
 */
public class LineChart extends BarLineChartBase<LineData> {

    private String mUnit = "";
    private boolean mDrawUnitsInChart;
    private String mSecondUnit;
    private float mElecFactor = 1f;

    private final Path mPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Unit written after each value when units are drawn. */
    public void setUnit(String unit) {
        mUnit = unit;
    }

    public void setDrawUnitsInChart(boolean draw) {
        mDrawUnitsInChart = draw;
    }

    /** Unit of the second value; null shows no second value. */
    public void setSecondUnit(String unit) {
        mSecondUnit = unit;
    }

    /** Factor that turns a value into the second value, e.g. a price per unit. */
    public void setElecFactor(float factor) {
        mElecFactor = factor;
    }

    @Override
    protected String getValueText(float value) {
        String text = formatValue(value);
        if (mDrawUnitsInChart && mUnit != null) {
            text += mUnit;
        }
        if (mSecondUnit != null) {
            text += " " + formatValue(value * mElecFactor) + mSecondUnit;
        }
        return text;
    }

    @Override
    protected void drawData(Canvas canvas) {
        boolean drawValues = isDrawValues();
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getYVals();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor(0));
            Entry prev = null;
            for (Entry e : entries) {
                if (!isShown(e.getXIndex())) {
                    break;
                }
                if (prev != null && e.isNeedDrawLine()) {
                    drawSegment(canvas, prev, e, set.isDrawCubicEnabled());
                }
                prev = e;
            }

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            float radius = dp(set.getCircleSize());
            for (Entry e : entries) {
                if (!isShown(e.getXIndex())) {
                    break;
                }
                if (e.isNeedDrawCircle()) {
                    canvas.drawCircle(getXPixel(e.getXIndex()), getYPixel(e.getVal()), radius, mPaint);
                }
            }

            if (drawValues) {
                setupValuePaint();
                for (Entry e : entries) {
                    if (!isShown(e.getXIndex())) {
                        break;
                    }
                    canvas.drawText(getValueText(e.getVal()), getXPixel(e.getXIndex()),
                            getYPixel(e.getVal()) - radius - dp(3), mTextPaint);
                }
            }
        }
    }

    /** A straight segment, or a smooth S-curve with flat ends when cubic is on. */
    private void drawSegment(Canvas canvas, Entry from, Entry to, boolean cubic) {
        float x1 = getXPixel(from.getXIndex());
        float y1 = getYPixel(from.getVal());
        float x2 = getXPixel(to.getXIndex());
        float y2 = getYPixel(to.getVal());
        if (!cubic) {
            canvas.drawLine(x1, y1, x2, y2, mPaint);
            return;
        }
        float mid = (x1 + x2) / 2f;
        mPath.reset();
        mPath.moveTo(x1, y1);
        mPath.cubicTo(mid, y1, mid, y2, x2, y2);
        canvas.drawPath(mPath, mPaint);
    }
}
