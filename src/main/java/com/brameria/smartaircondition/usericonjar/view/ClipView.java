/*
 * Draws the crop overlay: a partly transparent black mask around a centred square window with a
 * white border. The square's side is half the screen width and is fixed at construction.
 * getClipLeft and getClipTop give its top-left corner inside this view, and the activity reads
 * them with clipSize and clipHeight to cut the same area from a window snapshot. viewWidth and
 * viewHeight are set only in onDraw, so the corner getters give real positions only after the
 * first draw.
 */
package com.brameria.smartaircondition.usericonjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.usericonjar.util.ScreenUtils;

/**
 * 自定义裁剪框的view,主要是用户裁切的大小区域
 */
public class ClipView extends View {

	// 裁剪尺寸
	public final int clipSize;
	public final int clipHeight;
	// 边框宽度
	private int borderWidth;
	private int viewWidth;
	private int viewHeight;
	private int frameHeight;
	private int frameWidth;

	public ClipView(Context paramContext) {
		super(paramContext);
		// For a 1080-pixel-wide screen the clip square is 540x540.
		clipSize = ScreenUtils.getScreenWidth() / 2;
		clipHeight = clipSize;
	}

	public ClipView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		clipSize = ScreenUtils.getScreenWidth() / 2;
		clipHeight = clipSize;
	}
	
	public ClipView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		clipSize = ScreenUtils.getScreenWidth() / 2;
		clipHeight = clipSize;
	}

	// 图像左上角x坐标
	public final int getClipLeft() {
		// For example, a view 1080 wide with a 540 clip gives a left edge of 270.
		return (viewWidth - clipSize) / 2;
	}

	// 图像左上角y坐标
	public final int getClipTop() {
		return (viewHeight - clipHeight) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		viewWidth = getWidth();
		viewHeight = getHeight();

		// 根据当前设备dpi，动态计算需要的图图边框宽度（方便不同分辨率的机型适配）
		borderWidth = (int) (1 * SoftApplication.instance.getResources().getDisplayMetrics().density + 0.5f);

		// 边
		frameHeight = clipHeight + borderWidth * 2;
		frameWidth = clipSize + borderWidth * 2;

		Paint localPaint = new Paint();
		localPaint.setColor(0xAA000000);
		localPaint.setStyle(Paint.Style.FILL);
		// 上部遮罩
		canvas.drawRect(0, 0, viewWidth, (viewHeight - frameHeight) / 2,
				localPaint);
		// 左部遮罩
		canvas.drawRect(0, (viewHeight - frameHeight) / 2,
				(viewWidth - frameWidth) / 2, (viewHeight + frameHeight) / 2,
				localPaint);
		// 右部遮罩
		canvas.drawRect((viewWidth + frameWidth) / 2,
				(viewHeight - frameHeight) / 2, viewWidth,
				(viewHeight + frameHeight) / 2, localPaint);
		// 下部遮罩
		canvas.drawRect(0, (viewHeight + frameHeight) / 2, viewWidth,
				viewHeight, localPaint);

		// 绘制边框
		localPaint.setStyle(Paint.Style.STROKE);
		localPaint.setStrokeWidth(borderWidth);
		localPaint.setColor(Color.WHITE);
		canvas.drawRect((viewWidth - frameWidth) / 2,
				(viewHeight - frameHeight) / 2,
				(viewWidth - frameWidth) / 2 + frameWidth,
				(viewHeight - frameHeight) / 2 + frameHeight, localPaint);
	}
}
