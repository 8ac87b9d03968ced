/*
 * TextView drawn as a selectable day circle. When checked, it paints a filled circle (green, or
 * grey when inactive) with white text. When unchecked, it paints a white circle with black text.
 * setChecked and setActive store their flag and invalidate, so onDraw repaints with the new look.
 * SceneWeekSetting toggles these circles on taps.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brameria.smartaircondition.R;

/**
 * 选择星期使用的绿色选择
 * 
 */
public class ItemGreenCircle extends TextView {
    /**
     * checked chooses between the filled and the plain look. active chooses between green and
     * grey, and is mirrored into the enabled flag.
     */
    private boolean checked = false;
    private boolean active = true;
    private Paint textPaint, circlePaint;
    private CharSequence text;
    private int padding;

    public ItemGreenCircle(Context context) {
        super(context);
        initPaints();
    }

    public ItemGreenCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ItemGreenCircle(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.parseColor("#34D741"));

        textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getResources().getDimensionPixelSize(
                R.dimen.font_small));
        textPaint.setStrokeWidth(3);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The text is read once, during construction. onDraw always draws this stored value, not
        // the current getText().
        text = getText();
        padding = getResources().getDimensionPixelSize(
                R.dimen.green_circle_padding);
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public final boolean getChecked() {
        return checked;
    }

    public final void setActive(boolean active) {
        // Acts only on a real change. Disabling the view also stops it from taking clicks.
        if (this.active != active) {
            this.active = active;
            setEnabled(active);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints over whatever TextView's own onDraw produced, so only the circle and text drawn
        // below stay visible.
        canvas.drawColor(Color.WHITE);
        int height = canvas.getHeight();
        int width = canvas.getWidth();
        // The radius is half the shorter side minus the padding. For example, 80x60 with padding 4
        // gives 30 - 4 = 26.
        float rad = (height > width ? width / 2f : height / 2f) - padding;
        if (active) {
            circlePaint.setColor(Color.parseColor("#34D741"));
        } else {
            circlePaint.setColor(Color.GRAY);
        }
        textPaint.setColor(Color.WHITE);
        if (checked) {
            canvas.drawCircle(width / 2f, height / 2f, rad, circlePaint);
            // The text is centered horizontally, with its baseline twice the padding below the
            // vertical center.
            canvas.drawText(text.toString(), width / 2f, height / 2f + padding
                    * 2, textPaint);
        } else {
            // textPaint is still white at this point, so the unchecked circle is white. It is
            // switched to black only for the text.
            canvas.drawCircle(width / 2f, height / 2f, rad, textPaint);
            textPaint.setColor(Color.BLACK);
            canvas.drawText(text.toString(), width / 2f, height / 2f + padding
                    * 2, textPaint);
        }
    }
}
