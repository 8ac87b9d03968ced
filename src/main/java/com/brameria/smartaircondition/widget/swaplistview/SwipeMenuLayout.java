/*
 * Builds one horizontal row inside a scroll view: the content view first, then one TextView per
 * menu item, with the item widths summed into menuWidth. onMeasure stretches the content to the
 * list width, so scrollX 0 shows only the content and scrollX menuWidth shows every button. A
 * tapped button passes its index, stored in its tag, to the list, which decides whether the row
 * closes.
 */
package com.brameria.smartaircondition.widget.swaplistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One row: the adapter's view as wide as the list, and right of it the menu buttons, revealed by
 * sliding the row left. Released past half the menu's width it opens fully, else it closes.
 */
final class SwipeMenuLayout extends HorizontalScrollView implements View.OnClickListener {

	private final SwipeMenuListView listView;
	/**
	 * The single child the scroll view allows; the content and all the buttons live in it.
	 */
	private final LinearLayout row;
	private View contentView;
	/**
	 * Sum of the item widths, and the largest scrollX the row snaps to.
	 */
	private int menuWidth;
	private int position;

	SwipeMenuLayout(SwipeMenuListView listView, View contentView, SwipeMenu menu) {
		super(listView.getContext());
		this.listView = listView;
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		// A WRAP_CONTENT width lets the row grow wider than the list, which gives the scroll view
		// room to slide.
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		setContentView(contentView);
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			row.addView(createButton(getContext(), items.get(i), i));
			menuWidth += items.get(i).getWidth();
		}
	}

	private TextView createButton(Context context, SwipeMenuItem item, int index) {
		TextView button = new TextView(context);
		button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
		button.setGravity(Gravity.CENTER);
		button.setBackgroundDrawable(item.getBackground());
		if (item.getTitle() != null) {
			button.setText(item.getTitle());
		}
		// A size of 0 leaves the TextView's default text size.
		if (item.getTitleSize() > 0) {
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
		}
		button.setTextColor(item.getTitleColor());
		if (item.getIconRes() != 0) {
			// The icon goes above the title, as the top compound drawable.
			button.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
		}
		// The item's index in the menu, read back in onClick.
		button.setTag(Integer.valueOf(index));
		button.setOnClickListener(this);
		return button;
	}

	View getContentView() {
		return contentView;
	}

	void setContentView(View view) {
		if (view == contentView) {
			return;
		}
		if (contentView != null) {
			row.removeView(contentView);
		}
		contentView = view;
		// Index 0 keeps the content before the buttons; before the first layout getWidth() is 0,
		// so WRAP_CONTENT is used until onMeasure sets the list width.
		row.addView(view, 0, new LinearLayout.LayoutParams(getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	int getPosition() {
		return position;
	}

	void setPosition(int position) {
		this.position = position;
	}

	void closeMenu() {
		// Jumps back to the closed position without animation.
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the row's own view is as wide as the list, so the menu starts outside it
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (contentView != null && contentView.getLayoutParams().width != width) {
			contentView.getLayoutParams().width = width;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Snaps on release: with two 90px items menuWidth is 180, so a release at scrollX 100
			// opens to 180 and one at 80 closes to 0. Returning true marks the up or cancel as
			// consumed.
			smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
			return true;
		}
		return handled;
	}

	@Override
	public void onClick(View v) {
		listView.onMenuItemClick(this, ((Integer) v.getTag()).intValue());
	}
}
