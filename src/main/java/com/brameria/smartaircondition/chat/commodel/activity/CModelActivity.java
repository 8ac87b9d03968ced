/*
 * Screen for one device with three tabs: a timing list, a scene list and a to-do list. It fetches
 * the scene and to-do lists over Volley, and listener classes in this package write the replies
 * back into its package-private fields. The hooks depend on each other: initListeners and
 * initEvents use views bound in initView, and they use values and the handler set up in initData.
 * Static helpers take the activity as an argument so that listeners and tasks can open dialogs,
 * send commands and delete timings. Requests are tagged with simpleName and cancelled in
 * onDestroy.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.bean.ControllerPanelBean;
import cn.eldario.common.bean.ControllerPanelBean.ItemPanel;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.ScreenUtil;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.InstBean;
import com.brameria.smartaircondition.bean.Model2Been;
import com.brameria.smartaircondition.chat.adapter.Model2Adapter;
import com.brameria.smartaircondition.chat.view.SceneView;
import com.brameria.smartaircondition.chat.view.TimeListView;
import com.brameria.smartaircondition.chat.view.TimingOrderView;
import com.brameria.smartaircondition.chat.view.ViewEditDialog;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.widget.NoticeDialog;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** 模式公共界面 */
public class CModelActivity extends LvBaseActivity {
	@Bind(R.id.view_time_list)
	TimeListView viewTimeList;
	@Bind(R.id.view_scene)
	SceneView viewScene;
	@Bind(R.id.view_time_order)
	TimingOrderView viewTimeOrder;

	@Bind(R.id.tv_time)
	TextView tvTime;
	@Bind(R.id.iv_time)
	ImageView ivTime;
	@Bind(R.id.tv_sence)
	TextView tvScene;
	@Bind(R.id.iv_sence)
	ImageView ivScene;
	@Bind(R.id.tv_todo)
	TextView tvTodo;
	@Bind(R.id.iv_todo)
	ImageView ivTodo;

	/**
	 * Built lazily by showTimingDeleteDialog and set back to null by dismissTimingDeleteDialog, so
	 * null means the next show builds a fresh dialog.
	 */
	NoticeDialog timingDeleteDialog;
	/**
	 * Follows the same lazy pattern; CancelDeleteSceneListener clears it.
	 */
	NoticeDialog sceneDeleteDialog;
	/**
	 * Stays null until SceneListResponseListener stores a list from an ACB0 reply;
	 * showSceneDeleteDialog indexes into it by position.
	 */
	List<Model2Been> sceneModels;
	private ArrayList<ItemPanel> itemPanels;
	/** 设备ID */
	String devId;
	String panelId;

	Model2Adapter sceneAdapter;
	String infraTypeId;
	private String bigType;
	private String icon;
	String devType;
	ViewEditDialog timeEditDialog;

	/**
	 * Created in initData; sendCommand and DeleteGroupTask post messages to it, so it must exist
	 * before either runs.
	 */
	CModelHandler handler;

	/**
	 * initData reads the strings back under the same keys, including bigType for bigTypeName and
	 * the capitalised infraTypeID. The ArrayList travels as a Serializable extra that initEvents
	 * reads, so ItemPanel must be serializable.
	 */
	public static Intent createIntent(Context context, ArrayList<ItemPanel> itemPanels, String devId, String panelId,
			String icon, String devType, String bigTypeName, String infraTypeID) {
		Intent intent = new Intent(context, CModelActivity.class);
		intent.putExtra("itemPanels", itemPanels);
		intent.putExtra("devId", devId);
		intent.putExtra("panelId", panelId);
		intent.putExtra("devType", devType);
		intent.putExtra("icon", icon);
		intent.putExtra("bigType", bigTypeName);
		intent.putExtra("infraTypeID", infraTypeID);
		return intent;
	}

