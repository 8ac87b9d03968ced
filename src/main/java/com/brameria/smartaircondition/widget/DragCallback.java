/*
 * Supplies the ViewDragHelper callbacks that let a SwipeBackLayout's content view be dragged
 * toward its configured dragEdge, then either settle back or finish the swipe. Movement is clamped
 * to that edge's direction, and only while the content cannot scroll that way itself. Each
 * position change records the distance in dragOffset and reports progress to the listener. On
 * release, the offset or a fling decides the settle target, and going idle at full range triggers
 * onSwipeComplete; all shared state lives on the SwipeBackLayout fields.
 */
package com.brameria.smartaircondition.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

final class DragCallback extends ViewDragHelper.Callback
 {
	final SwipeBackLayout swipeBackLayout;

	@Override
	public final int clampViewPositionHorizontal(View view, int i, int dx)
	{
		// For LEFT the content may only move right (positive x), clamped between the left padding
		// and horizontalRange; e.g. padding 0, range 1080, proposed 1200 gives 1080.
		if(swipeBackLayout.dragEdge == SwipeBackLayout.DragEdge.LEFT && !swipeBackLayout.canScrollLeft() && i > 0)
		{
			int paddingLeft = swipeBackLayout.getPaddingLeft();
			int j = swipeBackLayout.horizontalRange;
			return Math.min(Math.max(i, paddingLeft), j);
		}
		// For RIGHT the proposed x must be negative; it is floored at -horizontalRange and capped
		// at the left padding. Any other edge or direction, or content that can still scroll, pins
		// x at 0.
		if(swipeBackLayout.dragEdge == SwipeBackLayout.DragEdge.RIGHT && !swipeBackLayout.canScrollRight() && i < 0)
		{
			i = Math.max(-swipeBackLayout.horizontalRange, i);
			int k = swipeBackLayout.getPaddingLeft();
			return Math.min(i, k);
		} else
		{
			return 0;
		}
	}

	@Override
	public final void onViewDragStateChanged(int i)
	{
		if(i == swipeBackLayout.dragState)
			return;
		// A dragging (1) or settling (2) state that turns idle (0) with the offset at full range
		// means the content has left, so completion is reported before the new state is stored.
		if((swipeBackLayout.dragState == 1 || swipeBackLayout.dragState == 2) && i == 0 && swipeBackLayout.dragOffset == swipeBackLayout.getDragRange())
			swipeBackLayout.onSwipeComplete();
		swipeBackLayout.dragState = i;
	}

	@Override
	public final void onViewReleased(View view, float f, float f1)
	{
		// A release at rest or already fully out needs no settling.
		if(swipeBackLayout.dragOffset == 0 || swipeBackLayout.dragOffset == swipeBackLayout.getDragRange())
			return;
		boolean flag = false;
		// A fling completes the swipe only if the content cannot scroll in the drag's direction;
		// without a fling the offset is compared with scrollThreshold.
		if(swipeBackLayout.allowFling && swipeBackLayout.isFlingToEdge(f, f1))
			flag = !(swipeBackLayout.dragEdge == SwipeBackLayout.DragEdge.LEFT ? swipeBackLayout.canScrollLeft()
					: swipeBackLayout.dragEdge == SwipeBackLayout.DragEdge.RIGHT ? swipeBackLayout.canScrollRight()
					: swipeBackLayout.dragEdge == SwipeBackLayout.DragEdge.BOTTOM ? swipeBackLayout.canScrollDown()
					: swipeBackLayout.canScrollUp());
		else
		if(swipeBackLayout.dragOffset >= swipeBackLayout.scrollThreshold)
			flag = true;
		else
		if(swipeBackLayout.dragOffset < swipeBackLayout.scrollThreshold)
			flag = false;
		switch(swipeBackLayout.dragEdge)
		{
		default:
			return;

		case LEFT:
			int i;
			if(flag)
				i = swipeBackLayout.horizontalRange;
			else
				i = 0;
			swipeBackLayout.smoothSlideToHorizontal(i);
			return;

		case RIGHT:
			int j;
			if(flag)
				j = -swipeBackLayout.horizontalRange;
			else
				j = 0;
			swipeBackLayout.smoothSlideToHorizontal(j);
			return;

		case TOP:
			int k;
			if(flag)
				k = swipeBackLayout.verticalRange;
			else
				k = 0;
			swipeBackLayout.smoothSlideToVertical(k);
			return;

		case BOTTOM:
			int l;
			if(flag)
				l = -swipeBackLayout.verticalRange;
			else
				l = 0;
			swipeBackLayout.smoothSlideToVertical(l);
			break;
		}
	}

	@Override
	public final void onViewPositionChanged(View view, int i, int j, int dx, int dy)
	{
		float f = 1.0F;
		switch(swipeBackLayout.dragEdge)
		{
		default:
			break;

		case LEFT:
		case RIGHT:
			swipeBackLayout.dragOffset = Math.abs(i);
			break;

		case TOP:
		case BOTTOM:
			swipeBackLayout.dragOffset = Math.abs(j);
			break;
		}
		// Progress is the offset over the drag range, capped at 1.0; e.g. offset 540 of 1080
		// reports 0.5.
		float f1 = (float)swipeBackLayout.dragOffset / swipeBackLayout.getDragRange();
		if(!(f1 >= f))
			f = f1;
		if(swipeBackLayout.listener != null)
			swipeBackLayout.listener.onSwipeProgress(f);
	}

	@Override
	public final boolean tryCaptureView(View view, int pointerId)
	{
		// Only the layout's content view can be captured, and only while swiping is enabled.
		return view == swipeBackLayout.contentView && swipeBackLayout.enabled;
	}

	@Override
	public final int clampViewPositionVertical(View view, int i, int dy)
	{
		if(swipeBackLayout.dragEdge == SwipeBackLayout.DragEdge.TOP && !swipeBackLayout.canScrollUp() && i > 0)
		{
			int paddingTop = swipeBackLayout.getPaddingTop();
			int j = swipeBackLayout.verticalRange;
			return Math.min(Math.max(i, paddingTop), j);
		}
		if(swipeBackLayout.dragEdge == SwipeBackLayout.DragEdge.BOTTOM && !swipeBackLayout.canScrollDown() && i < 0)
		{
			i = Math.max(-swipeBackLayout.verticalRange, i);
			int k = swipeBackLayout.getPaddingTop();
			return Math.min(i, k);
		} else
		{
			return 0;
		}
	}

	@Override
	public final int getViewVerticalDragRange(View view)
	{
		return swipeBackLayout.verticalRange;
	}

	@Override
	public final int getViewHorizontalDragRange(View view)
	{
		return swipeBackLayout.horizontalRange;
	}

	private DragCallback(SwipeBackLayout swipebacklayout)
	{
		swipeBackLayout = swipebacklayout;
	}

	DragCallback(SwipeBackLayout swipebacklayout, byte byte0)
	{
		this(swipebacklayout);
	}
}
