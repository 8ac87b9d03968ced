/*
 * Keeps the face layout's dot row and page index in step with its pager. The first and last pager
 * pages are edge pages that jump back to the nearest inner page. The current page is stored as the
 * pager index minus one.
 */
package com.brameria.smartaircondition.chat.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.brameria.smartaircondition.R;

final class ControllerPanelPageChangeListener
	implements ViewPager.OnPageChangeListener
{

	ControllerPanelPageChangeListener(FaceRelativeLayout facerelativelayout)
	{
		layout = facerelativelayout;
	}

	public final void onPageScrollStateChanged(int i)
	{
	}

	public final void onPageScrolled(int i, float f, int j)
	{
	}

	public final void onPageSelected(int i)
	{
		// With this offset, pager index 1 is stored as page 0.
		layout.currentPage = i - 1;
		layout.drawDots(i);
		// the first and last pages are edge pages; jump back to the neighbouring real page
		if (i == layout.dotViews.size() - 1 || i == 0)
		{
			// Landing on index 0 moves to index 1 and marks dot 1; with five dots, landing on 4
			// moves to 3 and marks dot 3.
			if (i == 0)
			{
				layout.facePager.setCurrentItem(i + 1);
				((ImageView)layout.dotViews.get(1)).setBackgroundResource(R.drawable.d2);
				return;
			}
			layout.facePager.setCurrentItem(i - 1);
			((ImageView)layout.dotViews.get(i - 1)).setBackgroundResource(R.drawable.d2);
			return;
		} else
		{
			return;
		}
	}

	final FaceRelativeLayout layout;
}
