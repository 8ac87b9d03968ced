/*
 * Keywords collect in a list through addKeyword and become views only when show is called. show
 * rebuilds the TextViews with a random colour and size, then placeKeywords positions them. Placing
 * needs a known size, so onSizeChanged places them again once layout gives one. The margins are
 * set in a posted runnable after each child is measured, and every call picks new random places.
 */
package com.brameria.smartaircondition.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows keywords scattered over the view, one per row at a random place along it and in a random
 * size and colour. Each keyword is a TextView; a tap on it goes to the item click listener.
 */
public class KeywordsFlow extends FrameLayout {

	/**
	 * The five colours a keyword's text is drawn from at random.
	 */
	private static final int[] COLORS = { Color.rgb(0x3C, 0xB3, 0x71), Color.rgb(0x1E, 0x90, 0xFF),
			Color.rgb(0xFF, 0x8C, 0x00), Color.rgb(0x8A, 0x2B, 0xE2), Color.rgb(0xDC, 0x14, 0x3C) };

	/**
	 * Pending texts only. clearKeywords leaves the shown views in place until the next show.
	 */
	private final List<String> keywords = new ArrayList<String>();
	private final Random random = new Random();
	private View.OnClickListener itemClickListener;

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public void addKeyword(String keyword) {
		keywords.add(keyword);
	}

	public void clearKeywords() {
		keywords.clear();
	}

	/**
	 * Replaces the shown keywords with the added ones.
	 */
	public void show() {
		removeAllViews();
		for (String keyword : keywords) {
			TextView text = new TextView(getContext());
			text.setText(keyword);
			text.setTextColor(COLORS[random.nextInt(COLORS.length)]);
			// Text sizes run from 14 to 22 sp, since nextInt(9) gives 0 to 8.
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(9));
			text.setGravity(Gravity.CENTER);
			// Every keyword shares one listener. The clicked TextView is the view passed to it,
			// and its text tells which keyword was tapped.
			text.setOnClickListener(itemClickListener);
			addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		// Before the first layout, width and height are 0 and nothing is placed here;
		// onSizeChanged places the keywords later.
		placeKeywords(getWidth(), getHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		placeKeywords(w, h);
	}

	/**
	 * Gives each keyword its own row and a random place along it; waits until the size is known.
	 */
	private void placeKeywords(final int width, final int height) {
		final int count = getChildCount();
		// The count check also keeps rowHeight from dividing by zero.
		if (width <= 0 || height <= 0 || count == 0) {
			return;
		}
		// Posted, so the measuring and the new margins run after the current pass, using the
		// width, height and count from the time of the call.
		post(new Runnable() {
			@Override
			public void run() {
				// Each keyword gets an equal band. For example, a height of 600 with 4 keywords
				// gives bands of 150.
				int rowHeight = height / count;
				for (int i = 0; i < count; i++) {
					View child = getChildAt(i);
					child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
							MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.AT_MOST));
					LayoutParams params = (LayoutParams) child.getLayoutParams();
					params.gravity = Gravity.TOP | Gravity.LEFT;
					// The random left margin keeps the text inside the view: width 480 and text
					// 100 wide give 0 to 379. The max with 1 keeps nextInt's bound positive when
					// the text is as wide as the view.
					params.leftMargin = random.nextInt(Math.max(width - child.getMeasuredWidth(), 1));
					// Centres the text in its band. With band 150 and text 50 high, the third
					// keyword (i = 2) gets 300 + 50 = 350.
					params.topMargin = rowHeight * i + Math.max(rowHeight - child.getMeasuredHeight(), 0) / 2;
					// Setting the params requests a new layout that uses the margins.
					child.setLayoutParams(params);
				}
			}
		});
	}
}
