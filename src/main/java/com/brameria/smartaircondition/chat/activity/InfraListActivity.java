/*
 * Lists the panels saved locally for one device and lets the user delete one through a server
 * request. The device ID arrives in the "devID" extra, which createIntent sets, and initView reads
 * it. initView must run before initEvents, because initEvents uses that ID to query the named
 * panels for the current user and device. initData sets up the list layout, and initEvents
 * attaches the adapter and its delete listener. A delete from the adapter goes to deleteInfra,
 * which posts the request; its outcome is passed to DeleteResponseListener or
 * NetworkErrorListener.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.eldario.common.bean.FamilyPanelBean;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.LinearDividerItemDecoration;
import com.brameria.smartaircondition.chat.adapter.InfraListAdapter;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.database.dao.UniteDeviceDao;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.List;

/**
 * 红外列表
 */
public class InfraListActivity extends LvBaseActivity {

	@Bind(R.id.rcv_infra)
	RecyclerView rcvInfra;

	InfraListAdapter infraAdapter;
	/**
	 * Null if the activity was started without the "devID" extra; both the panel query and the
	 * delete request use it as is.
	 */
	String deviceId;

	/**
	 * 创建携带设备ID的跳转Intent
	 */
	public static Intent createIntent(Context context, String deviceId) {
		Intent intent = new Intent(context, InfraListActivity.class);
		intent.putExtra("devID", deviceId);
		return intent;
	}

	SQLiteDatabase database;

	/**
	 * Builds the shared request JSON for command F2A0 on this device and adds the entry's code as
	 * infraTypeID. It then posts the request with the progress message already showing. The row
	 * position and code are handed to DeleteResponseListener together with this activity.
	 */
	final void deleteInfra(final String code, final int position) {
		showProgress("\u6b63\u5728\u5220\u9664\u4e2d...");
		String changeUrl = RequestHelper.getPyAppUrl();
		JSONObject prepareParams = RequestHelper.buildRequestJson(
				getApplicationContext(), "F2A0", deviceId);
		prepareParams.put("infraTypeID", code);
		String jsonParam = prepareParams.toJSONString();

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(changeUrl, jsonParam,
				new DeleteResponseListener(this, position, code), new NetworkErrorListener(this));

		// Tagging with simpleName lets onDestroy cancel pending requests together by that tag.
		VolleyHelper.addRequest(getApplicationContext(), jsonObjectRequest, simpleName);
	}


	@Override
	public final void initView() {
		setContentView(R.layout.activity_infra_list);
		ButterKnife.bind(this);
		deviceId = getIntent().getStringExtra("devID");
	}

	@Override
	public final void initData() {
		// The list gets a vertical linear layout and a divider drawn between rows.
		database = ChatDatabaseHelper.getInstance(getApplicationContext()).getWritableDatabase();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		rcvInfra.setLayoutManager(linearLayoutManager);
		rcvInfra.addItemDecoration(new LinearDividerItemDecoration(this));
	}

	@Override
	public final void initListeners() {
		setupToolbar(R.string._title_infra_activity, new InfraListFinishListener(this));
	}

	@Override
	public final void initEvents() {
		// Reads the panel list synchronously from the readable database, scoped by the stored user
		// ID and this device's ID.
		List<FamilyPanelBean> panelBeans =
				UniteDeviceDao.queryNamedPanels(ChatDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase()
						, AppPreferences.getUserId()
						, deviceId);

		// The adapter is created only on the first call, so a later call re-queries the panels but
		// does not replace the list already shown.
		if (infraAdapter == null ) {
			infraAdapter = new InfraListAdapter(this);
			infraAdapter.setPanelList(panelBeans);
			rcvInfra.setAdapter(infraAdapter);
			infraAdapter.setOnItemDeleteListener(new InfraDeleteListener(this));
		}

	}
}
