/*
 * Lets the user pick a speaking style from three GuideAdapter rows, then leaves the guide for
 * HomeFragmentActivity. initData installs the handler and starts the service connection.
 * initEvents sizes the list, attaches the adapter and item listener, and binds to
 * ChatServiceConnector. The button and the back key both mark the guide as hidden, open the home
 * screen and finish every activity on ActivityStack. Only the button also uploads the chosen
 * option in the background, and only when the network is available.
 */
package com.brameria.smartaircondition.guide.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.eldario.common.util.ActivityStack;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.ScreenUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.SubDeviceStatuesActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.guide.adapter.GuideAdapter;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class GuideActivityFor extends SubDeviceStatuesActivity
{
	private ListView listView;
	private TextView topTextView;
	private int screenWidth;
	GuideAdapter adapter;
	/**
	 * Indexed by the adapter's selected row: row 0 sends "1", row 1 sends "7" and row 2 sends "0".
	 */
	private static final String[] options = new String[]
	{ "1", "7", "0" };

	@Override
	public void initView()
	{
		setContentView(R.layout.layout_guide_fragment_4);
	}

	@Override
	public void initData()
	{
		handler = new GuideActivityForHandler(this,this);
		RequestHelper.connectAndStartService();
	}

	@Override
	public void initListeners()
	{
		findViewById(R.id.guide_button_4).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.guide_listview);
		topTextView = (TextView) findViewById(R.id.tv_top);
	}

	@Override
	public void initEvents()
	{
		topTextView.setText("插控儿需要知道您说话的风格~");
		screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());
		// The list height is 25/27 of the screen width after integer division; for example, 720 px
		// wide gives 666 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				screenWidth * 25 / 27);
		listView.setLayoutParams(layoutParams);

		adapter = new GuideAdapter(getApplicationContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		ChatServiceConnector connector = ChatServiceConnector.getInstance();
		// The listener is registered before getService is called, so it is in place when the
		// service is requested.
		connector.addListener(new BoundServiceConnection(this,connector));
		connector.getService();
	}

	/**
	 * Left empty, so device events are ignored on this screen.
	 */
	@Override
	public void onDeviceEvent(int what, String... args)
	{

	}

	@Override
	public void onClickEvent(View v)
	{
		switch(v.getId())
		{
			case R.id.guide_button_4:
				AppPreferences.hideGuide();
				// getSelectedIndex starts at 0, so a list the user never touched sends "1".
				String option = options[adapter.getSelectedIndex()];
				if(NetUtil.isNetworkAvailable(application))
				{
					// The upload runs off the UI thread; with no network it is skipped and the
					// screen still moves on.
					ExecutorService executor = Executors.newCachedThreadPool();
					executor.execute(new WordSeqUpdateTask(this,option));
				}
				startActivity(new Intent(getApplicationContext(),HomeFragmentActivity.class));
				ActivityStack.getInstance().finishAll();
				this.finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back follows the button's path without uploading a style, and returning true
			// consumes the key.
			AppPreferences.hideGuide();
			startActivity(new Intent(getApplicationContext(),HomeFragmentActivity.class));
			ActivityStack.getInstance().finishAll();
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
