/*
 * Slides a view in a LinearLayout by animating its bottom margin: from 0 to minus its height,
 * ending GONE, or from any other margin back to 0.
 */
package com.brameria.smartaircondition.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class BottomMarginAnimation extends Animation
{

	private View view = null;
	private LinearLayout.LayoutParams params = null;
	private int startMargin = 0, endMargin = 0;

	public BottomMarginAnimation(View view, byte direct)
	{
		setup(view, 300);
	}

	public BottomMarginAnimation(View view)
	{
		setup(view, 500);
	}
	
	private void setup(View $view, int duration)
	{
		setDuration(duration);
		view = $view;
		params = (LinearLayout.LayoutParams) view.getLayoutParams();
		startMargin = params.bottomMargin;
		// A view not yet laid out has height 0, so the end equals the start and the view neither
		// moves nor hides.
		endMargin = startMargin == 0 ? -view.getHeight() : 0;
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void applyTransformation(float progress, Transformation trans)
	{
		super.applyTransformation(progress, trans);
		if (progress < 1) {
			// Linear interpolation: going from 0 to -120, progress 0.25 gives 0 + (int)(-120 *
			// 0.25) = -30.
			params.bottomMargin = startMargin + (int) ((endMargin - startMargin) * progress);
			view.requestLayout();
		} else {
			params.bottomMargin = endMargin;
			view.requestLayout();
			if (endMargin != 0) {
				view.setVisibility(View.GONE);
			}
		}
	}

}
