/*
 * Centred dialog offering one wheel of text items, optionally with icons, from which the user
 * picks one. The constructor sizes and animates the window, then initView binds a LateArrayAdapter
 * to the wheel along with a changing listener that copies each new position into index.
 * getCurrentItem and getCurrentDrawable read through index, so they reflect the last wheel change
 * or setCurrentShow call. Callers attach their own handler with setOnConfirmListener and read the
 * selection there. destory drops the wheel and adapter references, so it belongs after the
 * dialog's last use.
 */
package com.brameria.smartaircondition.chat.wheeldialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.util.DensityUtil;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.widget.wheelview.AbstractWheel;
import com.brameria.smartaircondition.widget.wheelview.OnWheelChangedListener;
import com.brameria.smartaircondition.widget.wheelview.adapter.AbstractWheelTextAdapter;

public class LateTimeDialog extends Dialog{
	private AbstractWheel wheel;
	private LateArrayAdapter lateArrayAdapter;
	private OnWheelChangedListener onWheelChangedListener;
	private TextView tv_title;
	private int index = 0;
	protected LateTimeDialog(Context context, boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelOnTouchOutside, cancelListener);
	}

	/**
	 * 
	 * @param context
	 * @param items
	 *            下拉列表项
	 * @param title
	 *            标题
	 */
	public LateTimeDialog(Context context, String[] items, String title) {
		super(context,R.style.dialog);
		this.setContentView(R.layout.dialog_late);
		// 对话框宽度显示
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		float density = DensityUtil.getDensity(context);
		int[] srceenPixels = DensityUtil.getSrceenPixels(context);
		// The width is the screen width minus 70dp. For example, 1080px at density 3.0 gives 1080
		// - 210 = 870px, leaving a 35dp margin on each side once centred.
		lp.width = (int) (srceenPixels[0] - 70.0F * density);// 设置宽度
		lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.displayStyle); // 添加动画
		setCanceledOnTouchOutside(false);
		initView(context, title, items);
	}

	/**
	 * Replaces both the texts and the icons and scrolls to the first item. index itself changes
	 * only through the changing listener or setCurrentShow.
	 */
	public void setItems(String[] list, int[] icons) {
		this.lateArrayAdapter.setDateList(list, icons);
		this.wheel.setViewAdapter(lateArrayAdapter);
		this.wheel.setCurrentItem(0);
		this.wheel.invalidate();
	}

	/**
	 * Overloads Dialog.setTitle for String arguments and writes into the layout's own title view
	 * instead of the window title.
	 */
	public void setTitle(String title) {
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText(title);
	}
	private void initView(Context context, String title, String[] items) {
		//设置标题
		setTitle(title);
		//设置滚轮值
		wheel= (AbstractWheel)findViewById(R.id.wv);
		lateArrayAdapter = new LateArrayAdapter(context, items);
		wheel.setViewAdapter(lateArrayAdapter);
		wheel.setCurrentItem(0);
		onWheelChangedListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(int newValue) {
				// Keeping the position here lets the getters work without asking the wheel.
				index = newValue;
			}
		};
		wheel.addChangingListener(onWheelChangedListener);
	}
	public CharSequence getCurrentItem(){
		return lateArrayAdapter.getItemText(index);
	}
	public int getCurrentDrawable(){
		// Gives -1 when no icon array is set, as for an adapter built from the constructor's items
		// until setItems passes icons.
		return lateArrayAdapter.getItemDrawable(index);
	}
	public void destory(){
		this.onWheelChangedListener = null;
		this.lateArrayAdapter = null;
		this.wheel = null;
	}
	public void setOnConfirmListener(View.OnClickListener l){
		findViewById(R.id.tv_confirm).setOnClickListener(l);
	}
	public void setCurrentShow(String show) {
		if(!StringUtil.isNullOrEmpty(show)){
			// Linear search by text. If nothing matches, index keeps its previous value, while a
			// null or empty show resets it to the first item.
			for(int i=0;i<this.lateArrayAdapter.getItemsCount();i++){
				String str =(String) this.lateArrayAdapter.getItemText(i);
				if(str.equals(show)){
					index = i;
					break;
				}
			}
		}else{
			index=0;
		}
		// After destory the wheel is null, so only index is updated.
		if(wheel!=null)
		wheel.setCurrentItem(index);
	}
	
	/**
	 * Wheel adapter that renders each text into the item layout's late-time view. The icon array
	 * is optional and is indexed in step with the texts.
	 */
	public static class LateArrayAdapter extends AbstractWheelTextAdapter {
		private String[] dataList;
		private int[] drawableList;

		protected LateArrayAdapter(Context context, String[] items) {
			super(context, R.layout.item_settime_late, R.id.tv_late_time);
			this.dataList = items;
		}

		protected LateArrayAdapter(Context context, String[] items,
				int[] drawableList) {
			super(context, R.layout.item_settime_late, R.id.tv_late_time);
			this.dataList = items;
			this.drawableList = drawableList;
		}

		@Override
		public int getItemsCount() {
			return dataList.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return dataList[index];
		}

		public void setDateList(String[] date, int[] drawable) {
			this.dataList = date;
			this.drawableList = drawable;
		}

		@Override
		protected int getItemDrawable(int index) {
			// A value of -1 marks the absence of an icon.
			return drawableList == null ? -1 : drawableList[index];
		}
	}
}
