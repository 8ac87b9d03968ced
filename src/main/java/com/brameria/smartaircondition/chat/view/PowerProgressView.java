/*
 * Striped progress bar. It fills a rectangle up to the progress fraction and overlays slanted
 * stripes inside that fill. It then draws curved caps at the left end, at the end of the fill and
 * at the end of the track. setProgress stores the value and invalidates. applyDisabledTheme swaps
 * the fill and stripe colors for grey tones.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PowerProgressView extends View {
	/**
	 * The width is split into 40 segments. Stripes take every other segment, so at most 20 are
	 * drawn.
	 */
	private int segmentCount = 40;
	private Paint progressPaint, stripePaint, edgePaint, shadowPaint;
	private Path path;
	private float progress, segmentWidth;
	private int state = NONE_STATE;
	private static final int NONE_STATE = 0x00001101;
	private static final int DISABLED_STATE = 0x00001102;
	public PowerProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressPaint = new Paint();
		progressPaint.setColor(Color.parseColor("#B4F078"));
		stripePaint = new Paint();
		stripePaint.setColor(Color.parseColor("#90E23F"));

		shadowPaint = new Paint();
		shadowPaint.setColor(Color.parseColor("#E9EAEB"));
		shadowPaint.setAntiAlias(true);
		shadowPaint.setShadowLayer(10.0f, 5.0f, 5.0F, 0xFF00FF);

		edgePaint = new Paint();
		edgePaint.setColor(Color.WHITE);
		edgePaint.setAntiAlias(true);

		path = new Path();
	}

	public final void applyDisabledTheme() {
		// Guarded so that repeated calls do nothing. No invalidate happens here, so the new colors
		// appear on the next draw.
		if (state != DISABLED_STATE) {
			state = DISABLED_STATE;
			progressPaint.setColor(Color.parseColor("#DCDDDE"));
			stripePaint.setColor(Color.parseColor("#CCCDCE"));
		}
	}
	
	public final void setProgress(float p) {
		progress = p;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.parseColor("#E9EAEB"));
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		float w = width * progress;
		if (w < height) { // 如果不足最小宽度,使用最小宽度
			w = height;
		}
		canvas.drawRect(0, 0, w, height, progressPaint);

		segmentWidth = width / (float) segmentCount;
		int i = 0;
		while (i < segmentCount / 2) {
			// Stops once a stripe's right edge would pass the fill. For example, width 400 gives
			// segments of 10, and a fill of 100 draws stripes 0 to 4 only.
			if (segmentWidth * 2 * (i + 1) > w) {
				break;
			}
			path.reset();
			// Each stripe is a parallelogram: its top edge spans segment 2i+1 and its bottom edge
			// spans segment 2i, which gives the slant.
			path.moveTo(segmentWidth * (2 * i + 1), 0);
			path.lineTo(segmentWidth * 2 * (i + 1), 0);
			path.lineTo(segmentWidth * (2 * i + 1), height);
			path.lineTo(segmentWidth * 2 * i, height);
			path.close();
			canvas.drawPath(path, stripePaint);
			++i;
		}

		path.reset();
		// 第一个区域
		float radius = height / 2;
		// A white corner between the left edge and a curve from (radius,0) to (radius,height)
		// rounds the start of the bar.
		path.moveTo(0, height);
		path.lineTo(0, 0);

		path.lineTo(radius, 0);
		path.quadTo(0,  radius, radius, height);
		path.close();
		canvas.drawPath(path, edgePaint);

		path.reset();
		// A cap drawn with shadowPaint at the end of the fill rounds the progress tip. The minimum
		// width enforced above keeps w - radius at or beyond radius.
		path.moveTo(w - radius, 0);
		path.quadTo(w, radius, w - radius, height);
		path.lineTo(w, height);
		path.lineTo(w, 0);
		path.close();
		canvas.drawPath(path, shadowPaint);

		path.reset();
		// The same curved cap in white at the full width rounds the end of the track.
		path.moveTo(width - radius, 0);
		path.quadTo(width, radius, width - radius, height);
		path.lineTo(width, height);
		path.lineTo(width, 0);
		path.close();
		canvas.drawPath(path, edgePaint);
	}
}
