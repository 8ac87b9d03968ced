/*
 * Centred dialog for picking an execution time on two cyclic wheels, whose numeric adapters are
 * built with 23 and 59 and two-digit formatting. Changing listeners copy each wheel's position
 * into mmIndex and ssIndex. getShow formats those stored positions, so it reflects the last change
 * or setCurrentShow call. The caller's confirm handler, set through setOnConfirmListener, reads
 * the result. destory drops the wheels and adapters, after which setCurrentShow only skips the
 * wheel update.
 */
package com.brameria.smartaircondition.chat.wheeldialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.wheeldialog.adapter.NumericWheelAdapter;
import com.brameria.smartaircondition.util.DensityUtil;
import com.brameria.smartaircondition.widget.wheelview.AbstractWheel;
import com.brameria.smartaircondition.widget.wheelview.OnWheelChangedListener;

public class MomentDailog extends Dialog {
	private AbstractWheel wheelMM;
	private AbstractWheel wheelSS;
	private NumericWheelAdapter mmAdapter;
	private OnWheelChangedListener onWheelMMChangedListener;
	private NumericWheelAdapter ssAdapter;
	private OnWheelChangedListener onWheelSSChangedListener;
	private int mmIndex = 0;
	private int ssIndex = 0;
	public MomentDailog(Context context) {
		super(context, R.style.dialog);
		this.setContentView(R.layout.dialog_moment);
		// 对话框宽度显示
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		float density = DensityUtil.getDensity(context);
		int[] srceenPixels = DensityUtil.getSrceenPixels(context);
		lp.width = (int) (srceenPixels[0] - 70.0F * density);// 设置宽度
		lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.displayStyle); // 添加动画
		setCanceledOnTouchOutside(false);
		initView(context);
	}

	private void initView(Context context) {
		((TextView)findViewById(R.id.tv_title)).setText("请选择执行时间");
		wheelMM = (AbstractWheel) findViewById(R.id.wv_mm);
		wheelSS = (AbstractWheel) findViewById(R.id.wv_ss);
		
		mmAdapter = new NumericWheelAdapter(context, 23, "%02d");
		wheelMM.setViewAdapter(mmAdapter);
		// Cyclic wheels wrap around, so scrolling past the last value returns to the first.
		wheelMM.setCyclic(true);
		
		ssAdapter = new NumericWheelAdapter(context, 59, "%02d");
		wheelSS.setViewAdapter(ssAdapter);
		wheelSS.setCyclic(true);
		
		onWheelMMChangedListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(int newValue) {
				mmIndex = newValue;
			}
		};
		wheelMM.addChangingListener(onWheelMMChangedListener);
		onWheelSSChangedListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(int newValue) {
				ssIndex = newValue;
			}
		};
		wheelSS.addChangingListener(onWheelSSChangedListener);
	}
	
	public void setOnConfirmListener(View.OnClickListener l){
		findViewById(R.id.tv_confirm).setOnClickListener(l);
	}
	
	public String getShow() {
		// For example, mmIndex 7 and ssIndex 5 give "07:05".
		String show = String.format("%02d", mmIndex)+":"+String.format("%02d", ssIndex);
		return show;
	}

	public void setCurrentShow(int mm,int ss) {
		// An mm of -1 means keep the stored positions, and ss is then ignored too. For example,
		// (-1, 30) re-applies mmIndex and ssIndex rather than 30.
		if(mm==-1){
			mm = mmIndex;
			ss = ssIndex;
		}
		// Both wheels are cleared together in destory, so checking one is enough to guard both.
		if(wheelMM!=null){
			wheelMM.setCurrentItem(mm);
			wheelSS.setCurrentItem(ss);
		}
	}
	
	public void destory(){
		wheelMM = null;
		mmAdapter = null;
		wheelSS = null;
		ssAdapter = null;
	}
}
