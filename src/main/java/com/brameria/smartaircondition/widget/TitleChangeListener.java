/*
 * A single callback given the item's view and its position.
 */
package com.brameria.smartaircondition.widget;

import android.view.View;

/**
 * Told by CirlTitleView when an item is held down long enough to become the chosen title.
 */
public interface TitleChangeListener {
	void onTitleChanged(View view, int position);
}
