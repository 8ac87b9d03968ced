/*
 * Dialog that shows a titled list of options and, on confirm, posts the chosen value for a device
 * to the server. The constructor binds the views, sets a selectable option adapter only for the
 * "radio" type, and sizes and centers the window. Tapping an item marks it selected; confirm
 * builds a JSON body, queues a Volley request under the class-name tag, then dismisses. Release,
 * called by cancel and by both response listeners, cancels requests under that tag and drops the
 * list view.
 */
package com.brameria.smartaircondition.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.bean.LvBKV;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.ScreenUtil;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.adapter.TimeOptionAdapter;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.List;

public class LvDcaDialog extends Dialog implements AdapterView.OnItemClickListener
{


    private static int wrapContent = WindowManager.LayoutParams.WRAP_CONTENT;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_content)
    ListView lvContent;
    
    /**
     * Tag shared by the queued save request and release, so release can cancel it.
     */
    private String tag = getClass().getSimpleName();
    private final String type;
    private final String id, deviceId, name;

    public LvDcaDialog(Context context, List<LvBKV> list, String type, String id, String deviceId, String name, String title)
    {
        super(context, R.style.LvDialog);

        this.type = type;
        this.id = id;
        this.deviceId = deviceId;
        this.name = name;

        setContentView(R.layout.d_dca);
        // Binding must happen before tvTitle and lvContent are used below.
        ButterKnife.bind(this);

        /**
         *  设置标题
         */
        tvTitle.setText(title);

        // Other types leave the list without an adapter, so confirm falls back to cancel.
        if ("radio".equals(type))
        {
        	TimeOptionAdapter adapter = new TimeOptionAdapter(context, list);
        	lvContent.setAdapter(adapter);
        	lvContent.setOnItemClickListener(this);
        }

        Window window = getWindow();
	    WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = ScreenUtil.getScreenSize(context)[0] - ScreenUtil.dipToPx(context, 20.0F);
		layoutParams.height = wrapContent;
        layoutParams.gravity = Gravity.CENTER;
	    window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.displayStyle);

        // Touches outside do not close the dialog; the back key still goes through the overridden
        // cancel.
        setCanceledOnTouchOutside(false);
    }
    
    
    /**
     * After this, lvContent is null; confirm and onItemClick both depend on it being set.
     */
    public final void release()
    {
    	VolleyHelper.cancelAllRequests(getContext(), tag);
    	lvContent.setOnItemClickListener(null);
    	lvContent = null;
    }

    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel()
    {
    	this.release();
        this.dismiss();
    }

    @OnClick(R.id.tv_confirm)
    public void confirm()
    {
        if (!(lvContent.getAdapter() instanceof TimeOptionAdapter))
        {
            cancel();
            return;
        }
        // The selected index picks the adapter item, whose value is sent as a one-element array.
        int checkedId = ((TimeOptionAdapter) lvContent.getAdapter()).getSelected();
        String[] value = new String[]{((LvBKV) lvContent.getAdapter().getItem(checkedId)).getValue()};
        String url = RequestHelper.getPyAppUrl();
        // RequestHelper builds the base body from the A4A0 code and device id; the option's id,
        // name and chosen value are added to it.
        JSONObject jsonObject = RequestHelper.buildRequestJson(getContext(), "A4A0", deviceId);
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("value", value);
        String jsonString = jsonObject.toJSONString();

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, jsonString,
				new SuccessResponseListener(this), new ErrorResponseListener(this));
		jsonObjectRequest.setTag("交互式对话窗口数据保存");
		VolleyHelper.addRequest(getContext(), jsonObjectRequest, tag);
        // The dialog closes without waiting; the response listeners call release later.
        dismiss();
    }


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppLog.infoWithTag(getClass(), "onItemClick : " + position);
		// Only the radio type sets this listener, so the adapter is a TimeOptionAdapter here.
		TimeOptionAdapter adapter = (TimeOptionAdapter) lvContent.getAdapter();
		adapter.setSelected(position);
		adapter.notifyDataSetChanged();
	}
}