	/** 显示删除定时确认框 */
	static void showTimingDeleteDialog(CModelActivity activity) {
		if (activity.timingDeleteDialog == null) {
			// The width uses integer arithmetic: a 1080-pixel screen gives 1080 * 6 / 7 = 925.
			int screenWidth = ScreenUtil.getScreenWidth(activity.application);
			activity.timingDeleteDialog = new NoticeDialog(activity, screenWidth * 6 / 7, (byte) 0);
			activity.timingDeleteDialog.setCanceledOnTouchOutside(false);
			((TextView) activity.timingDeleteDialog.findViewById(R.id.tv_content)).setText(R.string._n_sure_delete_timing);
			TextView tvYes = (TextView) activity.timingDeleteDialog.findViewById(R.id.tv_yes);
			// Texts and listeners are set only when the dialog is built, and every later show
			// reuses them.
			tvYes.setOnClickListener(new SubmitClickListener(activity));
			tvYes.setText(R.string._d_sure);
			TextView tvCancel = (TextView) activity.timingDeleteDialog.findViewById(R.id.tv_false);
			tvCancel.setOnClickListener(new DismissClickListener(activity));
			tvCancel.setText(R.string._n_cancel);
		}
		activity.timingDeleteDialog.show();
	}

	/** 显示删除情景确认框 */
	static void showSceneDeleteDialog(CModelActivity activity, int position) {
		if (activity.sceneDeleteDialog == null) {
			// The group name shown and the position handed to ConfirmDeleteClickListener come from
			// the call that builds the dialog. Later calls reuse both while the field is non-null.
			// sceneModels must hold an entry at position, or get throws.
			Model2Been model = activity.sceneModels.get(position);
			int dialogWidth = ScreenUtil.getScreenWidth(activity.application) * 6 / 7;
			activity.sceneDeleteDialog = new NoticeDialog(activity, dialogWidth, (byte) 0);
			activity.sceneDeleteDialog.setCanceledOnTouchOutside(false);
			((TextView) activity.sceneDeleteDialog.findViewById(R.id.tv_content))
					.setText(String.format(activity.getString(R.string._n_delete_scene), model.getGroupName()));
			activity.sceneDeleteDialog.findViewById(R.id.tv_yes).setOnClickListener(
					new ConfirmDeleteClickListener(activity, position));
			activity.sceneDeleteDialog.findViewById(R.id.tv_false).setOnClickListener(
					new CancelDeleteSceneListener(activity));
		}
		// The isShowing check keeps a repeated tap from calling show on a dialog already on
		// screen.
		if (!activity.sceneDeleteDialog.isShowing()) {
			activity.sceneDeleteDialog.show();
		}
	}

	/** 显示定时编辑框 */
	static void showTimeEditDialog(CModelActivity activity, int position, List list) {
		// One edit dialog is kept and reused; each call only updates its position and day list
		// before showing it.
		if (activity.timeEditDialog == null) {
			activity.timeEditDialog = new ViewEditDialog(activity, R.style.LvDialog);
			activity.timeEditDialog.setListener(new CycleSelectedListener(activity));
		}
		activity.timeEditDialog.setSceneId(position);
		activity.timeEditDialog.setDays(list);
		activity.timeEditDialog.show();
	}

	/** 发送命令；无网络时通知 handler 还原状态 */
	static void sendCommand(CModelActivity activity, String target, String command, String params, Object data,
			int action, int position) {
		// Offline example: action 4627 with position 3 posts message 4625 carrying 3 and message
		// 8214 carrying target. Any other action posts only 4626 carrying the position, and no
		// request is sent.
		if (!NetUtil.isNetworkAvailable(activity.application)) {
			activity.showToast(R.string.network_is_not_available);
			if (action == 4627) {
				activity.handler.obtainMessage(4625, Integer.valueOf(position)).sendToTarget();
				activity.handler.obtainMessage(8214, target).sendToTarget();
			} else {
				activity.handler.obtainMessage(4626, Integer.valueOf(position)).sendToTarget();
			}
		} else {
			// Online, SceneExecuteTask runs on a thread from a newly created cached pool, off the
			// main thread, and receives every argument unchanged.
			Executors.newCachedThreadPool().execute(
					new SceneExecuteTask(activity, action, target, command, params, data, position));
		}
	}

