/*
 * Fills a full-height vertical strip between two x positions with a color taken from the layout
 * attribute, or the blue text color if that attribute is absent, and repaints whenever setLine
 * moves the bounds.
 */
package com.brameria.smartaircondition.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brameria.smartaircondition.R;

/**
 * 在 startX 与 endX 之间绘制一条彩色竖条。
 * */
public class LineView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int startX;
	private int endX;

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.LineView);
		// Index 0 is the first attribute declared in the LineView styleable.
		int color = tArray.getColor(0, getResources().getColor(R.color.text_color_blue));
		tArray.recycle();
		paint.setColor(color);
	}

	public void setLine(int startX, int endX) {
		this.startX = startX;
		this.endX = endX;
		// Schedules onDraw so the new bounds show; without it the old strip stays until some other
		// redraw.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		int height = canvas.getHeight();
		// Both bounds start at 0, so the strip has no width until setLine is called.
		canvas.drawRect(startX, 0, endX, height, paint);
	}
}
