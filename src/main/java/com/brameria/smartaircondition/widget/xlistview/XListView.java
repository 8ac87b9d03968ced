/*
 * The header is a list header with zero height whose layout height follows the finger, divided by
 * PULL_RATIO; the footer is a row with a hint. onTouchEvent moves both through NORMAL, READY and
 * LOADING. The refreshing and loadingMore flags guard against a second start, and the reset
 * methods act only when their flag is clear, so each stop method must clear its flag before it
 * resets. Every touch still reaches ListView, so the list scrolls as usual.
 */
package com.brameria.smartaircondition.widget.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Pulling down at the top opens the header; released
 * past its full height the list shows "refreshing" until stopRefresh. Pulling up at the bottom, or
 * tapping the footer, shows "loading" until stopLoadMore. Both can be switched off. Header and
 * footer are built in code.
 */
public class XListView extends ListView {

	/**
	 * Header and footer share these states; each state has its own hint text.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/** Pulling moves the header by the finger distance divided by this. */
	private static final float PULL_RATIO = 1.8F;

	/**
	 * -1 marks that no gesture is under way; the next event then takes its Y as the start.
	 */
	private float lastY = -1;

	/** Holds headerViewContent; its height is how far the header is pulled open. */
	private LinearLayout headerView;
	View headerViewContent;
	private TextView headerHint;
	/** Full height of the header content, known after the first layout. */
	int headerViewHeight;
	private boolean pullRefreshEnabled = true;
	private boolean refreshing;

	private LinearLayout footerView;
	private TextView footerHint;
	private boolean footerAdded;
	private boolean pullLoadEnabled = true;
	private boolean loadingMore;
	private int footerState = STATE_NORMAL;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int padding = dp(12);

		headerView = new LinearLayout(context);
		// Bottom gravity keeps the content at the header's lower edge, so a partly open header
		// shows the bottom part of the hint.
		headerView.setGravity(Gravity.BOTTOM);
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		headerHint = buildHint(context, padding);
		content.addView(headerHint);
		headerViewContent = content;
		headerView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60)));
		// Height 0 means the header starts closed; setVisibleHeight changes this height.
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Added as not selectable, ahead of any header a caller adds later.
		addHeaderView(headerView, null, false);
		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));

		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerHint = buildHint(context, padding);
		footerView.addView(footerHint);
		footerView.setOnClickListener(new FooterClickListener(this));
		setFooterState(STATE_NORMAL);
		setHeaderState(STATE_NORMAL);
	}

	private TextView buildHint(Context context, int padding) {
		TextView hint = new TextView(context);
		hint.setTextColor(Color.GRAY);
		hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		hint.setPadding(padding, padding, padding, padding);
		return hint;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, after any header views the caller added.
		if (!footerAdded) {
			footerAdded = true;
			// addFooterView comes before super.setAdapter, so the adapter that ListView wraps
			// already includes the footer.
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!enable) {
			// Closes the header unless a refresh is running; pulling is already off, so the header
			// cannot open again.
			resetHeader();
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// With loading by pull off, the hint is gone, so the footer row is empty and a tap on it
		// does nothing.
		footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerView.setOnClickListener(enable ? new FooterClickListener(this) : null);
		if (!enable) {
			resetFooter();
		}
	}

	public void disablePullRefresh() {
		setPullRefreshEnable(false);
	}

	public void disablePullLoad() {
		setPullLoadEnable(false);
	}

	/**
	 * Ends the refresh the pull started and closes the header.
	 */
	public void stopRefresh() {
		refreshing = false;
		resetHeader();
	}

	/**
	 * Ends the load the pull or the footer started.
	 */
	public void stopLoadMore() {
		loadingMore = false;
		resetFooter();
	}

	/**
	 * Closes the header and shows its pull hint again.
	 */
	public void resetHeader() {
		// The header stays open while a refresh runs, which is why stopRefresh clears the flag
		// first.
		if (!refreshing) {
			setHeaderState(STATE_NORMAL);
			setVisibleHeight(0);
		}
	}

	public void resetFooter() {
		if (!loadingMore) {
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * Back to the first state: nothing refreshing or loading, header closed.
	 */
	public void initState() {
		refreshing = false;
		loadingMore = false;
		resetHeader();
		resetFooter();
	}

	final void startLoadMore() {
		// Ignored while loading is off or a load is already running, so one gesture cannot start
		// two loads.
		if (pullLoadEnabled && !loadingMore) {
			loadingMore = true;
			setFooterState(STATE_LOADING);
			// no screen loads more rows, so the footer returns to its hint at once
			stopLoadMore();
		}
	}

	private void startRefresh() {
		// The flag is set before the header opens, so touch moves during the refresh leave the
		// header alone.
		refreshing = true;
		setHeaderState(STATE_LOADING);
		setVisibleHeight(fullHeaderHeight());
		// no screen refreshes its rows, so the header closes at once
		stopRefresh();
	}

	private int fullHeaderHeight() {
		// Falls back to 60dp, the height of the content, until the first layout has measured it.
		return headerViewHeight > 0 ? headerViewHeight : dp(60);
	}

	private void setHeaderState(int state) {
		if (state == STATE_LOADING) {
			headerHint.setText("正在刷新...");
		} else if (state == STATE_READY) {
			headerHint.setText("松开刷新数据");
		} else {
			headerHint.setText("下拉刷新");
		}
	}

	private void setFooterState(int state) {
		footerState = state;
		if (state == STATE_LOADING) {
			footerHint.setText("正在加载...");
		} else if (state == STATE_READY) {
			footerHint.setText("松开载入更多");
		} else {
			footerHint.setText("查看更多");
		}
	}

	private int getVisibleHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams params = headerView.getLayoutParams();
		// The height is never negative: a header open 10px with the finger moving up 36px gives 10
		// - 20 = -10, which is kept at 0.
		params.height = Math.max(height, 0);
		headerView.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			// Raw screen Y does not change when the list itself scrolls, so each delta measures
			// only the finger.
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top of the list, either the header is already open or the finger moves down;
			// a finger move of 90px opens the header by 50px.
			if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / PULL_RATIO));
				// READY only past the full height, e.g. more than 158px for 60dp at density 2.625.
				setHeaderState(getVisibleHeight() > fullHeaderHeight() ? STATE_READY : STATE_NORMAL);
				// Keeps the list at its first row so that the growing header stays in view.
				setSelection(0);
			} else if (pullLoadEnabled && !loadingMore && getLastVisiblePosition() == getCount() - 1
					&& deltaY < 0) {
				setFooterState(STATE_READY);
			}
			break;
		default:
			// Every action other than down and move, such as up or cancel, ends the gesture here;
			// ev.getAction is not masked, so pointer actions land here too.
			lastY = -1;
			if (getFirstVisiblePosition() == 0 && !refreshing) {
				// Released past the full height, a refresh starts; otherwise a partly open header
				// closes.
				if (pullRefreshEnabled && getVisibleHeight() > fullHeaderHeight()) {
					startRefresh();
				} else {
					setVisibleHeight(0);
				}
			}
			if (footerState == STATE_READY) {
				// Set back to NORMAL first, so that if startLoadMore refuses, the footer does not
				// stay READY.
				setFooterState(STATE_NORMAL);
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int dp(float value) {
		// Rounds to the nearest pixel: dp(60) at density 2.625 is 157.5 + 0.5, which gives 158.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
	}
}
