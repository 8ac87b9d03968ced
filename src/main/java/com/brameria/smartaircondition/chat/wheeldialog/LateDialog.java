/*
 * Centered, non-cancelable-by-outside-touch dialog showing a single text wheel, whose current item
 * is mirrored into selectedIndex. LateWheelListener writes the index on every wheel change.
 * getSelectedText turns that index back into the item's text through the adapter. selectByValue
 * goes the other way, finding an item by its text and moving the wheel to it. The caller supplies
 * the confirm action through setConfirmListener.
 */
package com.brameria.smartaircondition.chat.wheeldialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.widget.wheelview.AbstractWheel;
import com.brameria.smartaircondition.widget.wheelview.OnWheelChangedListener;

public final class LateDialog extends Dialog {

	/**
	 * Written from outside this class by LateWheelListener, which is why the field is
	 * package-visible.
	 */
	int selectedIndex = 0;// 当前被选中项
	private TextWheelAdapter adapter; // 滚轮的配置器
	private AbstractWheel wheel; // 滚轮
	private OnWheelChangedListener listener;
	private TextView titleView;

	public LateDialog(Context context, String[] items, String title) {
		super(context, R.style.LvDialog);
		setContentView(R.layout.dialog_late);
		
		Window wd = getWindow();
		android.view.WindowManager.LayoutParams lp = wd.getAttributes();
		// Width is the screen width less 70 dp. For example, a 1080 px screen at density 3 gives
		// 1080 − 210 = 870 px.
		lp.width = (int) (ScreenUtil.getScreenSize(context)[0] - ScreenUtil.getDensity(context) * 70);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		wd.setAttributes(lp);
		wd.setWindowAnimations(R.style.displayStyle);

		setCanceledOnTouchOutside(false);

		setTitle(title);

		wheel = (AbstractWheel) findViewById(R.id.wv);
		adapter = new TextWheelAdapter(context, items);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(0);

		// Without this listener, selectedIndex would stay at its last set value, and
		// getSelectedText would ignore the user's scrolling.
		listener = new LateWheelListener(this);
		wheel.addChangingListener(listener);
	}

	/** 返回选中项的文字 **/
	public final CharSequence getSelectedText() {
		// TextWheelAdapter.getItem is protected but reachable here because both classes share a
		// package.
		return adapter.getItem(selectedIndex);
	}

	/** 设置确定按钮监听器 **/
	public final void setConfirmListener(View.OnClickListener listener) {
		findViewById(R.id.tv_confirm).setOnClickListener(listener);
	}

	/** 设置标题 **/
	public final void setTitle(String title) {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
	}

	/** 设置列表数据 **/
	public final void updateData(String[] titems, int[] itemValues) {
		adapter.setItems(titems, itemValues);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(0);
		wheel.invalidate();
	}

	/** 清空对象持有的引用 **/
	public final void clearReferences() {
		listener = null;
		adapter = null;
		wheel = null;
	}

	/** 根据选中项值选择项目 **/
	public final void selectByValue(String value) {
		// Matching is by exact item text. If no item matches, selectedIndex keeps its previous
		// value, while a blank value resets it to the first item.
		if (!TextUtil.isBlank(value)) {
			for (int i = 0; i < adapter.getItemsCount(); i++) {
				if (adapter.getItem(i).equals(value)) {
					selectedIndex = i;
					break;
				}
			}
		} else {
			selectedIndex = 0;
		}
		// wheel is null after clearReferences, so this check skips moving it.
		if (wheel != null) {
			wheel.setCurrentItem(selectedIndex);
		}
	}

}
