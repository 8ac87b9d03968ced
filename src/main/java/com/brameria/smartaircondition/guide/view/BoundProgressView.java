/*
 * setStep clamps the value and requests a redraw. onDraw spaces the four dots evenly across the
 * width, drawing the connecting segments first and the dots over them so the line ends sit under
 * the dots. Both colours depend only on comparing each index with step. getProgress and
 * setProgress are aliases for the step accessors.
 */
package com.brameria.smartaircondition.guide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The step bar of the bind screens: four dots joined by a line, steps 0 to 3. The dots up to the
 * current step and the line between them are drawn in the done colour.
 */
public class BoundProgressView extends View {

	private static final int STEP_COUNT = 4;
	private static final int DONE_COLOR = Color.rgb(0x3C, 0xB3, 0x71);
	private static final int TODO_COLOR = Color.LTGRAY;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int step;

	public BoundProgressView(Context context) {
		super(context);
	}

	public BoundProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BoundProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getStep() {
		return step;
	}

	/**
	 * Steps outside 0 to 3 are kept at the nearest end.
	 */
	public void setStep(int step) {
		// E.g. 5 becomes 3 and -1 becomes 0.
		this.step = Math.max(0, Math.min(step, STEP_COUNT - 1));
		invalidate();
	}

	public int getProgress() {
		return getStep();
	}

	public void setProgress(int step) {
		setStep(step);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float radius = 8 * density;
		float cy = getHeight() / 2F;
		// The first and last centres sit 2*radius in from each edge, so width minus 4*radius is
		// split into three gaps. E.g. width 400px at density 2 gives radius 16, gap 112, and
		// centres at 32, 144, 256 and 368.
		float gap = (getWidth() - 4 * radius) / (STEP_COUNT - 1);
		paint.setStrokeWidth(3 * density);
		for (int i = 0; i < STEP_COUNT; i++) {
			float cx = 2 * radius + gap * i;
			// Segment i joins dot i-1 to dot i and counts as done when i <= step, so at step 0
			// every segment is grey.
			if (i > 0) {
				paint.setColor(i <= step ? DONE_COLOR : TODO_COLOR);
				canvas.drawLine(cx - gap, cy, cx, cy, paint);
			}
		}
		for (int i = 0; i < STEP_COUNT; i++) {
			float cx = 2 * radius + gap * i;
			paint.setColor(i <= step ? DONE_COLOR : TODO_COLOR);
			canvas.drawCircle(cx, cy, radius, paint);
		}
	}
}
