/*
 * Paints the items around currentItem, shifted by dragOffset, which touch moves add up. On release
 * the offset becomes a whole number of item steps, is reset to zero and is applied through
 * setCurrentItem, which clamps and notifies.
 */
package com.brameria.smartaircondition.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A vertical wheel: five rows, the current item in the middle between two lines and its
 * neighbours fainter above and below. A drag moves the items; on release the row nearest the
 * middle becomes current.
 */
public class WheelVerticalView extends AbstractWheel {

	private static final int VISIBLE_ITEMS = 5;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/**
	 * Row height, 40dp in pixels; measuring, drawing and snapping all use it.
	 */
	private final int itemHeight;
	private float lastY;
	/**
	 * Finger travel in pixels since the touch went down; a positive value means the items moved
	 * down.
	 */
	private float dragOffset;

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (40 * density);
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for five rows in height and two rows in width, e.g. 200dp by 80dp, as far as the
		// parent's spec allows.
		int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
		int width = resolveSize(itemHeight * 2, widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		float centerY = getHeight() / 2f;
		float top = centerY - itemHeight / 2f;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// Ascent is negative, so this offset puts the middle of the text on y.
		float baseline = -(metrics.ascent + metrics.descent) / 2f;
		// Runs from -3 to 3, one row more than shown on each side, so a row sliding in during a
		// drag is already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			CharSequence text = viewAdapter.getItemText(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + dragOffset;
			// Rows fade with distance from the middle: a row two steps away with no drag gets
			// distance 2/3 and an alpha of 255 * (1 - 0.533), about 119.
			float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2 + 1)));
			// Only a still middle row is black; during a drag every row is grey.
			textPaint.setColor(i == 0 && dragOffset == 0 ? Color.BLACK : Color.GRAY);
			textPaint.setAlpha((int) (255 * (1f - distance * 0.8f)));
			canvas.drawText(text.toString(), getWidth() / 2f, y + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a parent such as a scrolling list from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Dragging up 130px with 80px rows gives steps = round(1.625) = 2, so the item two
			// below becomes current.
			int steps = Math.round(-dragOffset / itemHeight);
			dragOffset = 0;
			setCurrentItem(currentItem + steps);
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
