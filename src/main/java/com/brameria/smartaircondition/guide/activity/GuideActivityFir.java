/*
 * Shows a tip above an image sized from the screen width, plus a button that moves on: to
 * WifiSetting when the starting intent set isFromInner, otherwise to GuideActivityS. initEvents
 * uses the screen width from initData and the views found in initListeners, so both must run
 * before it.
 */
package com.brameria.smartaircondition.guide.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextColorUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.wifi.activity.WifiSetting;

public class GuideActivityFir extends BaseActivity
{
	private TextView tipView;
	private ImageView imageView;
	private boolean isFromInner;
	/**
	 * Two text segments, a heading and a body, passed together with the two colors built in
	 * initEvents.
	 */
	private static final String[] tips = new String[]
	{ "温馨提示：", "这个过程可能需要您确认打开蓝牙和wifi,如果已经准备好了，按“下一步”开始吧~" };
	private int screenWidth;

	@Override
	public void initView()
	{
		setContentView(R.layout.layout_guide_fragment_1);
		// A missing extra counts as false, which sends the button to GuideActivityS.
		isFromInner = getIntent().getBooleanExtra("isFromInner", false);
	}

	@Override
	public void initData()
	{
		screenWidth = ScreenUtil.getScreenWidth(this.getApplicationContext());
	}

	@Override
	public void initListeners()
	{
		imageView = (ImageView) findViewById(R.id.guide_iv_1);
		tipView = (TextView) findViewById(R.id.guide_tv_1);
		findViewById(R.id.guide_button_1).setOnClickListener(this);
	}

	@Override
	public void initEvents()
	{
		// The height is 25/27 of the screen width in integer math; for example, 1080 px wide gives
		// 1000 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				screenWidth * 25 / 27);
		imageView.setLayoutParams(layoutParams);

		int[] colors = new int[]
		{ getResources().getColor(R.color.primary_red), getResources().getColor(R.color.text_color_gray) };
		TextColorUtil.setSegmentColors(tips, tipView, colors);
	}

	@Override
	public void onClickEvent(View v)
	{
		switch(v.getId())
		{
			case R.id.guide_button_1:
				Intent intent = null;
				if(isFromInner)
					intent = new Intent(this.getApplicationContext(),WifiSetting.class);
				else
					intent = new Intent(this.getApplicationContext(),GuideActivityS.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
