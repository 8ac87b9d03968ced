/*
 * Shows the adapter's views one under another inside a scroll view and keeps one of them marked by
 * index. setAdapter and the adapter's change notices both lead to rebuild, which recreates every
 * row and then reapplies the stored index. A tap goes through onClick to setSelection, and then to
 * the listener. selectedIndex is the only state the rows share, and it survives rebuilds, clamped
 * to the new count.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brameria.smartaircondition.widget.OnIndexSelectedListener;

/**
 * 竖向的导向选择条
 *
 * A scrolling column of the adapter's item views; a tap selects that entry, shows it fully opaque
 * (the others dimmed) and tells the listener its index. The column is rebuilt whenever the adapter
 * reports a change.
 */
public class VerticalSelectorView extends ScrollView implements View.OnClickListener {

	/**
	 * The scroll view's single child; its child order is the index space used by selection and
	 * clicks.
	 */
	private LinearLayout column;
	private BaseAdapter adapter;
	private OnIndexSelectedListener listener;
	private int selectedIndex = -1;
	/**
	 * One observer per view, so setAdapter can unregister exactly the instance it registered.
	 */
	private final DataSetObserver observer = new SelectorDataObserver(this);

	public VerticalSelectorView(Context context) {
		super(context);
		init();
	}

	public VerticalSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		column = new LinearLayout(getContext());
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final void setAdapter(BaseAdapter adapter) {
		// The old adapter is detached first, or its later changes would keep rebuilding this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		rebuild();
	}

	public final void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
		this.listener = listener;
	}

	/** The selected index, -1 while nothing is selected. */
	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/** Marks an entry as selected without telling the listener. */
	public final void setSelection(int index) {
		selectedIndex = index;
		for (int i = 0; i < column.getChildCount(); i++) {
			View child = column.getChildAt(i);
			child.setSelected(i == index);
			// An index outside the rows, such as -1, leaves every row at half opacity.
			child.setAlpha(i == index ? 1.0F : 0.5F);
		}
	}

	final void rebuild() {
		column.removeAllViews();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// No old row is passed back for reuse, so each rebuild asks the adapter for new views.
			View item = adapter.getView(i, null, column);
			item.setOnClickListener(this);
			column.addView(item);
		}
		// Example: index 4 with a new count of 3 becomes 2; a count of 0 gives -1, so nothing is
		// selected.
		if (selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		setSelection(selectedIndex);
	}

	@Override
	public void onClick(View v) {
		int index = column.indexOfChild(v);
		// A view that is not in the column gives -1 and is ignored.
		if (index < 0) {
			return;
		}
		setSelection(index);
		if (listener != null) {
			listener.onIndexSelected(index);
		}
	}

	/** Rebuilds the column when the adapter's data changes. */
	static final class SelectorDataObserver extends DataSetObserver {
		final VerticalSelectorView view;

		SelectorDataObserver(VerticalSelectorView view) {
			this.view = view;
		}

		@Override
		public void onChanged() {
			view.rebuild();
		}

		@Override
		public void onInvalidated() {
			view.rebuild();
		}
	}
}
