/*
 * Horizontally scrolling strip of equal-width items supplied by a BaseAdapter. A small set of
 * child views is recycled as the scroll position offsetX changes. updateChildren clamps offsetX,
 * finds the first visible adapter position, rebinds views that leave one edge for the other and
 * applies the remainder inside an item with scrollTo. While dragging, touch handling moves offsetX
 * directly; on release it hands the velocity to a Scroller fling, and computeScroll then snaps the
 * nearest item to the screen center. touchState links these steps: 7 after a down, 2 while
 * dragging, 4 while flinging or snapping, and 1 once settled.
 */
package com.brameria.smartaircondition.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import java.util.HashMap;
import java.util.Map;

import cn.eldario.common.util.ScreenUtil;

public class CirlTitleView extends ViewGroup {
    /**
     * Item width, gap and touch slop are given in dp here and multiplied by the display density in
     * the constructor.
     */
    public static float spacing = 3;

    public static float itemWidth = 62;

    public static float touchSlop = 5;

    /**
     * Gesture phase: 7 after ACTION_DOWN, 2 once the finger moves past minDragDistance, 4 while
     * the scroller flings or snaps, 1 after the snap lands.
     */
    protected int touchState;
    protected float dampingFactor = 4f;
    protected int currentPage;
    protected int lastPage;
    protected float itemPixelWidth;
    protected int firstVisibleIndex;
    protected int lastFirstIndex;
    /**
     * The part of offsetX that falls inside the first visible item. It is computed after clamping,
     * so it lies in (-itemPixelWidth, 0], and it is applied through scrollTo.
     */
    protected float subOffset;
    protected float contentWidth;
    protected float downOffset;
    protected float targetOffset;
    /**
     * Content scroll position in px: 0 shows the first item at the left edge, and more negative
     * values bring later items into view.
     */
    protected float offsetX;
    protected float deltaX;
    protected float prevOffset;
    protected float centerOffset;
    protected int screenWidth;
    long lastTapTime = 0L;
    protected int measuredWidth;
    protected int measuredHeight;
    int itemCount;

    BaseAdapter adapter;

    private boolean touchEnabled = true;

    private int visibleCount;

    private Scroller scroller;

    private VelocityTracker velocityTracker;

    /**
     * Movement on either axis beyond which a press becomes a drag: 15 dp, which is 30 px at
     * density 2.
     */
    private final int minDragDistance;

    private float touchDownX;
    private float touchDownY;

    private int selectedIndex;

    private DataSetObserver dataObserver = new TitleDataObserver(this);

    protected int edgeCount;

    protected int layoutLeft;

    protected int layoutRight;

    protected int layoutTop;

    protected int layoutBottom;

    /**
     * Offset a fling may not cross: computeScroll stops the scroller when it passes this value in
     * flingDirection.
     */
    private float boundaryOffset;

    private boolean moved;

    /**
     * While set, computeScroll does nothing. Every down, and every up or cancel in onTouchEvent,
     * clears it.
     */
    private boolean interceptLocked;

    private ItemClickListener itemClickListener;
    /**
     * Adapter position last bound to each child view, so refreshVisibleViews can rebind views in
     * place.
     */
    private Map<View, Integer> viewPositions;
    boolean dataChanged = false;
    /**
     * 0 for none, 1 when the release offset was below boundaryOffset, 2 when above; this tells
     * computeScroll which crossing to stop.
     */
    private int flingDirection;

    TitleChangeListener changeListener;

