/*
 * Lists a device's timings with swipe menus, an empty-state view, and buttons to add, delete,
 * select, execute and save timings. The constructor inflates the layout, binds views through
 * ButterKnife, and installs the adapter, selection listener, empty view and swipe menu. setDevice
 * stores the device identifiers and starts loadTimings, which fills the list off the main thread.
 * executeSelectedTime and sendTimings post JSON requests built from the adapter's selection and
 * the stored identifiers. addTiming and executeSelectedTime cast the context to CModelActivity, so
 * this view must be hosted by that activity.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.bean.TimingBean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.adapter.TimeListAdapter;
import com.brameria.smartaircondition.chat.commodel.activity.CAddTimingActivity;
import com.brameria.smartaircondition.chat.commodel.activity.CModelActivity;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.widget.FButton;
import com.brameria.smartaircondition.widget.swaplistview.SwipeMenuListView;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TimeListView extends RelativeLayout {
    private String logTag = getClass().getSimpleName();
    private String devId;
    public TimeListAdapter adapter;

    @Bind(R.id.modelxml_lv)
    SwipeMenuListView swipeListView;
    @Bind(R.id.model_checkbox)
    CheckBox modelCheckbox;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.modelxml_delete01)
    FButton btnDelete;
    @Bind(R.id.modelxml_add)
    FButton btnAdd;
    @Bind(R.id.modelxml_yes)
    FButton btnExecute;
    @Bind(R.id.modelxml_save)
    FButton btnSave;

    public TimeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.model_clock_fragment, this, true);
        // Binding must follow inflation because the bound ids live in the inflated layout.
        ButterKnife.bind(this);
        adapter = new TimeListAdapter(getContext());
        adapter.setTimings((List<TimingBean>) null);
        swipeListView.setAdapter(adapter);
        adapter.setSelectionListener(new SelectionChangeListener(this));
        // Inflated without a parent and then added to the list's own parent, so setEmptyView can
        // swap between it and the list.
        RelativeLayout emptyView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        TextView emptyText = (TextView) emptyView.getChildAt(0);
        emptyText.setText(R.string._n_none_scene);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((ViewGroup) swipeListView.getParent()).addView(emptyView);
        swipeListView.setEmptyView(emptyView);
        swipeListView.setAdapter(adapter);
        SwipeMenuBuilder swipeMenuBuilder = new SwipeMenuBuilder(this);
        swipeListView.setMenuCreator(swipeMenuBuilder);
        swipeListView.setOnMenuItemClickListener(new MenuItemClickHandler(this));
    }

    private Subscription subscription;

    /**
     * Cancels any load still running, so an older result cannot arrive later and overwrite a newer
     * one. The loader runs on the io scheduler and the list update runs on the main thread.
     */
    public final void loadTimings() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription
                = Observable.create(new TimingListLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListUpdateAction(this));
    }

    /**
     * Set by setDevice. groupCode goes to the add-timing screen, and devId, devType and
     * infraTypeId go into the requests, so setDevice must run before any button sends one.
     */
    String groupCode;
    private String devType;
    private String infraTypeId;


    public final void setDevice(String groupCode, String devId, String devType, String infraTypeId) {
        this.devId = devId;
        this.groupCode = groupCode;
        this.devType = devType;
        this.infraTypeId = infraTypeId;
        loadTimings();
    }

    /**
     * Opens the add-timing screen for the current group with request code 1, so the result comes
     * back to CModelActivity's onActivityResult.
     */
    @OnClick(R.id.modelxml_add)
    public void addTiming() {
        CModelActivity parent = (CModelActivity) getContext();
        Intent intent = CAddTimingActivity.createIntent(parent, parent.getItemPanels(), groupCode, null);
        parent.startActivityForResult(intent, 1);
    }

    @OnClick(R.id.modelxml_delete01)
    public void deleteSelectedTimes() {
        adapter.deleteSelected();
    }

    /**
     * Toggles the header checkbox and applies its new state to every row. It is ignored on an
     * empty list, so the box never shows checked with nothing to select.
     */
    @OnClick(R.id.rl_checkbox)
    public void selectAll() {
        if (adapter != null && adapter.getCount() > 0) {
            modelCheckbox.setChecked(!modelCheckbox.isChecked());
            adapter.setAllChecked(modelCheckbox.isChecked());
        }
    }


    /**
     * Acts only when something is selected: it unchecks the header box and clears every row's
     * selection.
     */
    @OnClick(R.id.tv_clear)
    public void clearAll() {
        ArrayList<TimingBean> selectedTimers = adapter.getSelected();
        if (selectedTimers != null && selectedTimers.size() != 0) {
            modelCheckbox.setChecked(false);
            adapter.setAllChecked(modelCheckbox.isChecked());
        }
    }

    /**
     * Sends an "ADA0" request with the group name, note and one entry per timing; a null list
     * sends nothing. A non-null cycle adds cycleList and devID. The response and error listeners
     * both receive this view.
     */
    protected final void sendTimings(final String groupName, final String note, List<TimingBean> timers, Object cycle) {
        if (timers != null) {
            String url = RequestHelper.getPyAppUrl();
            JSONObject json = RequestHelper.buildRequestJson(getContext(), "ADA0", devId);
            json.put("devType", devType);
            json.put("note", note);
            json.put("groupName", groupName);
            json.put("infraTypeID", infraTypeId);
            if (cycle != null) {
                json.put("cycleList", cycle);
                json.put("devID", devId);
            }
            JSONArray arr = new JSONArray();
            for (int i = 0; i < timers.size(); i++) {
                TimingBean mt = timers.get(i);
                // Each entry depends on getTime2. CERT sends exeTime with colons removed, so
                // "08:30" becomes "0830". DELAY sends the delay in seconds as duration, so 15
                // minutes gives "900". IMME sends duration "0". Timings of any other kind are left
                // out of instList.
                if ("CERT".equals(mt.getTime2())) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("text", mt.getMode());
                    jsonObject.put("inst", mt.getCode());
                    jsonObject.put("exeTime", mt.getTime1().replace(":", ""));
                    arr.add(jsonObject);
                } else if ("DELAY".equals(mt.getTime2())) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("text", mt.getMode());
                    jsonObject.put("inst", mt.getCode());
                    jsonObject.put("exeTime", "");
                    Integer delay = RequestHelper.getDelayMinutes(mt.getTime1(), getContext()) * 60;
                    jsonObject.put("duration", delay.toString());
                    arr.add(jsonObject);
                } else if ("IMME".equals(mt.getTime2())) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("text", mt.getMode());
                    jsonObject.put("inst", mt.getCode());
                    jsonObject.put("exeTime", "");
                    jsonObject.put("duration", "0");
                    arr.add(jsonObject);
                }
            }
            json.put("instList", arr);
            String requestBody = json.toJSONString();
            SaveSceneResponseListener callback = new SaveSceneResponseListener(this);
            SaveSceneErrorListener errorListener = new SaveSceneErrorListener(this);
            JsonObjectRequest request = new JsonObjectRequest(url, requestBody, callback, errorListener);
            VolleyHelper.addRequest(getContext(), request, logTag);
        }
    }

    /**
     * Copy of the selection taken when save is tapped, so later changes to the selection do not
     * alter it.
     */
    List<TimingBean> selectedTimes;

    /**
     * Acts only when exactly one timing is selected and sends an "AEA0" request with actionID "6".
     * A CERT timing fills exeTime from formatSendTime and leaves duration null. A DELAY timing
     * sends duration in seconds, so 30 minutes gives "1800". An IMME timing sends duration "0".
     * Both DELAY and IMME leave exeTime null.
     */
    @OnClick(R.id.modelxml_yes)
    public void executeSelectedTime() {
        ArrayList<TimingBean> selected = adapter.getSelected();
        if (selected != null && selected.size() == 1) {
            TimingBean selectedTimer = selected.get(0);
            String defCode = selectedTimer.getCode();
            String sendTime = null;
            String delay = null;
            String timeModifier = selectedTimer.getTime2();
            if ("CERT".equals(timeModifier)) {
                sendTime = RequestHelper.formatSendTime(selectedTimer.getTime1());
            } else if ("DELAY".equals(timeModifier)) {
                Integer delaySeconds = RequestHelper.getDelayMinutes(selectedTimer.getTime1(), getContext()) * 60;
                delay = String.format("%d", delaySeconds);
            } else if ("IMME".equals(timeModifier)) {
                delay = "0";
            }
            String url = RequestHelper.getPyAppUrl();
            JSONObject json = RequestHelper.buildRequestJson(getContext(), "AEA0", devId);
            json.put("exeTime", sendTime);
            json.put("actionID", "6");
            json.put("inst", defCode);
            json.put("text", selectedTimer.getMode());
            json.put("duration", delay);
            json.put("infraTypeID", infraTypeId);
            String requestBody = json.toJSONString();
            SendResponseListener callback = new SendResponseListener(this);
            final NetworkErrorListener errorListener = new NetworkErrorListener(this);
            JsonObjectRequest request = new JsonObjectRequest(url, requestBody, callback, errorListener);
            request.setDescription("执行定时");
            ((CModelActivity) getContext()).showWaitingDialog();
            VolleyHelper.addRequest(getContext(), request, logTag);
        }
    }

    /**
     * Copies the current selection into selectedTimes, then reuses one save dialog. The dialog and
     * its callback are created on first use, and the dialog is reset before each show. getSelected
     * must not return null here, because its size is read without a check.
     */
    @OnClick(R.id.modelxml_save)
    public void saveToSence() {
        ArrayList<TimingBean> selected = adapter.getSelected();
        if (selectedTimes == null) {
            selectedTimes = new ArrayList<>();
        }
        selectedTimes.clear();
        for (int i = 0; i < selected.size(); i++) {
            TimingBean mt = selected.get(i);
            selectedTimes.add(mt);
        }
        if (saveDialog == null) {
            saveDialog = new ViewSceneSaveDialog(getContext(), R.style.LvDialog);
            saveDialog.setListener(new SaveDialogCallback(this));
        }
        saveDialog.reset();
        saveDialog.show();
    }

    /**
     * Created on first use by saveToSence and kept for reuse.
     */
    ViewSceneSaveDialog saveDialog;
}
