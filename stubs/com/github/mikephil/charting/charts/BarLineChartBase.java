/* Stand-in for the MPAndroidChart SDK (not served by any registry): shared base of the line and bar chart views; keeps the data and settings, draws axes, grid, labels and legend on a Canvas, and reports taps. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartGestureListener;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.List;

/**
 * A chart view with an x axis of labelled indexes and a y axis of values. Subclasses draw the
 * data itself in drawData; sizes given in settings are dp.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    /** Sides of the content area that get a border line. */
    public enum BorderPosition {
        /**
         * Only BOTTOM exists in this stub, unlike MPAndroidChart, whose BorderPosition also names
         * the left, right and top sides.
         */
        BOTTOM
    }

    private static final int GRID_COLOR = Color.rgb(220, 220, 220);
    private static final int TEXT_COLOR = Color.DKGRAY;

    protected T mData;

    private ValueFormatter mValueFormatter;
    private OnChartGestureListener mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;

    private int mMaxVisibleCount = 100;
    private boolean mStartAtZero = true;
    private boolean mDrawYValues = true;
    private boolean mDrawYLabels = true;
    private float mValueTextSize = 9f;
    private float mOffsetLeft = 12f;
    private float mOffsetTop = 12f;
    private float mOffsetRight = 12f;
    private float mOffsetBottom = 12f;
    private int mBorderColor = Color.BLACK;
    private boolean mDrawBorder = true;
    private BorderPosition[] mBorderPositions = { BorderPosition.BOTTOM };
    private String mDescription = "";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private boolean mDrawVerticalGrid = true;
    private boolean mDrawHorizontalGrid = true;
    private boolean mDrawLegend = true;
    private boolean mHighlightEnabled = true;
    private boolean mHighlightIndicatorEnabled = true;
    private boolean mTouchEnabled = true;

    private final XLabels mXLabels = new XLabels();
    private final YLabels mYLabels = new YLabels();
    private final Legend mLegend = new Legend();

    /** Animation progress along x (share of points shown) and y (share of each value). */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    /** Value range and number of x slots, set by notifyDataSetChanged. */
    protected float mYMin;
    protected float mYMax = 1f;
    protected int mXCount;

    /** Content area in pixels, set at the start of each draw. */
    protected float mContentLeft;
    protected float mContentTop;
    protected float mContentRight;
    protected float mContentBottom;

    private int mHighlightX = -1;
    private int mHighlightSet = -1;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new GestureHandler());
    }

    /* ----------------------------- data ----------------------------- */

    /** Shows this data, dropping any selection. */
    public void setData(T data) {
        mData = data;
        mHighlightX = -1;
        mHighlightSet = -1;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes the value range and x slot count after the data changed. */
    public void notifyDataSetChanged() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int xCount = 0;
        if (mData != null) {
            xCount = mData.getXValCount();
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                for (Entry e : set.getYVals()) {
                    min = Math.min(min, e.getVal());
                    max = Math.max(max, e.getVal());
                    xCount = Math.max(xCount, e.getXIndex() + 1);
                }
            }
        }
        if (min > max) {
            min = 0f;
            max = 0f;
        }
        if (mStartAtZero) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        }
        if (max - min < 1e-6f) {
            max = min + 1f;
        }
        mYMin = min;
        mYMax = max;
        mXCount = xCount;
    }

    /* ---------------------------- settings ---------------------------- */

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** Values are drawn as text only while the chart holds fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /** Keeps 0 inside the value range. */
    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
        notifyDataSetChanged();
    }

    /** Whether each value is written next to its point or bar. */
    public void setDrawYValues(boolean draw) {
        mDrawYValues = draw;
    }

    /** Whether the y axis labels are drawn. */
    public void setDrawYLabels(boolean draw) {
        mDrawYLabels = draw;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    /** Extra space around the content area, in dp. */
    public void setOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setDrawBorder(boolean draw) {
        mDrawBorder = draw;
    }

    public void setBorderPositions(BorderPosition[] positions) {
        mBorderPositions = positions;
    }

    /** Text drawn at the bottom right. */
    public void setDescription(String desc) {
        mDescription = desc;
    }

    /** Text shown while there are no values. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** Second line shown under the no-data text. */
    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setDrawVerticalGrid(boolean draw) {
        mDrawVerticalGrid = draw;
    }

    public void setDrawHorizontalGrid(boolean draw) {
        mDrawHorizontalGrid = draw;
    }

    public void setDrawLegend(boolean draw) {
        mDrawLegend = draw;
    }

    /** Whether a tap selects the nearest value and reports it. */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    /** Whether the selected value is marked with a vertical line. */
    public void setHighlightIndicatorEnabled(boolean enabled) {
        mHighlightIndicatorEnabled = enabled;
    }

    /** With touch off the chart ignores all gestures. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** The stand-in neither drags nor scales, so it draws without it. */
    public void setDragEnabled(boolean enabled) {
    }

    /** The stand-in neither drags nor scales, so it draws without it. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The stand-in neither drags nor scales, so it draws without it. */
    public void setPinchZoom(boolean enabled) {
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /* ---------------------------- animation ---------------------------- */

    /** Grows the values from zero over the given time. */
    public void animateY(int durationMillis) {
        startPhase(false, durationMillis);
    }

    /** Reveals the points left to right and grows them, each over its own time. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        startPhase(true, durationMillisX);
        startPhase(false, durationMillisY);
    }

    private void startPhase(final boolean x, int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (x) {
                    mPhaseX = phase;
                } else {
                    mPhaseY = phase;
                }
                invalidate();
            }
        });
        animator.start();
    }

    /* ---------------------------- geometry ---------------------------- */

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Pixel x of an x index; the points span the content width edge to edge. */
    protected float getXPixel(int xIndex) {
        float width = mContentRight - mContentLeft;
        if (mXCount <= 1) {
            return mContentLeft + width / 2f;
        }
        return mContentLeft + xIndex * width / (mXCount - 1);
    }

    /** Pixel y of a value, scaled by the y animation phase. */
    protected float getYPixel(float value) {
        float share = (value * mPhaseY - mYMin) / (mYMax - mYMin);
        return mContentBottom - share * (mContentBottom - mContentTop);
    }

    /** Whether the x animation has reached this index yet. */
    protected boolean isShown(int xIndex) {
        return xIndex <= mPhaseX * Math.max(mXCount - 1, 0) + 1e-3f;
    }

    /** Whether the values should be written as text. */
    protected boolean isDrawValues() {
        return mDrawYValues && mData.getYValCount() < mMaxVisibleCount;
    }

    protected String formatValue(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value) : String.valueOf(value);
    }

    /** The text written for a value. */
    protected String getValueText(float value) {
        return formatValue(value);
    }

    /** Prepares mTextPaint for writing values. */
    protected void setupValuePaint() {
        mTextPaint.setTypeface(null);
        mTextPaint.setTextSize(dp(mValueTextSize));
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /* ------------------------------ drawing ------------------------------ */

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getYValCount() == 0) {
            drawNoData(canvas);
            return;
        }
        mTextPaint.setTextSize(dp(mYLabels.getTextSize()));
        mTextPaint.setTypeface(mYLabels.getTypeface());
        float yLabelWidth = mDrawYLabels ? mTextPaint.measureText(formatValue(mYMax)) + dp(6) : 0f;
        float valueHeight = dp(mValueTextSize) + dp(4);
        float xLabelHeight = dp(mXLabels.getTextSize()) + dp(6);
        float legendHeight = mDrawLegend ? dp(16) : 0f;

        mContentLeft = getPaddingLeft() + dp(mOffsetLeft) + yLabelWidth;
        mContentTop = getPaddingTop() + dp(mOffsetTop) + valueHeight;
        mContentRight = getWidth() - getPaddingRight() - dp(mOffsetRight);
        mContentBottom = getHeight() - getPaddingBottom() - dp(mOffsetBottom) - xLabelHeight - legendHeight;
        if (mContentRight <= mContentLeft || mContentBottom <= mContentTop) {
            return;
        }

        drawYAxis(canvas);
        drawXAxis(canvas);
        drawBorder(canvas);
        drawData(canvas);
        drawHighlight(canvas);
        if (mDrawLegend) {
            drawLegend(canvas);
        }
        drawDescription(canvas);
    }

    /** Draws the data sets inside the content area. */
    protected abstract void drawData(Canvas canvas);

    private void drawNoData(Canvas canvas) {
        mTextPaint.setTypeface(null);
        mTextPaint.setTextSize(dp(12));
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (mNoDataText != null && mNoDataText.length() > 0) {
            canvas.drawText(mNoDataText, cx, cy, mTextPaint);
        }
        if (mNoDataTextDescription != null && mNoDataTextDescription.length() > 0) {
            canvas.drawText(mNoDataTextDescription, cx, cy + dp(16), mTextPaint);
        }
    }

    /** Horizontal grid lines and y labels at labelCount evenly spaced values. */
    private void drawYAxis(Canvas canvas) {
        int count = Math.max(mYLabels.getLabelCount(), 2);
        int last = mYLabels.isDrawTopYLabelEntryEnabled() ? count - 1 : count - 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setColor(GRID_COLOR);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float value = mYMin + i * (mYMax - mYMin) / (count - 1);
            float y = mContentBottom - i * (mContentBottom - mContentTop) / (count - 1);
            if (mDrawHorizontalGrid) {
                canvas.drawLine(mContentLeft, y, mContentRight, y, mPaint);
            }
            if (mDrawYLabels && i <= last) {
                canvas.drawText(formatValue(value), mContentLeft - dp(4), y + mTextPaint.getTextSize() / 3f,
                        mTextPaint);
            }
        }
    }

    /** Vertical grid lines and the x labels under the content area. */
    private void drawXAxis(Canvas canvas) {
        List<String> labels = mData.getXVals();
        int modulus = Math.max(mXLabels.mXAxisLabelModulus, 1);
        mTextPaint.setTextSize(dp(mXLabels.getTextSize()));
        mTextPaint.setTypeface(mXLabels.getTypeface());
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float y = mContentBottom + dp(4) + mTextPaint.getTextSize();
        for (int i = 0; i < mXCount; i += modulus) {
            float x = getXPixel(i);
            if (mDrawVerticalGrid) {
                canvas.drawLine(x, mContentTop, x, mContentBottom, mPaint);
            }
            if (i >= labels.size() || labels.get(i) == null) {
                continue;
            }
            String label = labels.get(i);
            if (mXLabels.isAvoidFirstLastClippingEnabled()) {
                float half = mTextPaint.measureText(label) / 2f;
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            canvas.drawText(label, x, y, mTextPaint);
        }
    }

    private void drawBorder(Canvas canvas) {
        if (!mDrawBorder || mBorderPositions == null) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(mBorderColor);
        for (BorderPosition pos : mBorderPositions) {
            if (pos == BorderPosition.BOTTOM) {
                canvas.drawLine(mContentLeft, mContentBottom, mContentRight, mContentBottom, mPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        DataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlightSet);
        if (!mHighlightIndicatorEnabled || set == null || mHighlightX < 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(set.getHighLightColor());
        float x = getXPixel(mHighlightX);
        // This stub only ever draws one vertical line for the selection, whereas MPAndroidChart
        // draws crossing lines through a selected line-chart point and repaints a selected bar in
        // the highlight color.
        canvas.drawLine(x, mContentTop, x, mContentBottom, mPaint);
    }

    /** One circle in the set's color and the set's label per data set, along the bottom. */
    private void drawLegend(Canvas canvas) {
        float x = mContentLeft;
        float y = getHeight() - getPaddingBottom() - dp(mOffsetBottom) - dp(8);
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setTypeface(null);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            mPaint.setColor(set.getColor(0));
            // This stub always draws each legend form as a circle, whereas MPAndroidChart's legend
            // draws squares unless its form is changed.
            canvas.drawCircle(x + dp(4), y, dp(4), mPaint);
            x += dp(12);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, y + dp(3), mTextPaint);
            x += mTextPaint.measureText(label) + dp(10);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || mDescription.length() == 0) {
            return;
        }
        mTextPaint.setTextSize(dp(9));
        mTextPaint.setTypeface(null);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(4),
                getHeight() - getPaddingBottom() - dp(4), mTextPaint);
    }

    /* ------------------------------ touch ------------------------------ */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Selects the entry nearest to a tap: the closest x index within half a slot (at least
     * 20 dp), then the data set whose value there is closest in y.
     */
    private void selectAt(float x, float y) {
        if (!mHighlightEnabled || mData == null || mXCount == 0) {
            return;
        }
        float slot = (mContentRight - mContentLeft) / Math.max(mXCount, 1);
        float reach = Math.max(slot / 2f, dp(20));
        Entry best = null;
        int bestSet = -1;
        float bestDist = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            for (Entry e : mData.getDataSetByIndex(s).getYVals()) {
                float dx = Math.abs(getXPixel(e.getXIndex()) - x);
                if (dx > reach) {
                    continue;
                }
                float dist = dx * 1000f + Math.abs(getYPixel(e.getVal()) - y);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null) {
            mHighlightX = -1;
            mHighlightSet = -1;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlightX = best.getXIndex();
            mHighlightSet = bestSet;
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(best, bestSet);
            }
        }
        invalidate();
    }

    /** Turns recognized gestures into listener calls and tap selection. */
    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mGestureListener != null) {
                mGestureListener.onChartSingleTapped(e);
            }
            selectAt(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mGestureListener != null) {
                mGestureListener.onChartDoubleTapped(e);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (mGestureListener != null) {
                mGestureListener.onChartLongPressed(e);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mGestureListener != null) {
                mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
            }
            return true;
        }
    }
}
