/*
 * The single child found after inflation is measured to the size inside the padding. It is laid
 * out at the padding, or where the drag left it. Touches go to a ViewDragHelper whose DragCallback
 * is given this layout and the helpers here: range, threshold, scroll checks, the fling test,
 * settling and onSwipeComplete. onSizeChanged sets both ranges and the threshold, and
 * computeScroll drives settling until the helper stops.
 */
package com.brameria.smartaircondition.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one content view that can be dragged away from dragEdge; dragged (or flung) far enough,
 * the screen it belongs to is closed. A drag starts only while the content cannot scroll further
 * in that direction. DragCallback holds the drag rules.
 */
public class SwipeBackLayout extends ViewGroup {

	public enum DragEdge {
		LEFT, TOP, RIGHT, BOTTOM
	}

	/** A fling faster than this (pixels per second) towards the far edge closes the screen. */
	private static final float FLING_VELOCITY = 2000F;

	/**
	 * scrollThreshold is computed from this edge in onSizeChanged. Changing the edge after a size
	 * change leaves the old threshold until the next one.
	 */
	DragEdge dragEdge = DragEdge.TOP;
	View contentView;
	private final ViewDragHelper dragHelper;
	int verticalRange;
	int horizontalRange;
	/**
	 * Read by onLayout: a nonzero value keeps the content where the drag put it.
	 */
	int dragOffset;
	int dragState = ViewDragHelper.STATE_IDLE;
	/** Dragged at least this far, the release closes the screen: half the drag range. */
	float scrollThreshold;
	/**
	 * When false, touches are neither intercepted nor dragged.
	 */
	boolean enabled = true;
	boolean allowFling = true;
	SwipeListener listener;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A sensitivity of 1.0 keeps the helper's normal touch slop.
		dragHelper = ViewDragHelper.create(this, 1.0F, new DragCallback(this, (byte) 0));
	}

	public void addSwipeListener(SwipeListener listener) {
		// Only one listener is kept; a second call replaces the first.
		this.listener = listener;
	}

	public void setDragEdge(DragEdge dragEdge) {
		this.dragEdge = dragEdge;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the first child is ever dragged. With no child, all touch handling is skipped.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (contentView != null) {
			// The child gets exactly the space inside the padding, whatever its own layout params
			// say.
			contentView.measure(
					MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
		}
		// Takes the spec sizes as given, so wrap_content behaves like match_parent.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (contentView == null) {
			return;
		}
		// While dragged the content keeps the place the drag gave it.
		int left = getPaddingLeft();
		int top = getPaddingTop();
		if (dragOffset != 0) {
			left = contentView.getLeft();
			top = contentView.getTop();
		}
		contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The ranges are the full view size. For example, height 1920 with dragEdge TOP gives a
		// threshold of 960.
		horizontalRange = w;
		verticalRange = h;
		scrollThreshold = getDragRange() * 0.5F;
	}

	final int getDragRange() {
		return dragEdge == DragEdge.TOP || dragEdge == DragEdge.BOTTOM ? verticalRange : horizontalRange;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only once the helper decides a drag has begun, so plain taps still reach the
		// child.
		return enabled && contentView != null && dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enabled || contentView == null) {
			return super.onTouchEvent(event);
		}
		dragHelper.processTouchEvent(event);
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	public void computeScroll() {
		// Each frame moves the settle forward and asks for another frame until it finishes.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	final void smoothSlideToHorizontal(int left) {
		// A horizontal settle keeps the top at the padding. A true result means it is still
		// moving, so a frame is requested.
		if (dragHelper.settleCapturedViewAt(left, getPaddingTop())) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	final void smoothSlideToVertical(int top) {
		if (dragHelper.settleCapturedViewAt(getPaddingLeft(), top)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	final boolean canScrollUp() {
		// -1 means upwards: true while the content is not yet at its top.
		return contentView.canScrollVertically(-1);
	}

	final boolean canScrollDown() {
		return contentView.canScrollVertically(1);
	}

	final boolean canScrollLeft() {
		return contentView.canScrollHorizontally(-1);
	}

	final boolean canScrollRight() {
		return contentView.canScrollHorizontally(1);
	}

	/**
	 * True for a fling fast enough away from dragEdge.
	 */
	final boolean isFlingToEdge(float xVelocity, float yVelocity) {
		// Positive velocity is rightward or downward. For example, with dragEdge TOP a yVelocity
		// of 2500 is a fling and 1500 is not.
		switch (dragEdge) {
		case LEFT:
			return xVelocity > FLING_VELOCITY;
		case RIGHT:
			return xVelocity < -FLING_VELOCITY;
		case TOP:
			return yVelocity > FLING_VELOCITY;
		// BOTTOM is handled by the default case.
		default:
			return yVelocity < -FLING_VELOCITY;
		}
	}

	/**
	 * The content was dragged all the way out: its screen closes.
	 */
	final void onSwipeComplete() {
		// Only an Activity context can be finished; with any other context nothing happens.
		if (getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
			activity.finish();
			// Zero animations, so the screen goes without the default exit transition after being
			// dragged off.
			activity.overridePendingTransition(0, 0);
		}
	}
}
