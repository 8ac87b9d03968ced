/*
 * Screen with three tabs for one device or a list of devices: a timer list loaded from the local
 * database, a cloud scene list and a pending-task view, the last two fetched over Volley. initData
 * reads the intent extras and builds the lists and adapters. initListeners and initEvents use
 * views bound in initView and objects built in initData, so those must run first. Clicks route
 * through onClickEvent, and execute, save and scene actions hand work to background tasks that
 * hold this activity. Offline failures are posted to handler, and multi-device results share one
 * mode dialog.
 */
package com.brameria.smartaircondition.chat.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.bean.TimingBean;
import cn.eldario.common.util.NetUtil;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.Model2Been;
import com.brameria.smartaircondition.chat.adapter.Model2Adapter;
import com.brameria.smartaircondition.chat.adapter.TimingAdapter;
import com.brameria.smartaircondition.chat.view.SceneView;
import com.brameria.smartaircondition.chat.view.TimingOrderView;
import com.brameria.smartaircondition.chat.view.ViewEditDialog;
import com.brameria.smartaircondition.chat.view.ViewSceneSaveDialog;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.widget.ConfirmDialog;
import com.brameria.smartaircondition.widget.NoticeDialog;
import com.brameria.smartaircondition.widget.swaplistview.SwipeMenuListView;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 定时任务首页窗口:该窗口可选择【定时器】-【情景模式】-【待执行】
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class ModelActivity extends BaseActivity {
    
    // Used as the Volley request tag in both loaders and in onDestroy, so every request this
    // screen queues can be cancelled together.
    private String tag = ModelActivity.class.getSimpleName();

    // 设备ID
	String devId;
	// 品类
	String devType;
	// 大类
	String bigType;
	
	// 红外配码编号
    String infraTypeId;
	
	// 定时任务列表
	List<TimingBean> timingList;
	// 定时任务适配器
	TimingAdapter timingAdapter;
	// 选中的定时任务
	List<TimingBean> selectedTimings;
	// 云智能情景模式列表
	List<Model2Been> sceneList;
	// 云智能情景模式适配器
	Model2Adapter sceneAdapter;
	
	@Bind(R.id.modelxml_lv)
	SwipeMenuListView modelxml_lv;
	
	// Container of the timer tab; only its visibility is used, so it is bound as a plain View.
	@Bind(R.id.include_left) View include_left;
	// Scene tab: its inner ListView gets the empty hint and the item clicks, and loadSceneList
	// drives its loading and error states.
	@Bind(R.id.include_right) SceneView include_right;
	// 待执行列表
	@Bind(R.id.view_timing_order)
	TimingOrderView viewTimeOrder;
	
	// 全选checkbox
	@Bind(R.id.model_checkbox)
	CheckBox model_checkbox;
	// 全选checkbox布局
    @Bind(R.id.rl_checkbox)
    RelativeLayout rl_checkbox;
    // 定时器TAB文字
    @Bind(R.id.tv_time) TextView tvTime;
    // 定时器TAB背景图片
    @Bind(R.id.iv_time) ImageView ivTime;
    // 情景模式TAB文字
    @Bind(R.id.tv_sence) TextView tvScene;
    // 情景模式TAB背景图片
    @Bind(R.id.iv_sence) ImageView ivScene;
    // 待执行TAB文字
    @Bind(R.id.tv_todo) TextView tvTodo;
    // 待执行TAB背景图片
    @Bind(R.id.iv_todo) ImageView ivTodo;
    // 待执行布局
    @Bind(R.id.ll_todo) LinearLayout llTodo;
    // 删除按钮
    @Bind(R.id.modelxml_delete01) Button btnDelete;
    // 添加按钮
    @Bind(R.id.modelxml_add) Button btnAdd;
    // 执行按钮
    @Bind(R.id.modelxml_yes) Button btnExecute;
    // 保存按钮
    @Bind(R.id.modelxml_save) Button btnSave;
    // 清空按钮
    @Bind(R.id.tv_clear) TextView tvClear;
    
    
    // 全部删除对话框
    private Dialog stopAllDialog;
    
	Dialog deleteSceneDialog;
	ViewSceneSaveDialog saveSceneDialog;
	// 选中的情景模式位置
	int selectedIndex = -1;
	int mode = 2;
	
	// 该窗口选中的设备列表
	List<FamilyInfoDevice> selectedDevices;
	// 发送多个设备对话框的继续按钮
	Button continueButton;
	// Created only in showModeDialog. Its failedIds list is what type 0 sends target, so those
	// paths need the dialog to exist first.
	SendModelAdapter modeAdapter;

	ViewEditDialog editDialog;
	
	// Passed again with selectedIndex when the continue button's tag is 0, so the chosen scene is
	// resent to the failed devices.
	Object pendingData;
	private NoticeDialog modeDialog;
	
    // Set in executeTimings to the timing sent to the selected devices; the continue button with
    // tag -1 reapplies it to the failed ones.
    private TimingBean pendingTiming;
    
    /**
     * 跳转到该Activity的带参数的Intent。
     * 
     * @param context
     *            {@link Context}
     * @param devType
     *            品类
     * @param devID
     *            设备ID
     * @param bigType
     *            大类
     * @param infraTypeID
     *            红外配码表ID
     * @return 带参数的Intent
     */
    public static Intent createIntent(Context context, String devType, String devID, String bigType, String infraTypeID) {
        // The extras use the keys initData reads. selectedList is not set here, so a screen opened
        // this way has selectedDevices null and executes timings on devId only.
        Intent mIntent = new Intent(context, ModelActivity.class);
        mIntent.putExtra("devType", devType);
        mIntent.putExtra("devID", devID);
        mIntent.putExtra("bigType", bigType);
        mIntent.putExtra("infraTypeID", infraTypeID);
        return mIntent;
    }
    
	@Override
	public final void initView() {
		setContentView(R.layout.modelxml);
		// Must follow setContentView, because binding looks up the ids in the layout that was just
		// set.
		ButterKnife.bind(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void initData() {
	    Intent intent = getIntent();
	    
		// Null when the extra is absent; executeTimings picks single-device or multi-device
		// execution depending on whether this list is set and non-empty.
		selectedDevices = (List<FamilyInfoDevice>) getIntent().getSerializableExtra("selectedList");
		devType = intent.getStringExtra("devType");
		devId = intent.getStringExtra("devID");
        bigType = intent.getStringExtra("bigType");
        infraTypeId = intent.getStringExtra("infraTypeID");

		// handler receives the offline notices that sendCommand posts.
		handler = new ModelActivityHandler(this, this);
		timingList = new ArrayList<TimingBean>();
		timingAdapter = new TimingAdapter(application);
		selectedTimings = new ArrayList<TimingBean>();
		timingAdapter.setSelectionListener(new SelectionCountListener(this));
		sceneList = new ArrayList<Model2Been>();
		// The scene adapter is given the current user's id, so getUserInfo must already hold a
		// user when this screen opens.
		sceneAdapter = new Model2Adapter(application, SoftApplication.getUserInfo().user_id);
	}

	@Override
	public final void initListeners() {
		// 返回
		findViewById(R.id.tv_common_back).setOnClickListener(this);
		
		// 全部停止
		viewTimeOrder.findViewById(R.id.stopAll).setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnExecute.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		// 清除全选checkbox
		tvClear.setOnClickListener(this);
		
		viewTimeOrder.setActivity(this);
	}
	
	@Override
    public final void initEvents() {
        // 全选checkbox布局图标设置点击事件
        rl_checkbox.setOnClickListener(this);
        
        // 显示云智能空布局
        RelativeLayout layoutSceneHint = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_empty, null);
        layoutSceneHint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The hint is added to the list's parent because setEmptyView only toggles the hint's
        // visibility. A hint outside the view tree would never appear.
        ListView lv_scene = include_right.getListView();
        ((ViewGroup) lv_scene.getParent()).addView(layoutSceneHint);
        lv_scene.setEmptyView(layoutSceneHint);
        // 云智能列表项点击
        lv_scene.setOnItemClickListener(new ItemClickListener(this));
        // 注册回调适配器
        sceneAdapter.setListener(new ModelItemCallback(this));
        
        // 初始化定时任务空布局
        RelativeLayout layoutTimeHint = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_empty, null);
        // Assumes the first child of the empty layout is a TextView; the same layout is reused
        // with timer-specific text.
        TextView textViewHint = (TextView) layoutTimeHint.getChildAt(0);
        textViewHint.setText(R.string._n_none_scene);
        layoutTimeHint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        
        // 设置定时任务空布局
        ((ViewGroup) modelxml_lv.getParent()).addView(layoutTimeHint);
        modelxml_lv.setEmptyView(layoutTimeHint);
        
        // 初始化定时任务列表及滑动菜单
        modelxml_lv.setAdapter(timingAdapter);
        // Each timer row gets a swipe menu, and its item clicks go to SwapMenuItemListener, which
        // holds this activity.
        SwapMenuCreator creator = new SwapMenuCreator(this);
        modelxml_lv.setMenuCreator(creator);
        modelxml_lv.setOnMenuItemClickListener(new SwapMenuItemListener(this));
        
        // 初始化云智能数据
        loadSceneList();
        // 初始化定时任务数据
        loadTimingList();
        
        // 数据库中取出本地定时任务数据
        timingList = ChatDatabaseHelper.loadTimings(database, "all", devType);
        // 定时器适配器设置定时数据
        timingAdapter.setTimingList(timingList);
        // The timer tab shows the database rows just loaded for devType; loadTimingList above only
        // feeds the pending view, showing its progress or error state.
        timingAdapter.notifyDataSetChanged();
    }
    
	/**
     * 加载云智能情景模式数据
     */
    public final void loadSceneList() {
        // Offline, no request is made: the scene view shows its error state and a toast explains
        // it. Retrying needs another call.
        if (!NetUtil.isNetworkAvailable(application)) {
            showToast(R.string.network_is_not_available);
            include_right.showError();
        } else {
            include_right.showLoading();
            String url = RequestHelper.getPyAppUrl();
            // The body comes from RequestHelper with the code ACA0 and devId, plus devType. Both
            // listeners hold this activity for the reply.
            JSONObject requestObj = RequestHelper.buildRequestJson(application, "ACA0", devId);
            requestObj.put("devType", devType);
            String requestString = requestObj.toJSONString();
            ModeQueryListener successListener = new ModeQueryListener(this);
            ModeQueryErrorListener errorListener = new ModeQueryErrorListener(this);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, requestString, successListener, errorListener);
            jsonObjectRequest.setDescription("获取情景模式");
            // Queued under tag so onDestroy cancels it if the screen closes first.
            VolleyHelper.addRequest(application, jsonObjectRequest, tag);
        }
    }
    
	/**
     * 加载定时列表数据
     */
    public final void loadTimingList() {
        if (!NetUtil.isNetworkAvailable(application)) {
            showToast(R.string.network_is_not_available);
            viewTimeOrder.showError();
        } else {
            viewTimeOrder.showProgress();
            String url = RequestHelper.getPyAppUrl();
            // Same request shape as the scene query, but with code D8A0, return set to CMDList and
            // infraTypeID added.
            JSONObject obj = RequestHelper.buildRequestJson(application, "D8A0", devId);
            obj.put("return", "CMDList");
            obj.put("infraTypeID", infraTypeId);
            String requestString = obj.toJSONString();
            TimingOrderListener successListener = new TimingOrderListener(this);
            TimingOrderErrorListener errorListener = new TimingOrderErrorListener(this);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, requestString, successListener, errorListener);
            jsonObjectRequest.setDescription("获取定时列表");
            VolleyHelper.addRequest(application, jsonObjectRequest, tag);
        }
    }
    
	/**
	 * 显示定时器
	 */
	@OnClick(R.id.ll_time)
	public void clickShowTime() {
		// isShown is true only if this view and all its ancestors are visible, so the switch runs
		// only when the timer tab is hidden. The three tab methods keep exactly one container
		// visible and one indicator green.
		if (!include_left.isShown()) {
			include_left.setVisibility(View.VISIBLE);
			include_right.setVisibility(View.GONE);
			viewTimeOrder.setVisibility(View.GONE);
			ivTime.setBackgroundResource(R.drawable.line_mode_green);
			ivScene.setBackgroundResource(R.drawable.line_mode_transparent);
			ivTodo.setBackgroundResource(R.drawable.line_mode_transparent);
			tvTime.setTextColor(getResources().getColor(R.color.primary_green));
			tvScene.setTextColor(getResources().getColor(R.color.white));
			tvTodo.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	/**
	 * 显示云智能
	 */
	@OnClick(R.id.ll_sence)
	public void clickShowScene() {
		if (!include_right.isShown()) {
			include_left.setVisibility(View.GONE);
			include_right.setVisibility(View.VISIBLE);
			viewTimeOrder.setVisibility(View.GONE);
			ivTime.setBackgroundResource(R.drawable.line_mode_transparent);
			ivScene.setBackgroundResource(R.drawable.line_mode_green);
			ivTodo.setBackgroundResource(R.drawable.line_mode_transparent);
			tvTime.setTextColor(getResources().getColor(R.color.white));
			tvScene.setTextColor(getResources().getColor(R.color.primary_green));
			tvTodo.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	/**
	 * 显示待执行
	 */
	@OnClick(R.id.ll_todo)
	public void clickShowTodo() {
		if (!viewTimeOrder.isShown()) {
			include_left.setVisibility(View.GONE);
			include_right.setVisibility(View.GONE);
			viewTimeOrder.setVisibility(View.VISIBLE);
			ivTime.setBackgroundResource(R.drawable.line_mode_transparent);
			ivScene.setBackgroundResource(R.drawable.line_mode_transparent);
			ivTodo.setBackgroundResource(R.drawable.line_mode_green);
			tvTime.setTextColor(getResources().getColor(R.color.white));
			tvScene.setTextColor(getResources().getColor(R.color.white));
			tvTodo.setTextColor(getResources().getColor(R.color.primary_green));
		}
	}
	
	/**
	 * 刷新待执行列表并切换到待执行
	 */
	void refreshTimingOrder() {
		// performClick runs the ll_todo listener bound by ButterKnife, which calls clickShowTodo,
		// so the reload and the tab switch happen together.
		loadTimingList();
		llTodo.performClick();
	}
	
	/**
	 * 删除情景模式确认对话框
	 */
	void showDeleteSceneDialog(int position) {
		// A dialog already on screen is kept as is, so a second request while it shows neither
		// replaces it nor changes the position it will delete. Otherwise a fresh dialog is built
		// for this position.
		if (deleteSceneDialog == null || !deleteSceneDialog.isShowing()) {
			// position must be a valid index into sceneList.
			Model2Been scene = sceneList.get(position);
			String message = String.format(getString(R.string._n_delete_scene), scene.getGroupName());
			DeleteModeDialogListener listener = new DeleteModeDialogListener(this, position);
			deleteSceneDialog = new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string._n_yes, listener)
					.setNegativeButton(R.string._n_no, null).create();
		}
		if (!deleteSceneDialog.isShowing()) {
			deleteSceneDialog.show();
		}
	}
	
	/**
	 * 编辑情景模式对话框
	 */
	@SuppressWarnings("rawtypes")
	void showEditDialog(int position, List list) {
		// The edit dialog and its listener are created once and reused; each call only updates the
		// scene index and day list before showing.
		if (editDialog == null) {
			editDialog = new ViewEditDialog(this, R.style.LvQuicklyDialog);
			editDialog.setListener(new CycleConfirmListener(this));
		}
		editDialog.setSceneId(position);
		editDialog.setDays(list);
		editDialog.show();
	}
	
	@SuppressWarnings("rawtypes")
	void submitSceneList(ArrayList list) {
		if (!NetUtil.isNetworkAvailable(application)) {
			showToast(R.string.network_is_not_available);
		} else {
			// The list goes to DeleteTimingOrdersTask on a background thread. Offline, only a
			// toast is shown and the list is not sent.
			Executors.newCachedThreadPool().execute(new DeleteTimingOrdersTask(this, list));
		}
	}

	/**
	 * 向多个设备发送情景模式
	 */
	private void sendToDevices(String operGroup, String extra, int position, Object data, int type) {
		// Type 0 resends to the ids the mode dialog's adapter holds in failedIds; any other type
		// sends to every device in selectedDevices. Each device gets its own sendCommand with type
		// 4627 and the same position.
		if (type == 0) {
			for (int i = 0; i < modeAdapter.failedIds.size(); i++) {
				sendCommand((String) modeAdapter.failedIds.get(i), operGroup, extra, data, 4627, position);
			}
		} else {
			for (int i = 0; i < selectedDevices.size(); i++) {
				sendCommand(selectedDevices.get(i).devID, operGroup, extra, data, 4627, position);
			}
		}
	}
	
	/**
	 * 向单个设备发送命令，无网络时通知处理器
	 */
	final void sendCommand(String targetDevId, String operGroup, String extra, Object data, int type, int position) {
		if (!NetUtil.isNetworkAvailable(application)) {
			showToast(R.string.network_is_not_available);
			// For type 4627 the handler gets message 4625 with the position and 8214 with the
			// device id; other types get only 4626 with the position. Both paths post even though
			// no request was made.
			if (type == 4627) {
				handler.obtainMessage(4625, Integer.valueOf(position)).sendToTarget();
				handler.obtainMessage(8214, targetDevId).sendToTarget();
			} else {
				handler.obtainMessage(4626, Integer.valueOf(position)).sendToTarget();
			}
		} else {
			// Each online send runs ToggleSceneTask on a new cached pool, so sends to several
			// devices run in parallel.
			Executors.newCachedThreadPool().execute(
					new ToggleSceneTask(this, type, targetDevId, operGroup, extra, data, position));
		}
	}

    // Uses the same target choice as sendToDevices: type 0 uses modeAdapter.failedIds, and
    // anything else uses selectedDevices.
    private void applyTimingToDevices(TimingBean timing, int type) {
        if (type == 0) {
            for (int i = 0; i < modeAdapter.failedIds.size(); i++) {
                applyTimingToDevice(timing, (String) modeAdapter.failedIds.get(i));
            }
        } else {
            for (int i = 0; i < selectedDevices.size(); i++) {
                applyTimingToDevice(timing, selectedDevices.get(i).devID);
            }
        }
    }

	/**
	 * 执行定时任务
	 * @param executeDevId 设备ID
	 */
	private void applyTimingToDevice(TimingBean timing, String executeDevId) {
		if (timing != null) {
			SoftApplication.getUserInfo();
			
			String arriveTime = timing.getTime2();
			
			String code = timing.getCode();
			String extra;
			// For bigtype KG the code is sent as is with an empty extra. For other types the
			// original code moves into extra and code becomes 6.
			if ("KG".equals(timing.getBigtype())) {
				extra = "";
			} else {
				extra = code;
				code = "6";
			}
			
			// time2 picks the schedule. CERT sends once at time1, DELAY sends now with a delay in
			// seconds, and IMME sends with zero delay. Any other value sends a start command at
			// time1 and an end command.
			if ("CERT".equals(arriveTime)) {
				submitTiming(executeDevId, code, extra, RequestHelper.formatSendTime(timing.getTime1()));
			} else if ("DELAY".equals(arriveTime)) {
				// getDelayMinutes turns time1 into minutes, and multiplying by 60 gives seconds;
				// for example, 15 minutes becomes 900.
				submitTimingTask(executeDevId, code, extra, "", RequestHelper.getDelayMinutes(timing.getTime1(), 
                        getApplicationContext()) * 60);
			} else if ("IMME".equals(arriveTime)) {
				submitTimingTask(executeDevId, code, extra, "", 0);
			} else {
				submitTiming(executeDevId, code, extra, RequestHelper.formatSendTime(timing.getTime1()));
				String executeTime;
				// A time2 with a colon is the end time itself; otherwise it is read as a number of
				// minutes after time1.
				if (arriveTime.contains(":")) {
					executeTime = timing.getTime2();
				} else {
					// 开始时间加上分钟数得到结束时间
					String startTime = timing.getTime1();
					int hour;
					int min;
					if (startTime != null && !"".equals(startTime)) {
						String[] startTimes = startTime.split(":");
						hour = Integer.parseInt(startTimes[0]);
						// Example: time1 8:50 and time2 30 give hour 8 and min 80, which becomes
						// 9:20. Both parts of time1 and time2 must parse as integers, or parseInt
						// throws.
						min = Integer.parseInt(startTimes[1]) + Integer.parseInt(arriveTime);
						if (min > 59) {
							hour += min / 60;
							min %= 60;
						}
					} else {
						min = 0;
						hour = 0;
					}
					// %d adds no zero padding, so 9:05 is written as 9:5 before formatSendTime
					// sees it.
					executeTime = String.format("%d:%d", hour, min);
				}
				// The end command always carries extra 0, whatever extra the start command used.
				String subExtra = "0";
				submitTiming(executeDevId, code, subExtra, RequestHelper.formatSendTime(executeTime));
			}
		}
	}

	private void submitTiming(String executeDevId, String code, String extra, String sendTime) {
		submitTimingTask(executeDevId, code, extra, sendTime, null);
	}

	// A null delaySeconds marks a send scheduled at sendTime; a number with an empty sendTime
	// marks a delayed or immediate send.
	private void submitTimingTask(String executeDevId, String code, String extra, String sendTime, Integer delaySeconds) {
		Executors.newCachedThreadPool().execute(
				new SendTimingTask(this, executeDevId, sendTime, code, extra, delaySeconds));
	}
	
	/**
	 * 立即执行
	 */
	private void executeTimings() {
		//如果没有选择执行项进行提示
		ArrayList<TimingBean> checkedItems =  timingAdapter.getCheckedItems();
		// A null or empty selection shows a centred toast instead of executing anything.
		if(checkedItems != null && checkedItems.size() != 0){
			// 获取当前选中的定时项
			for (int i = 0; i < checkedItems.size(); i++) {
				TimingBean timing = checkedItems.get(i);
				// 选中的多个设备执行
				if (selectedDevices != null && !selectedDevices.isEmpty()) {
					// Overwritten on each loop pass, so after the loop it holds the last checked
					// timing. showModeDialog runs once per item but reuses one dialog.
					pendingTiming = timing;
					showModeDialog(1);
					applyTimingToDevices(timing, -1);
				} else { // 当前设备执行
					// Without selectedDevices, each checked timing runs only on this screen's
					// devId.
					applyTimingToDevice(timing, devId);
				}
			}
		}else{
			ToastHelper.showCenteredToast(application, getString(R.string._n_select_one));
		}
	}

	/**
	 * 显示多设备发送结果对话框
	 */
    void showModeDialog(int code) {
        // The dialog, its list adapter and continueButton are created once; later calls only
        // switch the adapter's mode and show the dialog again.
        if (modeDialog == null) {
            modeDialog = new NoticeDialog(this, R.layout.activity_setmode);
            modeDialog.setCanceledOnTouchOutside(false);

            ListView listView = (ListView) modeDialog.findViewById(R.id.listview);
            modeAdapter = new SendModelAdapter(this);
            listView.setAdapter(modeAdapter);
            continueButton = (Button) modeDialog.findViewById(R.id.btn_continue);
            continueButton.setOnClickListener(this);
        }

        modeAdapter.setMode(code);
        modeDialog.show();
    }

	public final void sendToAllDevices(String operGroup, String extra, int position, Object data) {
		sendToDevices(operGroup, extra, position, data, -1);
	}

	/**
	 * 保存情景模式：对选中的定时任务相关信息进行封装
	 * 
	 * @param modeName
	 *            情景模式名称
	 * @param cycle
	 *            执行周期
	 * @param timesList
	 *            要保存的情景模式相关任务表
	 * @param groups
	 *            云智能任务组
	 */
	protected final void saveTimings(String modeName, String cycle,
			List<TimingBean> timesList, Object groups) {
		if(timesList != null) {
			// A null list is ignored. Saving runs on the shared ExecutorManager executor rather
			// than on a new pool.
			ExecutorManager.getExecutor().execute(new SaveModeTask(this, modeName, cycle, groups, timesList));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 4624 is the request code used when opening SetTimeActivity from the add button.
				// On success the timer list is reloaded from the database.
				case 4624:
					timingList = ChatDatabaseHelper.loadTimings(database, "all", devType);
					timingAdapter.setTimingList(timingList);
					timingAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialogs are dismissed so none stays attached to a window that is going away.
		if(stopAllDialog != null) {
			stopAllDialog.dismiss();
			stopAllDialog = null;
		}
		if(editDialog!=null){
			editDialog.dismiss();
			editDialog=null;
		}
		// Cancels every request queued with tag, so replies are no longer delivered to this
		// screen.
		VolleyHelper.cancelAllRequests(application, tag);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.tv_common_back:
			finish();
			break;
			
		    // 模式对话框中 继续执行按钮
			case R.id.btn_continue:
			    if (modeDialog != null) {
			        // The button's tag must hold an Integer before a click, since unboxing a null
			        // tag throws. Tag 1 just closes the dialog, 0 resends the selected scene to
			        // the failed devices, and -1 reapplies pendingTiming to them.
			        int positon = (int) continueButton.getTag();
			        if (positon == 1) {
			            modeDialog.dismiss();
			        } else if (positon == 0) {
			            // selectedIndex must point at a scene in sceneList whenever the tag is 0.
			            sendToDevices(sceneList.get(selectedIndex).getOperGroup(), "", selectedIndex, pendingData, 0);
                    } else if (positon == -1) {
                        applyTimingToDevices(pendingTiming, 0);
                    }
			    }
				break;
			
			// 全部删除
			case R.id.stopAll:
				// The confirm dialog is built once and reused for later clicks.
				if(stopAllDialog == null) {
					stopAllDialog = ConfirmDialog.create(this, R.string._n_sure_delete_timing,
							R.string._n_yes, R.string._n_no, new ClearTimingDialogListener(this));
				}
				stopAllDialog.show();
				break;
			
			// 全选checkbox布局图标
			case R.id.rl_checkbox:
			    // With no timers the box is left alone. Otherwise it flips, and the adapter checks
			    // or unchecks every row to match.
			    if (timingList != null && timingList.size() != 0) {
			        model_checkbox.setChecked(!model_checkbox.isChecked());
                    timingAdapter.selectAll(model_checkbox.isChecked());
			    }
				break;
				
			// 清除全选框的状态
            case R.id.tv_clear:
                if (timingList != null && timingList.size() != 0) {
                    // Unchecking the box first makes selectAll clear every row.
                    model_checkbox.setChecked(false);
                    timingAdapter.selectAll(model_checkbox.isChecked());
                }
                break;    
            
            // 删除按钮
            case R.id.modelxml_delete01:
                timingAdapter.deleteChecked();
                break;
            
			//添加定时任务
			case R.id.modelxml_add:
				// allowClick gates repeated taps; the result comes back in onActivityResult under
				// 4624.
				if(RequestHelper.allowClick()) {
						final Intent intent = new Intent(this, SetTimeActivity.class);
						intent.putExtra("jumppage_updata", "1");
						intent.putExtra("bigType", bigType);
						intent.putExtra("devType", devType);
						startActivityForResult(intent, 4624);
				}
				break;
			
			// 执行按钮
			case R.id.modelxml_yes:
				executeTimings();
				break;
			
			// 保存按钮
			case R.id.modelxml_save:
				{
				    //获取所有选中条目
				    ArrayList<TimingBean> checkedItems =  timingAdapter.getCheckedItems();
				    // Cleared first so selectedTimings holds only the rows checked for this save.
				    selectedTimings.clear();
				    for (int i = 0; i < checkedItems.size(); i++) {
				        TimingBean timing = checkedItems.get(i);
				        // 选中的加入到选中的定时任务列表
				        selectedTimings.add(timing);
				    }
				    if (saveSceneDialog == null) {
				        saveSceneDialog = new ViewSceneSaveDialog(this, R.style.LvQuicklyDialog);
				        saveSceneDialog.setListener(new CycleSelectListener(this));
				    }
				    // reset runs before each show because the dialog instance is reused between
				    // saves.
				    saveSceneDialog.reset();
				    saveSceneDialog.show();
				}
			    break;
			default:
				break;
		}
	}
	
}
