/*
 * Compound view that inflates the scene layout into itself and switches between loading, error and
 * content states by toggling a progress bar and an error view. The error view's reload button
 * forwards clicks to the ModelActivity given to registReloadListener, which then calls getmodeCmd.
 * Until an activity is registered, reload clicks do nothing.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.activity2.ModelActivity;

/**
 * 场景
 * 
 */
public class ScenceView extends LinearLayout implements View.OnClickListener {

	private View loadingView;
	private View errorView;

	private ListView mListView;


	/**
	 * 重新加载时回调的页面
	 */
    private ModelActivity modelActivity;


	public ScenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		// Attaching to this view as root makes the inflated children its own, so the findViewById
		// calls below resolve against this view.
		mInflater.inflate(R.layout.model_scence_fragment, this, true);
		loadingView = findViewById(R.id.progressbar);
		errorView = findViewById(R.id.error_view);
		findViewById(R.id.iv_reload).setOnClickListener(this);
	}


	public void showLoading() {
		hideEmptyView();
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}


	public void showError() {
		hideEmptyView();
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	/**
	 * The list's empty view is left alone here, so the list can still show it when it has no
	 * items.
	 */
	public void showContent() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	public void hideEmptyView() {
		View emptyView = getListView().getEmptyView();
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		if(modelActivity !=null){
			modelActivity.getmodeCmd();
		}
	}

	public ListView getListView() {
		// The list is looked up on first use and cached, so later calls skip the view search.
		if (mListView == null) {
			mListView = (ListView) findViewById(R.id.model2xml_lv);
		}
		return mListView;
	}
	public void registReloadListener(ModelActivity activity) {
		this.modelActivity = activity;
	}
}
