/*
 * A plain holder of settings that SwipeMenuLayout reads once, when it builds a button; changing an
 * item afterwards does not touch a button already built.
 */
package com.brameria.smartaircondition.widget.swaplistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.brameria.smartaircondition.R;

/**
 * One button of a swipe menu: its background, width in pixels, title (size in sp, colour) and
 * icon.
 */
public class SwipeMenuItem {

	private final Context context;
	private Drawable background;
	/**
	 * Width in pixels of the button, and its share of the menu width; left at 0, the button takes
	 * no room.
	 */
	private int width;
	private String title;
	private int titleSize;
	/**
	 * Stays 0, a fully transparent colour, unless setDefaultTitleColor is called, so until then
	 * the title would not show.
	 */
	private int titleColor;
	/**
	 * 0 means no icon; SwipeMenuLayout sets an icon only when this is non-zero.
	 */
	private int iconRes;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** 18sp, the size of every menu title. */
	public void setDefaultTitleSize() {
		titleSize = 18;
	}

	public int getTitleSize() {
		return titleSize;
	}

	/** White titles. */
	public void setDefaultTitleColor() {
		titleColor = Color.WHITE;
	}

	public int getTitleColor() {
		return titleColor;
	}

	/** The delete icon, in place of a title. */
	public void setDeleteIcon() {
		iconRes = R.drawable.ic_delete;
	}

	public int getIconRes() {
		return iconRes;
	}
}
