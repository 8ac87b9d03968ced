/*
 * Drives a three-tab screen for one air-conditioner device. The tabs are the user's own timings
 * loaded from the local database, the scenes fetched from the server, and the server's ordered
 * list of pending timed commands. Selecting timings in ModeAdapter decides which action buttons
 * show; those buttons execute the timings, save them as a scene, or delete them. List fetches go
 * through Volley. Commands are posted by HttpRequestUtil on background threads, and their results
 * come back as Message codes to SubInterfaceHandler, which updates views on the handler's thread.
 * When the launching intent supplies a device list, each execute or scene-open request is sent
 * once per device, and SendAdapter tracks which devices completed or failed so the user can resend
 * to the failed ones.
 */
package com.brameria.smartaircondition.chat.activity2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.anim.ViewExpandAnimation;
import com.brameria.smartaircondition.anim.ViewExpandAnimationT;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.chat.adapter.ModeAdapter;
import com.brameria.smartaircondition.chat.adapter.ModeScenceAdapter;
import com.brameria.smartaircondition.chat.bean.GetModeResponse;
import com.brameria.smartaircondition.chat.bean.InstBean;
import com.brameria.smartaircondition.chat.bean.Model2Been;
import com.brameria.smartaircondition.chat.bean.TimingBeen;
import com.brameria.smartaircondition.chat.parser.GetAddModlesParser;
import com.brameria.smartaircondition.chat.parser.GetExecuteCmdParser;
import com.brameria.smartaircondition.chat.parser.GetExecuteModelParser;
import com.brameria.smartaircondition.chat.parser.GetModeParser;
import com.brameria.smartaircondition.chat.view.ScenceView;
import com.brameria.smartaircondition.chat.view.SceneWeekSetting;
import com.brameria.smartaircondition.chat.view.TimingOrderView;
import com.brameria.smartaircondition.chat.view.ViewEditDialog;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import cn.eldario.common.response.SubBaseResponse;
import com.brameria.smartaircondition.framework.network.HttpRequestUtil;
import com.brameria.smartaircondition.framework.parser.SubBaseParser;
import com.brameria.smartaircondition.login.bean.FamilyInfoDevice;
import com.brameria.smartaircondition.login.parser.TimingOrderParser;
import com.brameria.smartaircondition.login.response.TimingOrderResponse;
import com.brameria.smartaircondition.network.JsonObjectRequest;
import com.brameria.smartaircondition.service.SmartConditionCoreService;
import com.brameria.smartaircondition.service.util.CoreServiceHanlder;
import com.brameria.smartaircondition.util.CommonUtil;
import com.brameria.smartaircondition.util.DensityUtil;
import com.brameria.smartaircondition.util.LogUtil;
import com.brameria.smartaircondition.util.NetUtil;
import com.brameria.smartaircondition.util.SimpleUtil;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.util.ToastUtil;
import com.brameria.smartaircondition.widget.CustomDialog;
import com.brameria.smartaircondition.widget.swaplistview.SwipeMenu;
import com.brameria.smartaircondition.widget.swaplistview.SwipeMenuCreator;
import com.brameria.smartaircondition.widget.swaplistview.SwipeMenuItem;
import com.brameria.smartaircondition.widget.swaplistview.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class ModelActivity extends BaseActivity {

    // Message codes that the worker threads post to mInterfaceHandler. Each one is a case in
    // SubInterfaceHandler.handleMessage, and msg.obj carries that case's payload.
    private static final int DELE_MODEL = 4611;//删除场景
    private static final int SAVE_MODEL = 4612;//保存场景
    private static final int SEND_TIME = 4613;//发送定时
    private static final int CANCLE_ALL = 4615;
    private static final int OPEN_SCENE_SUCC = 4616;//开启场景成功信息
    private static final int CLOSE_SCENE_SUCC = 4617;//关闭场景成功信息
    // Request code passed to startActivityForResult when adding or editing a timing. A RESULT_OK
    // reply with this code reloads t_list from the database.
    private static final int REQUESTTIMING = 4624;
    private static final int OPEN_SCENE_FAIL = 4625;//开启场景失败
    private static final int CLOSE_SCENE_FAIL = 4626;//关闭场景失败
    // These two codes are never posted. They are passed as the what argument of
    // sendExecuteModelCMD to choose the open or close branch and the matching success or failure
    // codes.
    private static final int OPEN_SCENE = 4627;//开启场景
    private static final int CLOSE_SCENE = 4628;//关闭场景


    // Per-device codes whose msg.obj is a device id rather than a row position. They only update
    // the SendAdapter status rows.
    private static final int OPEN_SCENE_SUCC_DEVID = 8213;//开启场景成功信息
    private static final int OPEN_SCENE_FAIL_DEVID = 8214;//开启场景失败
    private static final int SEND_TIME_SUCC_DEVID = 8215;//发送定时成功
    private static final int SEND_TIME_FAIL_DEVID = 8216;//发送定时失败

    // Intent extra key for SetTimeActivity. The value JUMP_PAGE_UPDATA ("2") marks an edit, and
    // the add button passes "1" instead.
    public static final String STR_JUMP_PAGE_UPDATA = "jumppage_updata";// Intent
    // 参数用
    // 修改场景/定时
    public static final String JUMP_PAGE_UPDATA = "2";// 修改场景/定时
    @InjectView(R.id.modelxml_add)
    Button btnAdd;
    @InjectView(R.id.iv_time)
    ImageView ivTime;
    @InjectView(R.id.tv_sence)
    TextView tvSence;
    @InjectView(R.id.modelxml_save)
    Button btnSave;
    @InjectView(R.id.iv_todo)
    ImageView ivTodo;
    @InjectView(R.id.include_left)
    View include_left;
    @InjectView(R.id.view_timing_order)
    TimingOrderView viewTimeOrder;
    @InjectView(R.id.modelxml_lv)
    SwipeMenuListView modelxml_lv;
    @InjectView(R.id.model_checkbox)
    CheckBox model_checkbox;
    @InjectView(R.id.modelxml_delete01)
    Button btnDelete;
    @InjectView(R.id.tv_clear)
    TextView tvClear;
    @InjectView(R.id.tv_todo)
    TextView tvTodo;
    @InjectView(R.id.modelxml_yes)
    Button btnExecute;
    @InjectView(R.id.rl_checkbox)
    RelativeLayout rl_checkbox;
    @InjectView(R.id.iv_sence)
    ImageView ivSence;
    @InjectView(R.id.ll_todo)
    LinearLayout llTodo;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.include_right)
    ScenceView include_right;
    // Device type of the current device. It is read again in dealLogicAfterInitView and sent in
    // scene fetch, save and delete requests.
    private String devType = "";

    // Rows of the swipe list. It is replaced from appDataBaseHelper.getTimingList at setup and
    // again after a REQUESTTIMING result, and each time it is handed to the adapter.
    private List<TimingBeen> t_list;
    private ModeAdapter adapter;
    private ModeScenceAdapter adapterScence;
    // Page type from the application. sendExecuteCMD uses it to send the instruction as actionID
    // ("1") or as inst ("2").
    private String jumppage;

    // friendId of the current device. It is used in the scene list, timing order and cancel
    // requests, while execute requests use softApplication.getModelactivity_devID() instead.
    private String devID;
    // Copy of the adapter's selected timings, taken when the save button is pressed and read later
    // when the naming dialog is confirmed.
    private List<TimingBeen> selectedlist;// 选中的列表项
    private CustomDialog customDialog;// 弹窗
    private List<Model2Been> model2list; // 情景列表

    private ViewEditDialog editDialog;
    // Devices passed in through the "selectedList" extra. When this is null or empty, commands go
    // to a single device; otherwise every command is repeated for each entry.
    private List<FamilyInfoDevice> mDevices;
    // Timing last sent in multi-device mode. It is kept so the continue button (tag -1) can resend
    // it to the failed devices.
    private TimingBeen tembBB;
    // Cycle list used by the last multi-device scene open. It is reused with selectedPosition when
    // the continue button (tag 0) resends the scene.
    private Object mResutl;
    private SendAdapter sendAdapter;
    private CustomDialog customDialogSend;// 发送定时 弹窗
    private Button btnContinue;
    // Scene row of the last multi-device open. It stays -1 until one has happened.
    private int selectedPosition = -1;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.modelxml);
        // Injection must follow setContentView because every bound id is looked up in the layout
        // that was just set.
        ButterKnife.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Unchecked cast of the serializable extra. It is null when the extra is absent, which
        // selects the single-device paths.
        mDevices = (List<FamilyInfoDevice>) getIntent().getSerializableExtra("selectedList");
        // Created before any request can start, since every worker thread and Volley callback
        // posts its result through this handler.
        mInterfaceHandler = new SubInterfaceHandler(this);
        devType = softApplication.getDeviceBeen().devType;
        devID = softApplication.getDeviceBeen().friendId;
        t_list = new ArrayList<TimingBeen>();
        adapter = new ModeAdapter(softApplication);
        jumppage = softApplication.getDevicetype_jump();
        adapter.setType(jumppage);
        selectedlist = new ArrayList<TimingBeen>();
        // totalNum is the number of selected timings. With 0 selected only the add button shows.
        // With 1, the clear, delete and execute buttons show. With 2 or more, save replaces
        // execute and shows the count; for example, 3 selected labels it with the save text
        // followed by "(3)".
        adapter.setOnItemNumChangeListener(new ModeAdapter.OnItemNumChangeListener() {
            @Override
            public void onNumChanged(int totalNum) {
                if (totalNum <= 0) {
                    tvClear.setVisibility(View.INVISIBLE);
                    btnDelete.setVisibility(View.INVISIBLE);
                    btnAdd.setVisibility(View.VISIBLE);
                    btnExecute.setVisibility(View.GONE);
                    btnSave.setVisibility(View.GONE);
                } else if (totalNum == 1) {
                    tvClear.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.VISIBLE);
                    btnAdd.setVisibility(View.GONE);
                    btnExecute.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.GONE);
                } else {
                    tvClear.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.VISIBLE);
                    btnAdd.setVisibility(View.GONE);
                    btnExecute.setVisibility(View.GONE);
                    btnSave.setVisibility(View.VISIBLE);
                    btnSave.setText(getResources().getString(R.string._saveScence) + "(" + totalNum + ")");
                }

                // The select-all box is checked only when every row is selected. totalNum 0 is
                // tested first, so an empty list with 0 rows still leaves the box unchecked.
                if (totalNum == 0) {
                    model_checkbox.setChecked(false);
                } else if (totalNum == adapter.getCount()) {
                    model_checkbox.setChecked(true);
                } else {
                    model_checkbox.setChecked(false);
                }
            }
        });

        model2list = new ArrayList<Model2Been>();
        // The scene adapter is built with the logged-in user's id. Its rows come from model2list
        // only once getmodeCmd gets a reply.
        adapterScence = new ModeScenceAdapter(softApplication, softApplication.getUserInfo().user_id);
    }

    @Override
    public void initView() {
        // The activity itself is the listener for these views, and the ids are matched in
        // onClickEvent.
        findViewById(R.id.tv_common_back).setOnClickListener(this);
        // stopAll sits inside the timing order view, so it is found through viewTimeOrder rather
        // than through the activity.
        viewTimeOrder.findViewById(R.id.stopAll).setOnClickListener(this); // 停止指令

        btnAdd.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnExecute.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        tvClear.setOnClickListener(this); // 清除
        include_right.registReloadListener(this);
        viewTimeOrder.registReloadListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        rl_checkbox.setOnClickListener(this);
        // The empty view is added to the list's parent so it is part of the view hierarchy.
        // setEmptyView can then show it while the scene list has no rows.
        RelativeLayout emptyView = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ListView scenceListView = include_right.getListView();
        ((ViewGroup) scenceListView.getParent()).addView(emptyView);
        scenceListView.setEmptyView(emptyView);
        scenceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A tapped row expands its footer over 300 ms. Only for the last row does the list
                // scroll back to it after the same 300 ms, so the newly expanded footer is not
                // left below the screen edge.
                View footerView = view.findViewById(R.id.item_footer);
                ViewExpandAnimation viewExpandAnimation = new ViewExpandAnimation(footerView, 300);
                view.startAnimation(viewExpandAnimation);

                if (position == (parent.getCount() - 1)) {
                    include_right.getListView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            include_right.getListView().setSelection(position);
                        }
                    }, 300);
                }
            }
        });
        // Callbacks from the buttons inside each scene row. Every position refers to the same
        // model2list that the adapter was given.
        adapterScence.setOnButtonClickListener(new ModeScenceAdapter.OnButtonClickListener() {
            @Override
            public void onContentClicked(View view, final boolean isNeedScrollUp, final int position) {
                ViewExpandAnimation viewExpandAnimation = new ViewExpandAnimation(view, 300);
                view.startAnimation(viewExpandAnimation);
                // isNeedScrollUp comes from the adapter. The delayed setSelection waits out the
                // 300 ms expand animation before scrolling the row into view.
                if (isNeedScrollUp) {
                    include_right.getListView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            include_right.getListView().setSelection(position);
                        }
                    }, 300);
                }
            }

            @Override
            public void onSendClicked(final int position) {
            }

            @Override
            public void onDeletClicked(int position) {
                // The row is removed only when the server confirms, through DELE_MODEL in the
                // handler; a failed delete leaves the row in place.
                Model2Been bb = model2list.get(position);
                String operGroup = bb.getOperGroup();
                deletModel(operGroup, devType);
            }

            @Override
            public void onRecycleClicked(TextView viewFrom, View viewTo, int position) {
                // viewTo is measured if it has never been laid out, so the negative bottom margin
                // equals its real height. A hidden view therefore starts fully pushed out and
                // slides in, and its arrow turns down; a shown view gets the right-pointing arrow
                // and collapses.
                if (viewTo.getMeasuredHeight() == 0) {
                    CommonUtil.measureHeight(viewTo);
                }
                if (!viewTo.isShown()) {
                    RelativeLayout.LayoutParams mViewLayoutParams = (RelativeLayout.LayoutParams) viewTo.getLayoutParams();
                    mViewLayoutParams.bottomMargin = -viewTo.getMeasuredHeight();
                    Drawable right = getResources().getDrawable(R.drawable.arrows_todown);
                    right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                    viewFrom.setCompoundDrawables(null, null, right, null);
                } else {
                    Drawable right = getResources().getDrawable(R.drawable.arrows_toright);
                    right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                    viewFrom.setCompoundDrawables(null, null, right, null);
                }
                AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
                ViewExpandAnimationT viewExpandAnimation = new ViewExpandAnimationT(viewTo, 300);
                viewExpandAnimation.setInterpolator(accelerateDecelerateInterpolator);
                viewTo.startAnimation(viewExpandAnimation);
            }

            @Override
            public void onSwitchClicked(SceneWeekSetting view, View iv_switch, int position) {
                // The switch is flipped before the request goes out. The failure messages only
                // refresh the scene adapter, and it redraws the row.
                iv_switch.setSelected(!iv_switch.isSelected());
                Model2Been bb = model2list.get(position);
                // Execute requests use the application's stored device id rather than the devID
                // field.
                String devID = softApplication.getModelactivity_devID();// 设备ID
                String operGroup = bb.getOperGroup();// 场景ID
                String startTime = "";
                if (iv_switch.isSelected()) {
                    LogUtil.log("---- 打开周期 ----");
                    // With a week-setting view the cycle comes from view.getResult(). Without one,
                    // the bean's cycle list is copied into a JSONArray; for example [1, 3] is sent
                    // as [1, 3], and a null or empty list is sent as [7].
                    if (view != null) {
                        if (mDevices == null || mDevices.isEmpty()) {
                            sendExecuteModelCMD(devID, operGroup, startTime, view.getResult(), OPEN_SCENE, position);
                        } else {
                            // In multi-device mode the dialog is shown first with type 2, so a
                            // retry resends the scene. Position and cycle are stored for that
                            // retry before the scene is sent to every device.
                            showSendDialog(2);
                            selectedPosition = position;
                            mResutl = view.getResult();
                            handleDevicesMode(operGroup, startTime, position, view.getResult());
                        }
                    } else {
                        JSONArray ja = new JSONArray();
                        List<Integer> cycleList = bb.getCycleList();
                        if (cycleList == null || cycleList.isEmpty()) {
                            ja.add(7);
                        } else {
                            for (int i = 0; i < cycleList.size(); i++) {
                                Integer value = cycleList.get(i);
                                ja.add(value);
                            }
                        }
                        if (mDevices == null || mDevices.isEmpty()) {
                            sendExecuteModelCMD(devID, operGroup, startTime, ja, OPEN_SCENE, position);
                        } else {
                            showSendDialog(2);
                            selectedPosition = position;
                            mResutl = ja;
                            handleDevicesMode(operGroup, startTime, position, ja);
                        }
                    }
                } else {
                    // Closing sends an empty cycle list and always targets the single application
                    // device id, even when mDevices is set.
                    JSONArray jsonArray = new JSONArray();
                    sendExecuteModelCMD(devID, operGroup, startTime, jsonArray, CLOSE_SCENE, position);
                    LogUtil.log("---- 关闭周期 ----");
                }
            }

            @Override
            public void onEditClicked(int position) {
                // Opens the edit dialog with the row's current cycle list. The dialog hands the
                // position back through onConfirmClicked.
                Model2Been item = (Model2Been) adapterScence.getItem(position);
                showEditdialogT(position, item.getCycleList());
            }

        });
        // After the list callbacks are in place, the scene list and timing order are requested
        // from the network, and then local timings are loaded from the database with the "all"
        // filter for this device type.
        devType = softApplication.getDeviceBeen().devType;
        initSwpieListView();
        getmodeCmd();
        getTimeOrderList();
        t_list = appDataBaseHelper.getTimingList(db, "all", softApplication.getDeviceBeen().devType);
        adapter.setDatalist(t_list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // Passes the current scene list and the application's device id to the core service binder. It
    // does nothing while no binder is available.
    private void handleSence() {
        SmartConditionCoreService.CoreBind coreBind = CoreServiceHanlder.getInstance().getCoreBind();
        if (coreBind != null) {
            coreBind.sendSence(model2list, softApplication.getModelactivity_devID());
        }
    }

    /**
     * 初始化swipelistview
     */
    private void initSwpieListView() {
        // Same empty-view setup as the scene list. The first child of the view is a TextView whose
        // text is replaced for the timings list.
        RelativeLayout emptyView = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_empty, null);
        ((TextView) emptyView.getChildAt(0)).setText("您还未添加属于自己的定时");
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((ViewGroup) modelxml_lv.getParent()).addView(emptyView);
        modelxml_lv.setEmptyView(emptyView);
        modelxml_lv.setAdapter(adapter);
        // Every row gets two menu items: index 0 is the edit item and index 1 is the delete item.
        // Those indexes are what onMenuItemClick switches on.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
                // set item width
                openItem.setWidth(DensityUtil.dip2px(getApplicationContext(), 90));
                // set item title
                openItem.setTitle("修改");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtil.dip2px(softApplication, 90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        modelxml_lv.setMenuCreator(swipeMenuCreator);
        modelxml_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        LogUtil.log("修改");
                        // Guards t_list.get(position) against an empty list before an edit.
                        if (t_list == null || t_list.size() == 0) {
                            return false;
                        }
                        Intent intent;
                        Bundle bundle;
                        TimingBeen bb = t_list.get(position);// 获取要修改的定时
                        String time2 = bb.getTime2(); // 判断即将要修改的是定时还是定延时还是NOW
                        // Only the CERT, DELAY and IMME kinds open SetTimeActivity for editing.
                        // Any other kind, such as a timing with an end time, shows a toast and
                        // leaves the switch, so no page is started.
                        if ("CERT".equals(time2)) {
                            intent = new Intent(ModelActivity.this, SetTimeActivity.class);
                        } else if ("DELAY".equals(time2)) {
                            intent = new Intent(ModelActivity.this, SetTimeActivity.class);
                        } else if ("IMME".equals(time2)) {
                            intent = new Intent(ModelActivity.this, SetTimeActivity.class);
                        } else {
                            intent = new Intent(ModelActivity.this, TimingActivity.class);
                            showToastHandle("该定时不支持修改");
                            break;
                        }

                        bundle = new Bundle();
                        bundle.putString("t_id", bb.getT_id());
                        bundle.putString("time1", bb.getTime1());
                        // The time2 value has its trailing unit text removed before it is passed
                        // on.
                        bundle.putString("time2", bb.getTime2().replace("分钟", ""));
                        bundle.putString("code", bb.getCode());
                        bundle.putString("mode", bb.getMode());
                        bundle.putString("tem", bb.getTemperature());
                        bundle.putString("wind_direction", bb.getWind_direction());
                        bundle.putString("wind_speed", bb.getWind_speed());
                        intent.putExtras(bundle);
                        // Marks the page as edit mode. When SetTimeActivity returns RESULT_OK,
                        // onActivityResult reloads the list through REQUESTTIMING.
                        intent.putExtra(STR_JUMP_PAGE_UPDATA, JUMP_PAGE_UPDATA); // 状态通知：修改
                        startActivityForResult(intent, REQUESTTIMING);
                        break;
                    case 1:
                        LogUtil.log("删除");
                        // The timing is deleted by its t_id taken from the adapter's own data
                        // list. The adapter also receives the position, so it can drop the row.
                        String t_id = adapter.getDatalist().get(position).getT_id();
                        adapter.deletItem(t_id, position);
                        break;
                }
                return false;
            }
        });
    }

	/* xml中三个按钮中,一个按钮都有被选中时,按钮上不显示数字,当两个(包含两个)以上被选中,按钮上再次添加数字,表示时选中了多少项 */

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Each of the three show methods shows its own panel, hides the other two, and colours its
    // tab's line and text green while the others turn transparent and white. Nothing happens if
    // the panel is already shown.
    @OnClick(R.id.ll_time)
    public void showTime() {
        if (!include_left.isShown()) {
            include_left.setVisibility(View.VISIBLE);
            include_right.setVisibility(View.GONE);
            viewTimeOrder.setVisibility(View.GONE);
            ivTime.setBackgroundResource(R.drawable.line_mode_green);
            ivSence.setBackgroundResource(R.drawable.line_mode_transparent);
            ivTodo.setBackgroundResource(R.drawable.line_mode_transparent);
            tvTime.setTextColor(getResources().getColor(R.color.primary_green));
            tvSence.setTextColor(getResources().getColor(R.color.white));
            tvTodo.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @OnClick(R.id.ll_sence)
    public void showSence() {
        if (!include_right.isShown()) {
            include_left.setVisibility(View.GONE);
            include_right.setVisibility(View.VISIBLE);
            viewTimeOrder.setVisibility(View.GONE);
            ivTime.setBackgroundResource(R.drawable.line_mode_transparent);
            ivSence.setBackgroundResource(R.drawable.line_mode_green);
            ivTodo.setBackgroundResource(R.drawable.line_mode_transparent);
            tvTime.setTextColor(getResources().getColor(R.color.white));
            tvSence.setTextColor(getResources().getColor(R.color.primary_green));
            tvTodo.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @OnClick(R.id.ll_todo)
    public void showTodo() {
        if (!viewTimeOrder.isShown()) {
            include_left.setVisibility(View.GONE);
            include_right.setVisibility(View.GONE);
            viewTimeOrder.setVisibility(View.VISIBLE);
            ivTime.setBackgroundResource(R.drawable.line_mode_transparent);
            ivSence.setBackgroundResource(R.drawable.line_mode_transparent);
            ivTodo.setBackgroundResource(R.drawable.line_mode_green);
            tvTime.setTextColor(getResources().getColor(R.color.white));
            tvSence.setTextColor(getResources().getColor(R.color.white));
            tvTodo.setTextColor(getResources().getColor(R.color.primary_green));
        }
    }


    @Override
    public void onClickEvent(View view) {
        // Handles every click routed to the activity, including the buttons in the dialogs built
        // by showDialog and showSendDialog.
        switch (view.getId()) {
            case R.id.tv_common_back:
                finish();
                break;

            case R.id.btn_continue:
                if (customDialogSend != null) {
                    // SendAdapter.checkAllStatus sets the tag. 1 means every device succeeded, so
                    // the dialog closes. 0 resends the scene to the failed devices. -1 resends
                    // tembBB to the failed devices.
                    int tag = (Integer) btnContinue.getTag();
                    if (tag == 1) { // 发送成功
                        customDialogSend.dismiss();
                    } else if (tag == 0) { // 发送场景有失败的
                        Model2Been bb = model2list.get(selectedPosition);
                        String operGroup = bb.getOperGroup();// 场景ID
                        String startTime = "";
                        handleDevicesMode(operGroup, startTime, selectedPosition, mResutl, 0);
                    } else if (tag == -1) { // 有失败的
                        handleDevicesTime(tembBB, 0);
                    }
                }
                break;
            // stopAll only opens the confirmation dialog. The cancel request runs from tv_yes with
            // the range selected in viewTimeOrder.
            case R.id.stopAll:
                showDialog();
                break;
            case R.id.tv_yes:
                dismissDialog();
                cancleTimingOrder(viewTimeOrder.getSelectSection());
                break;
            case R.id.tv_false:
                dismissDialog();
                break;
            case R.id.rl_checkbox: // 全选
                if (t_list == null || t_list.size() == 0) { // 列表为空时不处理
                    return;
                }
                // Flips the box and then applies its new state to every row, so a tap on the
                // surrounding layout acts like a tap on the box.
                model_checkbox.setChecked(model_checkbox.isChecked() ? false : true);
                adapter.isCheckAll(model_checkbox.isChecked());
                break;

            case R.id.tv_clear: // 清除
                if (t_list == null || t_list.size() == 0) { // 列表为空时不处理
                    return;
                }
                // Clearing always unchecks the box first, and then clears every row's selection
                // through isCheckAll(false).
                model_checkbox.setChecked(false);
                adapter.isCheckAll(model_checkbox.isChecked());
                break;

            case R.id.modelxml_delete01:
                adapter.deletItem();
                break;
            case R.id.modelxml_add:
                // canClickItem keeps quick repeated taps from opening several SetTimeActivity
                // pages.
                if (CommonUtil.canClickItem()) { // 防止点太快开启多个页面
                    Intent intent = new Intent(ModelActivity.this, SetTimeActivity.class);
                    intent.putExtra(STR_JUMP_PAGE_UPDATA, "1"); // 状态通知：添加
                    startActivityForResult(intent, REQUESTTIMING);
                }

                break;
            case R.id.modelxml_yes:
                docmd(); // 执行所选任务
                break;
            case R.id.modelxml_save:
                // The selection is copied here because the naming dialog's confirm callback runs
                // later and reads selectedlist, not the adapter.
                ArrayList<TimingBeen> indexArray = adapter.getIndexArray();
                selectedlist.clear();
                for (int i = 0; i < indexArray.size(); i++) {
                    TimingBeen bb = indexArray.get(i);
                    selectedlist.add(bb);
                }
                showfillinDialog("请命名和填写描述");
                break;
        }
    }

    // Nulling the field makes the next showDialog call build a fresh dialog.
    private void dismissDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
    }

    private void showDialog() {
        if (customDialog == null) {
            // The dialog width is six sevenths of the screen width in integer pixels; for example,
            // a 1080-pixel screen gives 1080 * 6 / 7 = 925.
            int width = DensityUtil.getWidth(softApplication) * 6 / 7;
            customDialog = new CustomDialog(ModelActivity.this, R.layout.dialog_logout, width, R.style.dialog);
            customDialog.setCanceledOnTouchOutside(false);
            ((TextView) customDialog.findViewById(R.id.tv_content)).setText("确定要清除所有的定时任务!");

            TextView tv_yes = (TextView) customDialog.findViewById(R.id.tv_yes);
            tv_yes.setOnClickListener(this);
            tv_yes.setText("确认");
            TextView tv_false = (TextView) customDialog.findViewById(R.id.tv_false);
            tv_false.setOnClickListener(this);
            tv_false.setText("取消");
        }

        customDialog.show();
    }

    /**
     * 显示保存场景弹窗
     *
     * @param string
     */
    private void showfillinDialog(String string) {
        // The name and description are read and trimmed only when the positive button is pressed,
        // and then passed on with selectedlist.
        View m_view = LayoutInflater.from(ModelActivity.this).inflate(R.layout.model_ev, null);
        final EditText model_ev_name = (EditText) m_view.findViewById(R.id.model_ev_name);
        final EditText model_ev_info = (EditText) m_view.findViewById(R.id.model_ev_info);

        AlertDialog dialog = new AlertDialog.Builder(ModelActivity.this).setTitle(string).setView(m_view).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // 保存场景到服务端
                String name = model_ev_name.getText().toString().trim();
                String info = model_ev_info.getText().toString().trim();
                savemodeltoservce(name, info, selectedlist);
            }
        }).create();

        dialog.show();

    }

    /**
     * 保存场景到服务器
     *
     * @param name
     * @param info
     * @param timings
     */
    protected void savemodeltoservce(final String name, final String info, final List<TimingBeen> timings) {
        // With a null list nothing is sent. Otherwise the ADA0 request is built and posted on a
        // new cached thread pool, off the UI thread.
        if (timings != null) {
            Executors.newCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    JSONObject jb = new JSONObject();
                    jb.put("CMD", "ADA0");
                    jb.put("wifiMAC", softApplication.getWifimac());
                    jb.put("sender", SoftApplication.softApplication.getUserInfo().user_id);
                    jb.put("IMGroup", "");
                    jb.put("devType", devType);
                    jb.put("groupName", name);
                    jb.put("note", info);
                    JSONArray array = new JSONArray();
                    try {
                        for (int i = 0; i < timings.size(); i++) {
                            TimingBeen bb = timings.get(i);
                            String hoursandmin = bb.getTime1(); // 获取开始时间,如:18:50
                            String inst = "0";// 当设置定时执行的时候使用
                            String duration = bb.getTime2(); // 当设置延时执行的时候使用
                            // Each timing becomes one or two entries in instList. CERT sends its
                            // time1 as a timestamp. DELAY sends time1's minute count times 60 as a
                            // duration; for example, 30 minutes becomes "1800". IMME sends
                            // duration "0". Any other kind sends a start entry plus an inst "0"
                            // entry at the end time.
                            if ("CERT".equals(bb.getTime2())) {// 定时执行
                                JSONObject ob = new JSONObject();
                                ob.put("inst", bb.getCode());
                                ob.put("exeTime", SimpleUtil.string2Timestamp4(bb.getTime1()));
                                array.add(ob);
                            } else if ("DELAY".equals(bb.getTime2())) {// 延时执行
                                JSONObject ob = new JSONObject();
                                ob.put("inst", bb.getCode());
                                ob.put("exeTime", "");
                                ob.put("duration", CommonUtil.pairMinuteNum(bb.getTime1()) * 60 + "");
                                array.add(ob);
                            } else if ("IMME".equals(bb.getTime2())) {// 立即执行
                                JSONObject ob = new JSONObject();
                                ob.put("inst", bb.getCode());
                                ob.put("exeTime", "");
                                ob.put("duration", "0");
                                array.add(ob);
                            } else {// 按周期执行
                                String time2 = "";// 临时存放时间
                                JSONObject ob = new JSONObject();
                                ob.put("inst", bb.getCode());
                                ob.put("exeTime", SimpleUtil.string2Timestamp4(bb.getTime1()));
                                array.add(ob);
                                // If time2 contains ":", it is taken as the end time with the
                                // colon removed; for example, "19:30" becomes "1930". Otherwise
                                // time2 is a minute count added to time1, and `seconds` holds
                                // minutes. For example, "18:50" plus "20" gives 70, which becomes
                                // hour 19 and minute 10. "23:50" plus "15" gives 65, so the hour
                                // becomes 24 and then 0, and the minute 5.
                                if (duration.contains(":")) {
                                    time2 = duration.replace(":", "");
                                } else {
                                    if (hoursandmin != null && !"".equals(hoursandmin)) {
                                        String[] ss = hoursandmin.split(":");
                                        int hourss = Integer.parseInt(ss[0]);
                                        int seconds = Integer.parseInt(ss[1]) + Integer.parseInt(bb.getTime2());
                                        if (seconds > 59) {
                                            hourss += seconds / 60;
                                            if (hourss >= 24) {
                                                hourss -= 24;
                                            }
                                            seconds = seconds % 60;
                                        }
                                        time2 = StringUtil.addZreoIfLessThanTen(hourss) + StringUtil.addZreoIfLessThanTen(seconds);
                                    }
                                }
                                JSONObject ob1 = new JSONObject();
                                ob1.put("inst", inst);
                                ob1.put("exeTime", time2);
                                array.add(ob1);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    jb.put("instList", array);
                    showProgress("保存情景");
                    String requestPost = HttpRequestUtil.requestPost(jb.toJSONString());
                    // An empty reply only shows a toast. Any parsed reply goes to the handler as
                    // SAVE_MODEL, where RTN decides between success and failure.
                    if (StringUtil.isNullOrEmpty(requestPost)) {
                        showToastHandle("请求超时");
                    } else {
                        GetAddModlesParser parser = new GetAddModlesParser();
                        SubBaseResponse response = parser.parse(requestPost);
                        mInterfaceHandler.obtainMessage(SAVE_MODEL, response).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * 服务器执行定时发送指令
     *
     * @param bb
     * @param devID
     */
    private void docmd(TimingBeen bb, String devID) {
        // Sends the timing to one device. CERT is sent at time1 with no duration. DELAY is sent
        // with time1's minute count times 60 seconds, and IMME with duration 0. Any other kind
        // sends its instruction at time1 and then instruction "0" at the end time.
        if (bb != null) {
            String sender = softApplication.getUserInfo().user_id;
            String exeTime;// 执行时间-,如2014113217:40
            String duration = bb.getTime2(); // 当设置延时执行的时候使用
            String inst = bb.getCode();// 指令
            if ("CERT".equals(duration)) {// 按时间执行
                exeTime = CommonUtil.checkExetime(bb.getTime1());
                sendExecuteCMD(devID, inst, exeTime, sender);
            } else if ("DELAY".equals(duration)) {// 延时执行
                sendExecuteCMD(devID, inst, "", sender, CommonUtil.pairMinuteNum(bb.getTime1()) * 60);
            } else if ("IMME".equals(duration)) {// 立即执行
                sendExecuteCMD(devID, inst, "", sender, 0);
            } else {// 按周期执行
                exeTime = CommonUtil.checkExetime(bb.getTime1());
                sendExecuteCMD(devID, inst, exeTime, sender);

                inst = "0";// 停止指令
                String time;
                // A time2 containing ":" is used as the end time as it is. Otherwise its minutes
                // are added to time1 and the result is joined without padding; for example,
                // "18:50" plus "15" gives 65, which becomes "19:5" before checkExetime.
                if (duration.contains(":")) {
                    time = bb.getTime2();
                } else {
                    String hoursandmin = bb.getTime1(); // 获取开始时间,如:18:50
                    int seconds = 0;
                    int hourss = 0;
                    if (hoursandmin != null && !"".equals(hoursandmin)) {
                        String[] ss = hoursandmin.split(":");
                        hourss = Integer.parseInt(ss[0]);
                        seconds = Integer.parseInt(ss[1]) + Integer.parseInt(duration);
                        if (seconds > 59) {
                            hourss += seconds / 60;
                            seconds = seconds % 60;
                        }
                    }
                    time = hourss + ":" + seconds;
                }
                exeTime = CommonUtil.checkExetime(time);
                sendExecuteCMD(devID, inst, exeTime, sender);
            }
        }
    }

    /**
     * 执行定时发送指令
     */
    private void docmd() {
        // Reads the selected timings from the adapter. An empty selection stops here with a toast.
        ArrayList<TimingBeen> indexArray = adapter.getIndexArray();

        if (indexArray == null || indexArray.size() == 0) {
            ToastUtil.showToast(softApplication, "请选择一个定时");
            return;
        }

        for (int i = 0; i < indexArray.size(); i++) {
            TimingBeen bb = indexArray.get(i);
            String devID = softApplication.getModelactivity_devID();// 设备ID
            // With no device list, each timing goes to the application device id. Otherwise tembBB
            // and the dialog (type 1) are reset for each timing, and the timing is sent to every
            // device.
            if (mDevices == null || mDevices.isEmpty()) {
                docmd(bb, devID);
            } else {
                tembBB = bb;
                showSendDialog(1);
                handleDevicesTime(bb);
            }
        }
    }

    /**
     * 发送执行指令
     *
     * @param devID
     * @param inst
     * @param exeTime
     * @param sender
     */
    private void sendExecuteCMD(String devID, String inst, String exeTime, String sender) {
        // This overload passes a null duration, which the five-argument version writes into the
        // JSON as null rather than as a string.
        sendExecuteCMD(devID, inst, exeTime, sender, null);
    }

    /**
     * 发送执行指令
     *
     * @param devID
     * @param inst
     * @param exeTime
     * @param sender
     * @param duration_time
     */
    private void sendExecuteCMD(final String devID, final String inst, final String exeTime, final String sender, final Integer duration_time) {
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jb = new JSONObject();
                jb.put("CMD", "AEA0");
                jb.put("wifiMAC", softApplication.getWifimac());
                jb.put("sender", SoftApplication.softApplication.getUserInfo().user_id);
                jb.put("IMGroup", "");
                jb.put("devID", devID);
                jb.put("exeTime", exeTime);
                // For jumppage "1" the instruction travels as actionID with an empty inst. For "2"
                // it travels as inst. Any other value sends neither field.
                if ("1".equals(jumppage)) { // 如果是场景,则传action
                    jb.put("actionID", inst);
                    jb.put("inst", "");
                } else if ("2".equals(jumppage)) { // 如果是定时传指令
                    jb.put("inst", inst);
                }

                // A non-null duration is sent as its decimal string, for example 1800 as "1800".
                jb.put("duration", duration_time == null ? duration_time : duration_time + "");
                showProgress("发送定时");
                String requestPost = HttpRequestUtil.requestPost(jb.toJSONString());
                // An empty reply marks this device failed. Any parsed reply posts SEND_TIME for
                // the RTN check and also marks the device complete, whatever RTN says.
                if (StringUtil.isNullOrEmpty(requestPost)) {
                    showToastHandle("定时发送失败");
                    mInterfaceHandler.obtainMessage(SEND_TIME_FAIL_DEVID, devID).sendToTarget();
                } else {
                    GetExecuteCmdParser parser = new GetExecuteCmdParser();
                    SubBaseResponse response = parser.parse(requestPost);
                    mInterfaceHandler.obtainMessage(SEND_TIME, response).sendToTarget();
                    mInterfaceHandler.obtainMessage(SEND_TIME_SUCC_DEVID, devID).sendToTarget();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies to REQUESTTIMING reload the timings from the database. Cancelled
        // edits leave the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTTIMING:
                    t_list = appDataBaseHelper.getTimingList(db, "all", softApplication.getDeviceBeen().devType);
                    adapter.setDatalist(t_list);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

    }

    // Runs the UI side of every background request, keyed by the codes above.
    protected class SubInterfaceHandler extends BaseActivity.InterfaceHandler {

        public SubInterfaceHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // canGoNext gates every message before the base handler and the cases here run.
            if (!canGoNext()) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case DELE_MODEL:// 删除场景
                    String operGroup = (String) msg.obj;
                    // Removes the scene by its operGroup rather than by position, because rows may
                    // have shifted while the request ran.
                    adapterScence.removeItem(operGroup);
                    break;
                case SAVE_MODEL:
                    dismissProgress();
                    SubBaseResponse saveResult = (SubBaseResponse) msg.obj;
                    // ADB0 is the success RTN for a save. On success the timing selection is
                    // cleared and the scene list is fetched again so the new scene appears.
                    if ("ADB0".equals(saveResult.RTN)) {
                        ToastUtil.showToast(getApplicationContext(), "保存模式到服务器成功");
                        adapter.clearIndexArray();
                        getmodeCmd();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "保存模式到服务器失败");
                    }
                    break;
                case SEND_TIME:// 服务器返回执行定时成功或失败
                    dismissProgress();
                    SubBaseResponse sendResult = (SubBaseResponse) msg.obj;
                    // On AEB0 the selection is cleared, and showTimeOrder refetches the order list
                    // and switches to its tab.
                    if ("AEB0".equals(sendResult.RTN)) {
                        ToastUtil.showToast(softApplication, "定时发送成功");
                        adapter.clearIndexArray();
                        // 刷新定时排序
                        showTimeOrder();
                    } else {
                        ToastUtil.showToast(softApplication, "发送失败：" + sendResult.Content);
                    }
                    break;

                case CANCLE_ALL:
                    dismissProgress();
                    TimingOrderResponse restult = (TimingOrderResponse) msg.obj;
                    // ABB0 means the cancel succeeded, and viewTimeOrder is then told through
                    // cancleSucc.
                    if ("ABB0".equals(restult.RTN)) {
                        ToastUtil.showToast(getApplicationContext(), "取消成功");
                        viewTimeOrder.cancleSucc();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "取消失败");
                    }
                    break;
                // The row is re-read from the adapter by position to build the analytics event
                // name "S_" plus its operGroup. The order tab is refreshed, the edit dialog is
                // told of success, and the row is marked open.
                case OPEN_SCENE_SUCC:
                    int position = (Integer) msg.obj;
                    Model2Been model2Been = (Model2Been) adapterScence.getItem(position);
                    MobclickAgent.onEvent(softApplication, "S_" + model2Been.getOperGroup());
                    showTimeOrder();
                    if (editDialog != null) {
                        editDialog.showSucc();
                    }
                    adapterScence.setItemState(position, true);
                    break;
                case CLOSE_SCENE_SUCC:
                    position = (Integer) msg.obj;
                    adapterScence.setItemState(position, false);
                    break;
                case OPEN_SCENE_FAIL:
                    int pos = (Integer) msg.obj;
                    // Both failure cases only redraw the scene rows; CLOSE_SCENE_FAIL also shows
                    // the edit dialog's failure state.
                    adapterScence.notifyDataSetChanged();
                    break;
                case CLOSE_SCENE_FAIL:
                    int pos1 = (Integer) msg.obj;
                    if (editDialog != null) {
                        editDialog.showFail();
                    }
                    adapterScence.notifyDataSetChanged();
                    break;
                // Success and failure of opens and sends share one path: msg.obj is the device id,
                // and SendAdapter is updated only after showSendDialog has created it.
                case OPEN_SCENE_SUCC_DEVID:
                case SEND_TIME_SUCC_DEVID:
                    String devId = (String) msg.obj;
                    if (sendAdapter != null) {
                        sendAdapter.showCompleteDevice(devId);
                    }
                    break;
                case OPEN_SCENE_FAIL_DEVID:
                case SEND_TIME_FAIL_DEVID:
                    devId = (String) msg.obj;
                    if (sendAdapter != null) {
                        sendAdapter.showFailedDevice(devId);
                    }
                    break;
            }
        }
    }

    private void dismissEditDialog() {
        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
        }
    }

    /**
     * 显示新样式的Edit弹窗
     *
     * @param list
     */
    private void showEditdialogT(int position, List<Integer> list) {
        // The dialog and its confirm listener are built once. Only the position and the displayed
        // cycle list change on later calls.
        if (editDialog == null) {
            editDialog = new ViewEditDialog(this, R.style.dialog);
            editDialog.setEditDialogButtonClickListener(new ViewEditDialog.OnEditDialogButtonClickListener() {
                // 点击确定
                @Override
                public void onConfirmClicked(List<Integer> result, Object ja, int position) {
                    Model2Been bb = (Model2Been) adapterScence.getItem(position);
                    String devID = softApplication.getModelactivity_devID();// 设备ID
                    String operGroup = bb.getOperGroup();// 场景ID
                    String startTime = "";
                    // Confirming always opens the scene on the single application device id. The
                    // bean's cycle list and open flag are updated before the server replies, and
                    // the dialog shows progress until the handler calls showSucc or showFail.
                    sendExecuteModelCMD(devID, operGroup, startTime, ja, OPEN_SCENE, position);
                    bb.setCycleList(result);
                    bb.setOpen(true);
                    adapterScence.notifyDataSetChanged();
                    editDialog.showProgress();
                }
            });
        }
        editDialog.setPosition(position);
        editDialog.initDisplay(list);
        editDialog.show();
    }

    // Lists one row per entry of mDevices, showing its name and a status taken from the completed
    // and failed id lists.
    class SendAdapter extends BaseAdapter {

        /**
         * 1 for a timing send and 2 for a scene open. It decides the retry tag that checkAllStatus
         * puts on btnContinue.
         */
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            // Returns 0 rows while mDevices is null.
            return mDevices == null ? 0 : mDevices.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private ArrayList<String> completedDevices = new ArrayList<String>();
        private ArrayList<String> failedDevices = new ArrayList<String>();

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_send_model, parent, false);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FamilyInfoDevice familyInfoDevice = mDevices.get(position);
            holder.tvName.setText(familyInfoDevice.devName);
            // A device in neither list is still pending and shows the sending text.
            if (completedDevices.contains(familyInfoDevice.devID)) {
                holder.tvStatus.setText("完成");
            } else if (failedDevices.contains(familyInfoDevice.devID)) {
                holder.tvStatus.setText("失败");
            } else {
                holder.tvStatus.setText("发送中...");
            }
            return convertView;
        }

        public void showCompleteDevice(String deviceId) {
            // Removing the id from the other list first keeps each id in at most one list, so a
            // retry that succeeds moves a failed device to completed.
            failedDevices.remove(deviceId);
            if (!completedDevices.contains(deviceId)) {
                completedDevices.add(deviceId);
            }
            notifyDataSetChanged();
            // 判断是否发送完成
            checkAllStatus();
        }

        public void showFailedDevice(String deviceId) {
            completedDevices.remove(deviceId);
            if (!failedDevices.contains(deviceId)) {
                failedDevices.add(deviceId);
            }
            notifyDataSetChanged();
            // 判断是否发送完成
            checkAllStatus();
        }

        public void checkAllStatus() {
            // The send is finished when the two lists together hold as many ids as mDevices has
            // entries. For example, with 3 devices, 2 completed and 1 failed, the button is
            // enabled with the resend text and tag 0 or -1. Until then it stays disabled.
            if (failedDevices.size() + completedDevices.size() == mDevices.size()) {
                btnContinue.setEnabled(true);
                if (failedDevices.size() == 0) {
                    btnContinue.setText("完成");
                    btnContinue.setTag(1);
                } else {
                    btnContinue.setText("继续发送");
                    if (type == 2) {
                        btnContinue.setTag(0);
                    } else {
                        btnContinue.setTag(-1);
                    }
                }
            } else {
                btnContinue.setEnabled(false);
                btnContinue.setText("发送中...");
            }
        }

        private class ViewHolder {
            TextView tvName;
            TextView tvStatus;
        }

    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed and pending Volley requests with this activity's tag are
        // cancelled. Worker threads already started are not stopped.
        super.onDestroy();
        dismissDialog();
        dismissEditDialog();
        VolleyHelper.cancelAllRequests(softApplication, requestTag);
    }

    // Tag shared by every Volley request of this activity, so onDestroy can cancel all of them
    // together.
    private String requestTag = ModelActivity.class.getSimpleName();

    /**
     * 请求服务器获取情景列表
     */
    public void getmodeCmd() {
        // Without a network the scene panel shows its error state and no request is made.
        // Otherwise an ACA0 request with devType is queued.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToastHandle(R.string.network_is_not_available);
            include_right.showError();
        } else {
            include_right.showLoading();
            String url = CommonUtil.getServerAddr();
            JSONObject commonRequest = CommonUtil.getCommonRequest("ACA0", sharedp.getUserId(), sharedp.getCurrentAccount(), devID);
            commonRequest.put("devType", devType);
            String body = commonRequest.toJSONString();
            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    include_right.showContent();
                    GetModeParser mModeParser = new GetModeParser();
                    GetModeResponse result = mModeParser.parse(response.toString());
                    // The list is replaced only on an ACB0 reply; any other reply keeps the
                    // previous model2list. Either way the adapter is given the list again and
                    // reattached.
                    if ("ACB0".equals(result.RTN)) {
                        model2list = result.model2list;
                    }
                    adapterScence.setModel2list(model2list);
                    include_right.getListView().setAdapter(adapterScence);
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    include_right.showError();
                }
            };

            JsonObjectRequest request = new JsonObjectRequest(url, body, listener, errorListener);
            VolleyHelper.addRequest(softApplication, request, requestTag);
        }
    }

    /**
     * 请求服务器获取定时排序
     */
    public void getTimeOrderList() {
        // Same pattern for the timing order panel, using a D8A0 request that asks for "CMDList".
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToastHandle(R.string.network_is_not_available);
            viewTimeOrder.showError();
        } else {
            viewTimeOrder.showLoading();
            String url = CommonUtil.getServerAddr();
            JSONObject commonRequest = CommonUtil.getCommonRequest("D8A0", sharedp.getUserId(), sharedp.getCurrentAccount(), devID);
            commonRequest.put("return", "CMDList");
            String body = commonRequest.toJSONString();
            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject response) {
                    viewTimeOrder.showContent();
                    TimingOrderParser parser = new TimingOrderParser();
                    TimingOrderResponse timeOrderResult = parser.parse(response.toJSONString());
                    // Only a D8B0 reply fills the panel. Other replies leave its previous content.
                    if ("D8B0".equals(timeOrderResult.RTN)) {
                        viewTimeOrder.setAdapter(timeOrderResult, softApplication.getDeviceBeen().devType);
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    viewTimeOrder.showError();
                }
            };
            JsonObjectRequest request = new JsonObjectRequest(url, body, listener, errorListener);
            VolleyHelper.addRequest(softApplication, request, requestTag);
        }
    }

    /**
     * 终止服务器上所有指定定时的指令
     *
     * @param selectedOrder
     */
    private void cancleTimingOrder(final ArrayList<InstBean> selectedOrder) {
        // Cancels the range spanned by the selection, which must hold at least one item.
        // beforeTime comes from the last selected item and afterTime from the first.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToastHandle(R.string.network_is_not_available);
        } else {
            // ABA0#devID#beforeTime#afterTime#sender#userID
            Executors.newCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    showProgress("取消中", false);
                    JSONObject jb = new JSONObject();
                    jb.put("CMD", "ABA0");
                    jb.put("devID", devID);
                    jb.put("beforeTime", selectedOrder.get(selectedOrder.size() - 1).getExeTime());
                    jb.put("afterTime", selectedOrder.get(0).getExeTime());
                    jb.put("sender", SoftApplication.softApplication.getUserInfo().user_id);
                    jb.put("userID", softApplication.getUserInfo().user_id);
                    jb.put("wifiMAC", softApplication.getWifimac());
                    jb.put("IMGroup", "");
                    String requestPost = HttpRequestUtil.requestPost(jb.toJSONString());
                    if (StringUtil.isNullOrEmpty(requestPost)) {
                        showToastHandle("请求超时");
                    } else {
                        TimingOrderParser parser = new TimingOrderParser();
                        TimingOrderResponse response = parser.parse(requestPost);
                        mInterfaceHandler.obtainMessage(CANCLE_ALL, response).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * 显示定时排序View
     */
    private void showTimeOrder() {
        // The order list is fetched again and llTodo's click handler switches to that tab, so the
        // user sees the refreshed list.
        getTimeOrderList();
        llTodo.performClick();
    }

    /**
     * 删除指定情景
     *
     * @param operGroup
     * @param devType
     */
    public void deletModel(final String operGroup, final String devType) {
        // Sends an AHA0 delete on a background thread. Only an AHB0 reply posts DELE_MODEL, so the
        // row stays until the server confirms.
        Executors.newCachedThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                JSONObject jb = new JSONObject();
                jb.put("CMD", "AHA0");
                jb.put("wifiMAC", softApplication.getWifimac());
                jb.put("sender", SoftApplication.softApplication.getUserInfo().user_id);
                jb.put("IMGroup", "");
                jb.put("operGroup", operGroup);
                jb.put("devType", devType);
                String requestPost = HttpRequestUtil.requestPost(jb.toJSONString());
                if (StringUtil.isNullOrEmpty(requestPost)) {
                    showToastHandle("请求超时");
                } else {
                    SubBaseParser parser = new SubBaseParser();
                    SubBaseResponse response = (SubBaseResponse) parser.parse(requestPost);
                    if ("AHB0".equals(response.RTN)) {
                        mInterfaceHandler.obtainMessage(DELE_MODEL, operGroup).sendToTarget();

                    } else {
                        showToastHandle("删除失败");
                    }
                }
            }
        });

    }

    /**
     * 发送执行场景指令
     */
    private void sendExecuteModelCMD(final String devID, final String operGroup, final String startTime, final Object cycleList, final int what, final int position) {
        // Offline requests fail at once. An open posts both the row and per-device failure, while
        // a close posts only the row failure.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToastHandle(R.string.network_is_not_available);
            if (what == OPEN_SCENE) {
                mInterfaceHandler.obtainMessage(OPEN_SCENE_FAIL, position).sendToTarget();
                mInterfaceHandler.obtainMessage(OPEN_SCENE_FAIL_DEVID, devID).sendToTarget();
            } else {
                mInterfaceHandler.obtainMessage(CLOSE_SCENE_FAIL, position).sendToTarget();
            }
        } else {
            Executors.newCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    if (what == OPEN_SCENE) {
                        showProgress("努力打开中...");
                    } else {
                        showProgress("努力关闭中...");
                    }
                    JSONObject jb = new JSONObject();
                    jb.put("CMD", "AFA0");
                    jb.put("wifiMAC", softApplication.getWifimac());
                    jb.put("sender", sharedp.getUserId());
                    jb.put("IMGroup", "");
                    jb.put("devID", devID);
                    jb.put("operGroup", operGroup);
                    jb.put("startTime", startTime);
                    jb.put("cycleList", cycleList);
                    String requestPost = HttpRequestUtil.requestPost(jb.toJSONString());
                    // The progress dialog is closed as soon as the post returns, before the reply
                    // is parsed.
                    dismissProgress();
                    if (StringUtil.isNullOrEmpty(requestPost)) {
                        showToastHandle("请求超时");
                        if (what == OPEN_SCENE) {
                            mInterfaceHandler.obtainMessage(OPEN_SCENE_FAIL, position).sendToTarget();
                        } else {
                            mInterfaceHandler.obtainMessage(CLOSE_SCENE_FAIL, position).sendToTarget();
                        }
                    } else {
                        GetExecuteModelParser parser = new GetExecuteModelParser();
                        SubBaseResponse response = parser.parse(requestPost);
                        // AFB0 is the success RTN. Only opens report per-device success or
                        // failure, since closes never go through the multi-device dialog.
                        if ("AFB0".equals(response.RTN)) {
                            if (what == OPEN_SCENE) {
                                showToastHandle("打开情景成功");
                                mInterfaceHandler.obtainMessage(OPEN_SCENE_SUCC, position).sendToTarget();
                                mInterfaceHandler.obtainMessage(OPEN_SCENE_SUCC_DEVID, devID).sendToTarget();
                            } else {
                                showToastHandle("关闭情景成功");
                                mInterfaceHandler.obtainMessage(CLOSE_SCENE_SUCC, position).sendToTarget();
                            }

                        } else {
                            showToastHandle("情景请求发送失败：" + response.msg);
                            if (what == OPEN_SCENE) {
                                mInterfaceHandler.obtainMessage(OPEN_SCENE_FAIL, position).sendToTarget();
                                mInterfaceHandler.obtainMessage(OPEN_SCENE_FAIL_DEVID, devID).sendToTarget();
                            } else {
                                mInterfaceHandler.obtainMessage(CLOSE_SCENE_FAIL, position).sendToTarget();
                            }
                        }
                    }
                }
            });
        }
    }

    // The default type of -1 sends the timing to every device in mDevices.
    public void handleDevicesTime(TimingBeen bb) {
        handleDevicesTime(bb, -1);
    }

    public void handleDevicesTime(TimingBeen bb, int type) {
        // Type 0 resends only to the ids in SendAdapter's failed list. Those ids stay marked
        // failed until new replies arrive.
        if (type == 0) {
            for (int i = 0; i < sendAdapter.failedDevices.size(); i++) {
                String devID = sendAdapter.failedDevices.get(i);
                docmd(bb, devID);
            }
            return;
        }
        for (int i = 0; i < mDevices.size(); i++) {
            FamilyInfoDevice familyInfoDevice = mDevices.get(i);
            docmd(bb, familyInfoDevice.devID);
        }
    }

    // The default type of -1 opens the scene on every device in mDevices.
    public void handleDevicesMode(String operGroup, String startTime, int position, Object result) {
        handleDevicesMode(operGroup, startTime, position, result, -1);
    }

    public void handleDevicesMode(String operGroup, String startTime, int position, Object result, int type) {
        // Type 0 reopens the scene only on the devices that failed, with the same cycle and row
        // position as the first attempt.
        if (type == 0) {
            for (int i = 0; i < sendAdapter.failedDevices.size(); i++) {
                String devID = sendAdapter.failedDevices.get(i);
                sendExecuteModelCMD(devID, operGroup, startTime, result, OPEN_SCENE, position);
            }
            return;
        }
        for (int i = 0; i < mDevices.size(); i++) {
            FamilyInfoDevice familyInfoDevice = mDevices.get(i);
            sendExecuteModelCMD(familyInfoDevice.devID, operGroup, startTime, result, OPEN_SCENE, position);
        }
    }

    private void showSendDialog(int type) {
        // The dialog and its adapter are built once and reused; the device status lists are
        // cleared for each new send.
        if (customDialogSend == null) {
            customDialogSend = new CustomDialog(ModelActivity.this, R.layout.activity_setmode, R.style.dialog);
            customDialogSend.setCanceledOnTouchOutside(false);
            ListView mListView = (ListView) customDialogSend.findViewById(R.id.listview);
            sendAdapter = new SendAdapter();
            mListView.setAdapter(sendAdapter);
            btnContinue = (Button) customDialogSend.findViewById(R.id.btn_continue);
            btnContinue.setOnClickListener(this);
        }
        // The type is set before the status check so the retry tag matches this send. Clearing
        // both lists puts every row back to pending and disables the button until replies arrive.
        sendAdapter.setType(type);
        sendAdapter.completedDevices.clear();
        sendAdapter.failedDevices.clear();
        sendAdapter.notifyDataSetChanged();
        sendAdapter.checkAllStatus();
        customDialogSend.show();
    }
}
