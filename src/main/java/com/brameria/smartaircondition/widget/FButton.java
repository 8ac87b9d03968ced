/*
 * A Button whose background is replaced by a one-colour GradientDrawable with corners rounded by 4
 * dp, and whose text is white. Every constructor runs the same setup, and setButtonColor can
 * recolour the button later.
 */
package com.brameria.smartaircondition.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A flat button: a plain rounded background of one colour, white text, no shadow.
 */
public class FButton extends Button {

	/**
	 * The background used until setButtonColor is called again.
	 */
	private static final int DEFAULT_COLOR = Color.rgb(0x3C, 0xB3, 0x71);

	public FButton(Context context) {
		super(context);
		init();
	}

	public FButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setTextColor(Color.WHITE);
		setButtonColor(DEFAULT_COLOR);
	}

	/**
	 * Sets the colour of the flat background.
	 */
	public void setButtonColor(int color) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(color);
		// 4 dp in pixels, e.g. 8 px at density 2.
		background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
		// The new drawable has no pressed or disabled states, and it replaces any background set
		// in XML.
		setBackgroundDrawable(background);
	}
}
