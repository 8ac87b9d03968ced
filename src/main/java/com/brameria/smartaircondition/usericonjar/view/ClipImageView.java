/*
 * An ImageView that lets the user drag its image with one finger and pinch-zoom it with two by
 * setting an image Matrix. Each gesture first copies the current matrix into savedMatrix. Every
 * later move rebuilds matrix from that copy plus the total offset or scale since the gesture
 * began, so changes don't pile up event by event. mode carries the gesture state from one touch
 * event to the next.
 */
package com.brameria.smartaircondition.usericonjar.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ClipImageView extends ImageView {

	// 要裁剪的图片
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	// 动作标志：无
	static final int NONE = 0;
	// 动作标志：拖动
	static final int DRAG = 1;
	// 动作标志：缩放
	static final int ZOOM = 2;
	int mode = NONE;

	// 记录起始坐标
	PointF startPoint = new PointF();
	// 记录缩放中心
	PointF midPoint = new PointF();
	// 两指原始长度
	float oldDist = 1f;

	public ClipImageView(Context paramContext) {
		super(paramContext);
	}

	public ClipImageView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public ClipImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	// 两根手指的距离
	private static float spacing(MotionEvent paramMotionEvent) {
		float x = paramMotionEvent.getX(0) - paramMotionEvent.getX(1);
		float y = paramMotionEvent.getY(0) - paramMotionEvent.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			startPoint.set(paramMotionEvent.getX(), paramMotionEvent.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(paramMotionEvent);
			// Zoom starts only if the fingers are more than 10 pixels apart, which keeps oldDist
			// from being near zero and the scale ratio from exploding.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint.set(
						(paramMotionEvent.getX(0) + paramMotionEvent.getX(1)) / 2,
						(paramMotionEvent.getY(0) + paramMotionEvent.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture. A finger left on the screen moves nothing until
			// a new first-finger down starts a drag.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(paramMotionEvent.getX() - startPoint.x,
						paramMotionEvent.getY() - startPoint.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(paramMotionEvent);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// For example, fingers that start 200 pixels apart and spread to 300 scale the
					// image 1.5 times around their starting midpoint.
					float tScale = newDist / oldDist;
					matrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
				}
			}
			break;

		}
		// The matrix is applied on every event, including down and up, where it is unchanged.
		setImageMatrix(matrix);

		// Returning true claims every event, so this view receives the rest of each gesture.
		return true;
	}
}