    public CirlTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One Scroller drives both the release fling and the snap animation.
        scroller = new Scroller(context);
        minDragDistance = ScreenUtil.dip2px(context, 15.0F);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Start values come from the layout attribute scaled by density; onMeasure replaces both
        // with the measured size.
        measuredWidth = (int) (attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_width", (int) itemWidth) * displayMetrics.density);
        measuredHeight = (int) (attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_width", (int) itemWidth) * displayMetrics.density);
        viewPositions = new HashMap<View, Integer>();
        screenWidth = displayMetrics.widthPixels;
        touchSlop = touchSlop * displayMetrics.density;
        spacing = spacing * displayMetrics.density;
        // Every position calculation divides by this; 62 dp at density 2 gives 124 px per item.
        itemPixelWidth = itemWidth * displayMetrics.density;
    }

    /**
     * 更新
     */
    final void updateChildren() {
        // Expects offsetX already changed by a drag or the scroller. It clamps offsetX, then
        // shifts the window of recycled children so they show the adapter items under the new
        // offset.
        float minOffset;
        // If all content fits, the strip is pinned at 0. Otherwise offsetX is kept in [width -
        // contentWidth, 0], and a running fling is stopped when it hits either end.
        if (getWidth() - contentWidth > 0F) {
            offsetX = 0.0F;
            scroller.forceFinished(true);
        } else if (offsetX > 0.0F) {
            scroller.forceFinished(true);
            offsetX = 0.0F;
        } else if (offsetX < (minOffset = (getWidth() - contentWidth))) {
            offsetX = minOffset;
            scroller.forceFinished(true);
        }
        // Worked example: screenWidth 720, 124 px items and offsetX -500 give (-500 - 360) / 124 =
        // -6.9, so currentPage is 6. The result is capped at itemCount - 2.
        if (((offsetX - (screenWidth / 2)) % (itemPixelWidth)) < 0.01) {
            currentPage = Math.abs((int) ((offsetX - (screenWidth / 2)) / itemPixelWidth));
            if (currentPage >= itemCount - 1) {
                currentPage = itemCount - 2;
            }
            if (currentPage != lastPage) {
                lastPage = currentPage;
            }
        }
        // Content x under the middle of the screen.
        centerOffset = -offsetX + (screenWidth) / 2f;
        // With offsetX -300 and 124 px items, the first visible position is 2 and subOffset is
        // -52, so scrollTo(52, 0) below shifts the children 52 px left.
        firstVisibleIndex = (int) (-offsetX / itemPixelWidth);
        subOffset = offsetX % itemPixelWidth;
        visibleCount = getChildCount();
        // Scrolled back: each step takes the last child, rebinds it to the newly revealed position
        // j and puts it at the front. A j below 0 reuses the view without binding it.
        if (lastFirstIndex > firstVisibleIndex) {
            for (int j = lastFirstIndex - 1; j >= firstVisibleIndex; j--) {
                View recycledView = getChildAt(this.visibleCount - 1);
                removeViewAt(visibleCount - 1);
                if (j < 0) {
                    addView(recycledView, 0);
                } else {
                    View itemView = adapter.getView(j, recycledView, this);
                    viewPositions.put(itemView, Integer.valueOf(j));
                    addView(itemView, 0);
                }
            }
            // Children are re-spaced by their new index, so the first child starts at 0 before the
            // scrollTo shift.
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                MarginLayoutParams params = (MarginLayoutParams) getChildAt(index).getLayoutParams();
                params.leftMargin = ((int) (index * itemPixelWidth));
            }
        } else if (lastFirstIndex < firstVisibleIndex) {
            // Scrolled forward: each step moves the first child to the end and binds it to
            // position visibleCount + i. When that position is past the adapter's last item, the
            // view is kept without binding.
            for (int i = lastFirstIndex; i < firstVisibleIndex; i++) {
                View recycledView = getChildAt(0);
                removeViewAt(0);
                if (i + this.visibleCount >= this.itemCount) {
                    addView(recycledView, this.visibleCount - 1);
                } else {
                    int position = this.visibleCount + i;
                    View itemView = this.adapter.getView(position, recycledView, this);
                    this.viewPositions.put(itemView, Integer.valueOf(position));
                    addView(itemView, this.visibleCount - 1);
                }
            }
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                MarginLayoutParams params = (MarginLayoutParams) getChildAt(index).getLayoutParams();
                params.leftMargin = (int) (index * itemPixelWidth);
            }
        }
        // Remembered so that the next call only recycles the difference.
        lastFirstIndex = firstVisibleIndex;
        scrollTo((int) -subOffset, 0);
        for (int index = 0; index < this.visibleCount; index++) {
            getChildAt(index);
            Math.abs(Math.abs((int) (subOffset + index * itemPixelWidth) + itemPixelWidth / 2.0F) - screenWidth / 2F);
        }
    }

    /**
     * 刷新
     */
    final void refreshVisibleViews() {
        // Rebinds every child to its recorded position so data changes show without scrolling.
        // Each child needs an entry in viewPositions; without one, get returns null and intValue
        // throws NullPointerException.
        int childCount = getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childView = getChildAt(j);
            int position = viewPositions.get(childView).intValue();

            View itemView = adapter.getView(position, childView, this);
            viewPositions.put(itemView, position);
            itemView.invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (interceptLocked) {
            return;
        }
        // While the scroller runs, offsetX follows it and deltaX holds the direction of this step
        // for the boundary check.
        if (this.scroller.computeScrollOffset()) {
            prevOffset = offsetX;
            offsetX = scroller.getCurrX();
            deltaX = (this.offsetX - this.prevOffset);
            // During a fling, crossing boundaryOffset in the recorded direction ends the animation
            // at exactly that offset; clearing flingDirection makes the check fire only once.
            if (touchState == 4) {
                if ((deltaX > 0.0F) && (flingDirection == 1) && (offsetX > boundaryOffset)) {
                    flingDirection = 0;
                    offsetX = boundaryOffset;
                    scroller.abortAnimation();
                }
                if ((deltaX < 0.0F) && (flingDirection == 2) && (offsetX < boundaryOffset)) {
                    flingDirection = 0;
                    offsetX = boundaryOffset;
                    scroller.abortAnimation();
                }
            }
            // A frame task is scheduled with postOnAnimation above API 16 and with post below
            // that, and the invalidation keeps computeScroll coming.
            if (Build.VERSION.SDK_INT > 16) {
                postOnAnimation(new FlingFrameTask(this));
            } else {
                post(new ScrollPostTask(this));
            }
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (touchState == 4) {
            int snapToPage = 0;

            // Item under the screen center, kept in [edgeCount, itemCount - edgeCount - 1]. For
            // example, offsetX -300, screenWidth 720 and 124 px items give (300 + 360) / 124 = 5.
            snapToPage = (int) ((-offsetX + screenWidth / 2f) / itemPixelWidth);

            if (snapToPage >= itemCount - edgeCount) {
                snapToPage = (itemCount - edgeCount - 1);
            } else if (snapToPage < edgeCount) {
                snapToPage = edgeCount;
            }
            // Offset that puts the middle of snapToPage at the screen center. It is clamped to the
            // scrollable range and then negated to match offsetX; for page 5, 5 * 124 + 62 - 360 =
            // 322, so the target is -322.
            targetOffset = (snapToPage * itemPixelWidth + itemPixelWidth / 2f - screenWidth / 2f);
            if (targetOffset < 0) {
                targetOffset = 0;
            } else if (targetOffset > contentWidth - screenWidth) {
                targetOffset = contentWidth - screenWidth;
            }
            targetOffset = -targetOffset;
            touchState = 4;
            // Within 1 px the snap is done: selectedIndex takes the centered position if it
            // differs, and the state becomes 1. Otherwise a 500 ms startScroll moves there, and
            // the next call after it finishes repeats this check.
            if (!(interceptLocked) && Math.abs(offsetX - targetOffset) < 1) {
                if (Math.abs(selectedIndex + (targetOffset + screenWidth / 2f)
                        / (itemPixelWidth)) > 0.1) {
                    selectedIndex = (int) ((-targetOffset + screenWidth / 2f) / itemPixelWidth);
                }
                touchState = 1;
            } else {
                scroller.startScroll((int) offsetX, 0, (int) (targetOffset - offsetX), 0, 500);
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns moved, which a down clears. A move past minDragDistance on either axis sets it
        // together with touchState 2, and after that every event is intercepted, so the children
        // stop receiving the gesture.
        int action = ev.getActionMasked();
        boolean intercept = false;
        if (!touchEnabled) {
            return intercept;
        }
        // 连续触摸事件不会重复发送
        if (touchState == 2) {
            intercept = true;
        } else {
            float offsetX = ev.getX();
            float offsetY = ev.getY();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    float deltaX = Math.abs(offsetX - touchDownX);
                    float deltaY = Math.abs(offsetY - touchDownY);
                    if (deltaX > minDragDistance || deltaY > minDragDistance) {
                        touchState = 2;
                        this.moved = true;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchState = 7;
                    interceptLocked = false;
                    this.moved = false;
                    touchDownX = offsetX;
                    touchDownY = offsetY;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (touchState == 7) {
                        this.moved = false;
                    } else if (touchState == 2) {
                        this.moved = true;
                    }
                    break;
                default:
                    break;
            }
            intercept = this.moved;
        }
        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (layoutLeft != left || layoutRight != right || layoutTop != top
                || layoutBottom != bottom) {
            layoutLeft = left;
            layoutRight = right;
            layoutTop = top;
            layoutBottom = bottom;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                MarginLayoutParams params = (MarginLayoutParams) child
                        .getLayoutParams();
                // Each child sits at its leftMargin, itemPixelWidth wide and the full height;
                // horizontal scrolling comes from scrollTo in updateChildren, not from these
                // positions.
                child.layout(params.leftMargin,
                        params.topMargin,
                        params.leftMargin + (int) (itemPixelWidth),
                        bottom - top);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthSize = 0;
        int childHeightSize = 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST and EXACTLY both take the spec size, while UNSPECIFIED gives 0, which also
        // reaches the fling bounds through measuredWidth.
        switch (widthMode) {
            default:
                childWidthSize = 0;
                break;
            case MeasureSpec.AT_MOST:
                childWidthSize = widthSize;
                break;
            case MeasureSpec.EXACTLY:
                childWidthSize = widthSize;
                break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            default:
                childHeightSize = 0;
                break;
            case MeasureSpec.AT_MOST:
                childHeightSize = heightSize;
                break;
            case MeasureSpec.EXACTLY:
                childHeightSize = heightSize;
                break;
        }
        measuredWidth = childWidthSize;
        measuredHeight = childHeightSize;
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(childWidthSize, childHeightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent oEvent) {
        boolean flag = true;
        int action = oEvent.getActionMasked();
        // Returning false here, whether disabled or without an adapter, means this view consumes
        // none of the gesture.
        if (!touchEnabled) {
            return false;
        } else if (adapter == null) {
            return false;
        } else {
            // One tracker per gesture: it is obtained on the first event and recycled on up or
            // cancel.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            float startOffsetX = oEvent.getX();
            float startOffsetY = oEvent.getY();
            velocityTracker.addMovement(oEvent);
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    dataChanged = false;
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    interceptLocked = false;
                    touchState = 7;
                    flingDirection = 0;
                    // downOffset anchors the drag: each move sets offsetX to downOffset plus the
                    // finger's x distance from touchDownX.
                    downOffset = offsetX;
                    this.touchDownX = oEvent.getX();
                    this.touchDownY = oEvent.getY();
                    this.lastTapTime = -1L;

                    if (this.lastTapTime == -1L) {
                        this.lastTapTime = SystemClock.uptimeMillis();
                        // Adapter position under the finger: x 200 with offsetX -300 and 124 px
                        // items gives (200 + 300) / 124 = 4, which TapDelayTask receives after 500
                        // ms.
                        int tapPosition = (int) ((startOffsetX - offsetX) / itemPixelWidth);
                        View tappedView = getChildAt((int) (startOffsetX / itemPixelWidth));
                        postDelayed(new TapDelayTask(this, tappedView, tapPosition), 500);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.lastTapTime = -1L;
                    this.interceptLocked = false;

                    // State 7 at release means no drag happened, so it counts as a click unless
                    // dataChanged is set. If onItemClick returns false, the strip enters state 4
                    // so that computeScroll snaps.
                    if (this.touchState == 7) {
                        if ((this.itemClickListener != null) && (!this.dataChanged)) {
                            Log.v("View", "点击事件");
                            int position = (int) ((startOffsetX - this.offsetX) / this.itemPixelWidth);
                            getChildAt((int) (startOffsetX / this.itemPixelWidth));
                            if (this.itemClickListener != null) {
                                ItemClickListener listener = this.itemClickListener;
                                this.adapter.getItemId(position);
                                if (!listener.onItemClick()) {
                                    this.touchState = 4;
                                    ViewCompat.postInvalidateOnAnimation(this);
                                }
                            }
                        }
                    } else {
                        // Velocity in px per second; flingDirection records on which side of
                        // boundaryOffset the release happened.
                        this.velocityTracker.computeCurrentVelocity(1000);
                        int initVelocity = (int) this.velocityTracker.getXVelocity();

                        if (offsetX < boundaryOffset) {
                            flingDirection = 1;
                        } else if (offsetX > boundaryOffset) {
                            flingDirection = 2;
                        }
                        // The fling bounds leave room for overshoot: with 20 items of 124 px and
                        // measuredWidth 720, the minimum is -((2480 - 720) + 1440) = -3200 and the
                        // maximum is 1440.
                        this.scroller.fling((int) offsetX, 0, initVelocity, 0,
                                -((int) (itemCount * itemPixelWidth - measuredWidth) + 2 * measuredWidth), 2 * measuredWidth, 0, 0);
                        touchState = 4;
                        ViewCompat.postInvalidateOnAnimation(this);
                    }

                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement on either axis past minDragDistance turns the press into a drag.
                    // From then on offsetX follows the first pointer and updateChildren redraws,
                    // unless dataChanged is set.
                    if ((Math.abs(startOffsetX - this.touchDownX) > this.minDragDistance) ||
                            (Math.abs(startOffsetY - this.touchDownY) > this.minDragDistance)) {
                        this.touchState = 2;
                    }
                    if (this.touchState == 2) {
                        if (!dataChanged) {
                            offsetX = (oEvent.getX(0) - this.touchDownX + this.downOffset);
                            updateChildren();
                        }
                    } else {
                        if (this.touchState == 7) {
                            return flag;
                        } else {
                            return flag;
                        }

                    }
                    break;
                default:
                    break;
            }
        }
        return flag;
    }
}
