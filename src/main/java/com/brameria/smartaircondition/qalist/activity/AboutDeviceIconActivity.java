/*
 * Shows the question-and-answer list in a ListView backed by QaAdapter, with a back button that
 * finishes the activity. initListeners looks up the list, and initEvents then attaches the adapter
 * and an IconItemClickListener, so the lookup has to come first.
 */
package com.brameria.smartaircondition.qalist.activity;

import android.view.View;
import android.widget.ListView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.qalist.adapter.QaAdapter;

public class AboutDeviceIconActivity extends BaseActivity {
	@Override
	public final void initView() {
		this.setContentView(R.layout.activity_about_device_icon);
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void initListeners() {
		this.findViewById(R.id.tv_common_back).setOnClickListener(this);
		this.iconListView = (ListView) this.findViewById(R.id.about_device_icon);
	}

	@Override
	public final void initEvents() {
		// The adapter is built from the application context, which it uses for inflating rows and
		// reading the screen width.
		this.adapter = new QaAdapter(this.getApplicationContext());
		this.iconListView.setAdapter(this.adapter);
		this.iconListView.setOnItemClickListener(new IconItemClickListener(this));
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_common_back:
			this.finish();
			break;
		}
	}

	private ListView iconListView;
	/**
	 * This field is package-private so IconItemClickListener can read its row count.
	 */
	QaAdapter adapter;
}