	/** 删除待执行列表中的定时 */
	static void deleteTimings(CModelActivity activity, ArrayList list) {
		if (!NetUtil.isNetworkAvailable(activity.application)) {
			activity.showToast(R.string.network_is_not_available);
		} else {
			String url = RequestHelper.getPyAppUrl();
			JSONObject obj = RequestHelper.buildRequestJson(activity.application, "ABA0", activity.devId);
			// beforeTime is the exeTime of the last item and afterTime that of the first, so for
			// [a, b, c] it sends beforeTime = c and afterTime = a. An empty list throws at
			// list.get.
			obj.put("beforeTime", ((InstBean) list.get(list.size() - 1)).getExeTime());
			obj.put("afterTime", ((InstBean) list.get(0)).getExeTime());
			obj.put("infraTypeID", activity.infraTypeId);
			String body = obj.toJSONString();
			JsonObjectRequest request = new JsonObjectRequest(url, body, new CancelResponseListener(activity),
					new CancelErrorListener(activity));
			// The simpleName tag lets onDestroy cancel this request along with the two list loads.
			VolleyHelper.addRequest(activity.application, request, activity.simpleName);
		}
	}

	/** 关闭删除定时确认框 */
	static void dismissTimingDeleteDialog(CModelActivity activity) {
		if (activity.timingDeleteDialog != null) {
			activity.timingDeleteDialog.dismiss();
			activity.timingDeleteDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public final void initView() {
		setContentView(R.layout.acy_model_common);
		// setContentView must come first so that the required ids are found in acy_model_common.
		ButterKnife.bind(this);
	}

	@Override
	public final void initData() {
		Intent intent = getIntent();
		// Missing extras come back as null; these values feed every request body and
		// viewTimeList.setDevice.
		devId = intent.getStringExtra("devId");
		panelId = intent.getStringExtra("panelId");
		icon = intent.getStringExtra("icon");
		devType = intent.getStringExtra("devType");
		bigType = intent.getStringExtra("bigType");
		infraTypeId = intent.getStringExtra("infraTypeID");
		handler = new CModelHandler(this);

	}

	@Override
	public final void initListeners() {
		viewTimeOrder.findViewById(R.id.stopAll).setOnClickListener(new StopAllClickListener(this));
		// sceneModels may still be null here; SceneListResponseListener calls setModels again and
		// notifies the adapter when the reply arrives.
		sceneAdapter = new Model2Adapter(application, SoftApplication.getUserInfo().user_id);
		sceneAdapter.setModels(sceneModels);
		viewScene.getListView().setAdapter(sceneAdapter);
		sceneAdapter.setListener(new ModelItemActionListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void initEvents() {
		// itemPanels is read here and not in initData; getItemPanels returns it.
		itemPanels = (ArrayList<ItemPanel>) getIntent().getSerializableExtra("itemPanels");
		viewTimeList.setDevice(panelId, devId, devType, infraTypeId);
		// 空视图须先加入布局层级，setEmptyView 才会生效
		RelativeLayout layout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.view_empty, null);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The empty view is added to the list's parent at match-parent size, and from then on the
		// list view swaps to it whenever the adapter is empty.
		ListView listView = viewScene.getListView();
		((ViewGroup) listView.getParent()).addView(layout);
		listView.setEmptyView(layout);
		listView.setOnItemClickListener(new ItemClickListener(this));

		// Both loads start together, and each one checks the network and shows its own loading or
		// error state.
		loadSceneList();
		loadTodoList();
	}

	public final ArrayList<ControllerPanelBean.ItemPanel> getItemPanels() {
		return itemPanels;
	}

	/** 刷新待执行 */
	public final void refreshTodo() {
		// The reload happens even when showTodo does nothing because the to-do view is already
		// shown.
		loadTodoList();
		showTodo();
	};

	/** 初始化情景 */
	public final void loadSceneList() {

		// 判断是否有网络
		if (!NetUtil.isNetworkAvailable(application)) {
			// Offline, the scene view shows the same error state that SceneListErrorListener shows
			// for a failed request, and nothing is sent.
			showToast(R.string.network_is_not_available);
			viewScene.showError();
			return;
		} else {
			viewScene.showLoading();
		}
		String url = RequestHelper.getPyAppUrl();
		// SceneListResponseListener accepts the reply to this ACA0 command only when its RTN is
		// ACB0.
		JSONObject obj = RequestHelper.buildRequestJson(application, "ACA0", devId);
		obj.put("devType", devType);
		obj.put("bigType", bigType);
		obj.put("infraTypeID", infraTypeId);
		String body = obj.toJSONString();
		JsonObjectRequest request = new JsonObjectRequest(url, body, new SceneListResponseListener(this),
				new SceneListErrorListener(this));
		request.setDescription("情景列表");
		VolleyHelper.addRequest(application, request, simpleName);

	}

	/** 初始化待执行列表 */
	public final void loadTodoList() {

		// 判断是否有网络
		if (!NetUtil.isNetworkAvailable(application)) {
			showToast(R.string.network_is_not_available);
			viewTimeOrder.showError();

			return;
		} else {
			viewTimeOrder.showProgress();
		}
		String url = RequestHelper.getPyAppUrl();
		// The D8A0 reply goes to TimingOrderListener, and a failure goes to
		// TimingOrderErrorListener.
		JSONObject obj = RequestHelper.buildRequestJson(application, "D8A0", devId);
		obj.put("return", "CMDList");
		obj.put("infraTypeID", infraTypeId);
		String body = obj.toJSONString();
		JsonObjectRequest request = new JsonObjectRequest(url, body, new TimingOrderListener(this),
				new TimingOrderErrorListener(this));
		request.setDescription("待执行列表");
		VolleyHelper.addRequest(application, request, simpleName);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 1 reloads the timings; cancelled results and other
		// codes change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				viewTimeList.loadTimings();// 刷新定时列表
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog window from outliving the activity.
		if (null != timeEditDialog) {
			timeEditDialog.dismiss();
			timeEditDialog = null;
		}
		// Cancels every request tagged with simpleName, so no reply reaches the views of a
		// finished activity.
		VolleyHelper.cancelAllRequests(application, simpleName);
	}

	@OnClick(R.id.tv_common_back)
	public void turnBack() {
		finish();
	}

	@OnClick(R.id.ll_time)
	public void showTime() {
		// The three tab methods share one switch: exactly one content view is visible, with a
		// green indicator and primary_green label, while the other two tabs get a transparent
		// indicator and a white label. isShown is true only when the view and all its ancestors
		// are visible, so tapping the current tab changes nothing.
		if (!viewTimeList.isShown()) {
			viewTimeList.setVisibility(View.VISIBLE);
			viewScene.setVisibility(View.GONE);
			viewTimeOrder.setVisibility(View.GONE);
			ivTime.setBackgroundResource(R.drawable.line_mode_green);
			ivScene.setBackgroundResource(R.drawable.line_mode_transparent);
			ivTodo.setBackgroundResource(R.drawable.line_mode_transparent);
			tvTime.setTextColor(getResources().getColor(R.color.primary_green));
			tvScene.setTextColor(getResources().getColor(R.color.white));
			tvTodo.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@OnClick(R.id.ll_sence)
	public void showScene() {
		if (!viewScene.isShown()) {
			viewTimeList.setVisibility(View.GONE);
			viewScene.setVisibility(View.VISIBLE);
			viewTimeOrder.setVisibility(View.GONE);
			ivTime.setBackgroundResource(R.drawable.line_mode_transparent);
			ivScene.setBackgroundResource(R.drawable.line_mode_green);
			ivTodo.setBackgroundResource(R.drawable.line_mode_transparent);
			tvTime.setTextColor(getResources().getColor(R.color.white));
			tvScene.setTextColor(getResources().getColor(R.color.primary_green));
			tvTodo.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@OnClick(R.id.ll_todo)
	public void showTodo() {
		if (!viewTimeOrder.isShown()) {
			viewTimeList.setVisibility(View.GONE);
			viewScene.setVisibility(View.GONE);
			viewTimeOrder.setVisibility(View.VISIBLE);
			ivTime.setBackgroundResource(R.drawable.line_mode_transparent);
			ivScene.setBackgroundResource(R.drawable.line_mode_transparent);
			ivTodo.setBackgroundResource(R.drawable.line_mode_green);
			tvTime.setTextColor(getResources().getColor(R.color.white));
			tvScene.setTextColor(getResources().getColor(R.color.white));
			tvTodo.setTextColor(getResources().getColor(R.color.primary_green));
		}
	}
}
