/*
 * ImageView that can paint a red anti-aliased circle near its top-right corner. initPaint, which
 * every constructor reaches, loads the radius and inset from dimension resources. setShowDot
 * stores the flag and invalidates, and onDraw paints the dot after the image so it lies on top.
 */
package com.brameria.smartaircondition.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.R;

public class ImageWithDot extends ImageView {

    private boolean showDot;
    private Paint dotPaint;
    private int dotRadius;
    private int dotPadding;

    public ImageWithDot(Context context) {
        super(context);
        initPaint();
    }

    public ImageWithDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageWithDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        dotPaint = new Paint();
        dotPaint.setColor(Color.RED);
        dotPaint.setAntiAlias(true);
        dotRadius = getResources().getDimensionPixelOffset(R.dimen.dot_width);
        dotPadding = getResources().getDimensionPixelOffset(R.dimen.dot_padding);
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AppLog.infoWithTag(ImageWithDot.class, "------ onDraw -----");
        if (showDot) {
            // The center is dotPadding in from the right and top edges; a 48 px wide view with 6
            // px padding puts it at (42, 6), drawn with radius dotRadius.
            canvas.drawCircle(getWidth() - dotPadding, dotPadding, dotRadius, dotPaint);
        }
    }
}
