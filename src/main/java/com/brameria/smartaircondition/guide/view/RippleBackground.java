/*
 * start creates an endlessly repeating linear animator from 0 to 1 over three seconds, whose
 * updates store phase and redraw. stop cancels and drops it and resets phase. onDraw draws nothing
 * while no animator exists, so stopping also clears the rings. Detaching from the window calls
 * stop, so no animation keeps running for a view that is gone.
 */
package com.brameria.smartaircondition.guide.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The radar of the bind screens: rings that grow from the centre and fade out, one after the
 * other, while the search runs.
 */
public class RippleBackground extends View {

	private static final int RING_COUNT = 3;
	private static final long DURATION = 3000L;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator animator;
	/** Where the rings are, 0 to 1 of one ring's life. */
	private float phase;

	public RippleBackground(Context context) {
		super(context);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RippleBackground(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void start() {
		// A second start while one is running is ignored, so two animators never drive phase at
		// once.
		if (animator != null && animator.isRunning()) {
			return;
		}
		animator = ValueAnimator.ofFloat(0F, 1F);
		animator.setDuration(DURATION);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// ValueAnimator calls this on the thread that called start, which needs a Looper.
				// The UI thread is the usual choice.
				phase = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	public void stop() {
		if (animator != null) {
			animator.cancel();
			// Dropping the animator makes onDraw skip the rings and lets the next start build a
			// fresh one.
			animator = null;
		}
		phase = 0F;
		invalidate();
	}

	public void startRippleAnimation() {
		start();
	}

	public void stopRippleAnimation() {
		stop();
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (animator == null) {
			return;
		}
		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;
		float maxRadius = Math.min(cx, cy);
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < RING_COUNT; i++) {
			// The rings are offset by a third of a life each. E.g. phase 0.5 gives ring fractions
			// 0.5, 0.833 and 0.167, after wrapping with % 1.
			float ring = (phase + (float) i / RING_COUNT) % 1F;
			// Alpha falls linearly from 120 at the centre to 0 at full radius. At ring fractions
			// 0.5, 0.833 and 0.167, alpha is 60, 20 and 100.
			paint.setColor(Color.argb((int) (120 * (1F - ring)), 0x3C, 0xB3, 0x71));
			canvas.drawCircle(cx, cy, maxRadius * ring, paint);
		}
	}
}
