/*
 * Searches for family members to add by a typed keyword over the XMPP connection. initData opens
 * the writable chat database, and onClickEvent handles back and search. A non-blank keyword either
 * starts FamilySearchTask on a worker thread behind a progress dialog, or, when the connection is
 * not authenticated, nudges the chat service and reports the network as unavailable. handler11 is
 * built with this activity, within reach of the helper classes in this package.
 */
package com.brameria.smartaircondition.friend.activity;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.progress.ProgressDialogUtil;
import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 
 *         添加亲友
 *
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class AddFamily extends BaseActivity {

	private EditText searchField;
	private ChatDatabaseHelper dbHelper3;
	SQLiteDatabase db5;

	Handler handler11 = new AddFamilyHandler(this);
	@Override
	public final void initView() {
		setContentView(R.layout.layout_add_family);
	}

	@Override
	public final void initData() {
		dbHelper3 = ChatDatabaseHelper.getInstance(getApplicationContext());
		db5 = dbHelper3.getWritableDatabase();
	}

	@Override
	public final void initListeners() {
		findViewById(R.id.tv_common_back).setOnClickListener(this);
		findViewById(R.id.tv_search).setOnClickListener(this);
		searchField = (EditText) findViewById(R.id.et_num);
	}

	@Override
	public final void initEvents() {
		setTitle2(getString(R.string._title_add_friend));
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_common_back:
			finish();
			break;
		case R.id.tv_search:
			RequestHelper.hideKeyboard(this);

			String key = searchField.getText().toString();
			// A blank keyword stops here with a centered toast, so no dialog is shown and no
			// thread is started.
			if (TextUtil.isBlank(key)) {
				ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._n_input_search));
				return;
			}

			// The result is used without a null check, so this call must return a connection even
			// when offline; only isAuthenticated decides which path runs.
			XMPPConnection connection = XmppManager.getConnectionWithRoster(false);
			if (connection.isAuthenticated()) {
				
				ProgressDialogUtil.showProgress(getString(R.string._n_searching), this);
				
				// A new cached pool is made for each search. The task receives the activity,
				// connection and keyword, and runs off the UI thread so the network wait does not
				// block it.
				ExecutorService executor = Executors.newCachedThreadPool();
				executor.execute(new FamilySearchTask(this, connection, key));
			} else {//聊天服务没开，补给
				// The binder is null while the chat service is not bound, and then only the toast
				// is shown.
				ChatBinder binder = ChatServiceConnector.getInstance().getService();
				if (binder != null){
					binder.startIfIdle();
				}

				ToastHelper.showToast(application, R.string.network_is_not_available);
			}
			break;
		default:
			break;
		}
	}
}
