/*
 * Custom View that draws a progress line on a white background. A full-width line in the
 * background color comes first, then a line in the active color up to the progress fraction, then
 * a round knob at the end of the active line.
 */
package com.brameria.smartaircondition.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.eldario.common.util.ScreenUtil;

import com.brameria.smartaircondition.R;

@SuppressLint("DrawAllocation")
public class HistoryShowPowerView extends View {
    private float progress = 0f;
    private int activeColor;

    public HistoryShowPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HistoryShowPowerView);
        // Index 0 is the first attribute of the HistoryShowPowerView styleable. Without that
        // attribute, the active color falls back to the same color resource used for the
        // background line.
        activeColor = a.getColor(0, getResources().getColor(R.color._history_power_bg_color));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x0 = ScreenUtil.dip2px(getContext(), 2.0F);
        int radius = ScreenUtil.dip2px(getContext(), 5.0F);
        int y0 = canvas.getHeight() / 2;
        int x1 = canvas.getWidth();
        Paint paint = new Paint();
        canvas.drawColor(Color.WHITE);
        paint.setColor(getResources().getColor(
                R.color._history_power_bg_color));
        // The 2dp value in x0 is used only as the stroke width of both lines.
        paint.setStrokeWidth(x0);
        canvas.drawLine(0, y0, x1, y0, paint);

        Paint p = new Paint();
        p.setStrokeWidth(x0);
        p.setColor(activeColor);
        p.setAntiAlias(true);
        canvas.drawLine(0, y0, x1 * progress, y0, p);
        // The knob normally sits just past the end of the active line. If it would reach the right
        // edge, it flips to just before the end. For example, width 300, radius 10 px and progress
        // 1.0 give 310, which becomes 290.
        float cx = x1 * progress + radius;
        if(cx>=x1){
            cx = x1* progress-radius;
        }
        canvas.drawCircle(cx, y0, radius, p);
    }

}
