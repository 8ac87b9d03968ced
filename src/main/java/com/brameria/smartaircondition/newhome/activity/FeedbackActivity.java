/*
 * Screen where the user writes feedback and sends it through the Umeng feedback agent. During
 * setup it sets the layout and binds the views. It then stores the current account under the
 * "phone" contact key of the agent's user info and starts FeedbackResultRunnable on the shared
 * executor. On submit, blank text only shows a message. Otherwise the keyboard is hidden, a
 * progress dialog is shown, and the text is added to the default conversation, which syncs with
 * FeedbackReplyListener as its callback.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {
    // --------------------------------------------------
    // Views
    // --------------------------------------------------
    @Bind(R.id.et_content)
    EditText etContent; // 反馈内容

    // --------------------------------------------------
    // Others
    // --------------------------------------------------
    FeedbackAgent feedbackAgent; // 友盟意见反馈

    /**
     * 监听返回按钮
     */
    @OnClick(R.id.tv_common_back)
    public void turnBack() {
        finish();
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public final void initView() {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {
        setTitle2("意见反馈");
    }

    @Override
    public final void initEvents() {
        // INITIAL USER ACCOUNT
        feedbackAgent = new FeedbackAgent(this);
        com.umeng.fb.model.UserInfo info = feedbackAgent.getUserInfo();
        // The agent may return no user info, or info with no contact map, so new ones are made
        // before the phone entry is put.
        if (info == null) info = new com.umeng.fb.model.UserInfo();
        Map<String, String> contact = info.getContact();
        if (contact == null) contact = new HashMap<>();
        contact.put("phone", AppPreferences.getCurrentAccount());
        info.setContact(contact);
        // Needed because the info or the contact map may be new objects the agent does not yet
        // hold.
        feedbackAgent.setUserInfo(info);

        // GET FEEDBACK RESULT
        ExecutorManager.getExecutor().execute(new FeedbackResultRunnable(this));
    }

    /**
     * 监听反馈提交按钮
     */
    @OnClick(R.id.btn_commit)
    public void feedBack() {
        String content = etContent.getText().toString();
        if (TextUtil.isBlank(content)) {
            showMessage("反馈内容不能为空");
        } else {
            RequestHelper.hideKeyboard(FeedbackActivity.this); // HIDE THE KEYBOARD FROM WINDOW
            showProgressDialog("反馈发送中...");
            com.umeng.fb.model.Conversation f = feedbackAgent.getDefaultConversation();
            // The reply is added to the conversation first; sync then sends it and reports the
            // result to FeedbackReplyListener.
            f.addUserReply(content);
            f.sync(new FeedbackReplyListener(this)); // 回复反馈监听器
        }
    }
}
