/*
 * onTouchEvent maps the touch height to one of 28 equal cells and records it as chosen. It calls
 * the listener only when that index changes. onDraw centres each label in its cell, highlights the
 * chosen one, and darkens the background while a finger is down. Lifting or cancelling resets
 * chosen to -1, so touching the same letter again reports it again.
 */
package com.brameria.smartaircondition.home.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside a contact list: "↑" (top of the list), A to Z and "#" from top to bottom.
 * Touching or sliding over a letter hands it to the SortListener once per letter.
 */
public class MyLetterListView extends View {

	static final String[] LETTERS = { "↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private SortListener listener;
	private int chosen = -1;
	private boolean touching;
	private final Paint paint = new Paint();

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Both setters replace the single listener, so whichever is called last wins.
	 */
	public void setOnTouchingLetterChangedListener(SortListener listener) {
		this.listener = listener;
	}

	public void setOnLetterSelectedListener(SortListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touching) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int width = getWidth();
		float cell = (float) getHeight() / LETTERS.length;
		paint.setAntiAlias(true);
		// Text is 80% of a cell, capped at 12sp. E.g. a 560px-tall view has 20px cells, so the
		// size is 16px unless 12sp is smaller.
		paint.setTextSize(Math.min(cell * 0.8F, 12 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.parseColor("#3CB371") : Color.DKGRAY);
			paint.setFakeBoldText(i == chosen);
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits 80% of the way down each cell.
			float y = cell * i + cell * 0.8F;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// E.g. y=100 on a 560px height gives 100/560*28 = 5, which is "E". Truncation toward zero
		// maps a touch just above the top to 0. Touches below the bottom give 28 or more, which
		// the range check rejects.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			touching = true;
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onSortSelected(LETTERS[index]);
				}
			}
			invalidate();
			break;
		// ACTION_UP, ACTION_CANCEL and every other action end the touch and clear the highlight.
		default:
			touching = false;
			chosen = -1;
			invalidate();
			break;
		}
		// Returning true for every event keeps the MOVE and UP events of the gesture coming here.
		return true;
	}
}
