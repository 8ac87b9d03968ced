/*
 * Builds a grid of controller buttons from a panel bean. setPanelData drops any previous grid and
 * inflates a fresh GridView with the bean's column count. It fills a list with rows × columns
 * blank items and puts each keyed item into the slot its two-digit key names. The list then goes
 * to a new adapter together with the bean's base URL. The owning activity is held only through a
 * weak reference set by setActivity.
 */
package com.brameria.smartaircondition.chat.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import cn.eldario.common.bean.ControllerPanelBean;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.activity.ChatDeviceActivity;
import com.brameria.smartaircondition.chat.control.item.ControllerItemAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommonControllerPanel extends BaseControllerPanel {

	private GridView gridView;

	ControllerItemAdapter adapter;

	ControllerPanelBean panelBean;
	String deviceName;
	String deviceType;

	WeakReference<ChatDeviceActivity> activityRef;

	public CommonControllerPanel(Context context) {
		super(context);
	}

	public CommonControllerPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void initView() {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Can be called again: each call replaces the grid, adapter and items, and stores the bean and
	 * device names for later use.
	 */
	public final void setPanelData(ControllerPanelBean panelBean, String deviceName, String deviceType) {

		this.panelBean = panelBean;
		this.deviceName = deviceName;
		this.deviceType = deviceType;

		int cols = panelBean.getKeyCol();
		int rows = panelBean.getKeyRow();

		// Clears the previous grid so repeated calls don't stack grids inside the panel.
		removeAllViews();

		gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.view_grid, this, false);
		gridView.setNumColumns(cols);
		// Each column gets an equal share of the screen width, for example 1080 / 4 = 270 px; a
		// column count of zero makes this integer division throw ArithmeticException.
		gridView.setColumnWidth(ScreenUtil.getScreenWidth(getContext()) / cols);

		adapter = new ControllerItemAdapter(getContext());
		gridView.setAdapter(adapter);

		addView(gridView);

		gridView.setOnItemClickListener(new ItemClickListener(this));

		// Blank placeholders keep every cell filled, so cells with no key still show an empty
		// item.
		ArrayList<ControllerPanelBean.ItemPanel> array = new ArrayList<>();
		for (int i = 0; i < cols * rows; i++) {
			array.add(new ControllerPanelBean.ItemPanel());
		}
        
        HashMap<String, ControllerPanelBean.ItemPanel> keys = panelBean.getKeysSet();
        List<Integer> keyList = panelBean.getKeyList();

		for (int i = 0; i < keyList.size(); i++) {

			// The key is looked up as its decimal text; if the map has no entry for it, the item
			// is null and a null is placed in the slot.
			String keyStr = String.format(Locale.CHINA, "%d", keyList.get(i));
			ControllerPanelBean.ItemPanel item = keys.get(keyStr);

			// a key is two digits: first the row, then the column, both starting at 1
			if (TextUtil.isBlank(keyStr) || keyStr.length() != 2)
				continue;

			int col = Integer.parseInt(keyStr.substring(0, 1));
			int row = Integer.parseInt(keyStr.substring(1));

			// The first digit is multiplied by the column count, so it selects the row. For
			// example, key 23 with 4 columns gives (2-1)*4 + 3 - 1 = 6, the seventh cell.
			int index = (col - 1) * cols + row - 1;
			// Indexes past the end of the grid are skipped; removing and then inserting at the
			// same index keeps the list at rows × columns.
			if (index < array.size()) {
				array.remove(array.get(index));
				array.add(index, item);
			}
		}

		adapter.setBaseUrl(panelBean.getDirURL());
		adapter.setItems(array);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Held weakly so the panel does not by itself keep the activity from being collected.
	 */
	public final void setActivity(ChatDeviceActivity activity){
		activityRef = new WeakReference<>(activity);
	}

}
