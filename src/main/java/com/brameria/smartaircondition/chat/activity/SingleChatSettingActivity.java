/*
 * Settings screen for a single chat, driven by the extras fid, fname, jumppage and devtype and by
 * a stored SingleChatSettingBean. initData reads these values along with the pin and mute flags.
 * initListeners finds and wires the views, and initEvents, which needs both of those steps done
 * first, applies visibility, icons, the nickname and the avatar. Clicks arrive in onClickEvent,
 * which shows dialogs, starts other screens, posts messages 501 and 502 to handler3, or runs
 * RecordQueryRunnable or FirmwareCheckRunnable on new thread pools. onPause then acts on the
 * pinned flag.
 */
package com.brameria.smartaircondition.chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.eldario.common.bean.SingleChatSettingBean;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.ResourceUtil;
import cn.eldario.common.util.ScreenUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.fence.FenceDao;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;
import com.brameria.smartaircondition.groupchat.activity.FriendsListActivity;
import com.brameria.smartaircondition.mainc_communicationlist.activity.SetDeviceActivity;
import com.brameria.smartaircondition.service.CoreServiceBinder;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;
import com.brameria.smartaircondition.share.activity.QRcodeShareActivity;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.widget.NoticeDialog;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 单聊设置
 */
@SuppressLint("HandlerLeak")
public class SingleChatSettingActivity extends BaseActivity {
    /**
     * Receives messages 501 and 502 from the pin and mute icons; the base handler field is
     * assigned separately in initEvents.
     */
    Handler handler3 = new SingleChatSettingHandler(this);

    NetWorkImageView2 photoView;
    private ImageView addButton;
    private TextView nicknameView;
    ImageView pinButton;  // 置顶
    ImageView muteButton;  // 免打扰

    @Bind(R.id.tv_check)
    TextView tv_check;

    private XMPPConnection xmppConnection;

    String userId;
    String friendId;  // 好友ID
    String friendName;  // 好友名字
    private String devType;

    private String jumpPage;
    /**
     * Drawable shown before any network avatar; it stays 0 when jumppage matches neither branch in
     * initData.
     */
    int avatarResId;
    /**
     * These boxed flags start false and become true only when the stored value is exactly "1".
     */
    Boolean pinned = false;  // 是否置顶
    Boolean muted = false;  // 是否免打扰
    /**
     * Each dialog field is set to null after dismissal, so the next open builds a new instance.
     */
    NoticeDialog upgradeDialog;
    NoticeDialog clearDialog;

    /**
     * Both timeout methods show the same request-timeout toast.
     */
    void showCheckTimeout() {
        showToast(R.string._request_time_out);
    }

    void showUpgradeTimeout() {
        showToast(R.string._request_time_out);
    }

    /**
     * A second call after dismissal does nothing, because the field is already null.
     */
    void dismissClearDialog() {
        if (null != clearDialog) {
            clearDialog.dismiss();
            clearDialog = null;
        }
    }

    void showUpgradeDialog() {
        // Width is six sevenths of the screen in integer math: for example, 1080 px gives 6480 / 7
        // = 925.
        int width = ScreenUtil.getScreenWidth(application);

        upgradeDialog = new NoticeDialog(this, width * 6 / 7, (byte) 0);

        upgradeDialog.setCanceledOnTouchOutside(false);
        TextView content = (TextView) upgradeDialog.findViewById(R.id.tv_content);
        content.setText("有新的固件可以升级啦");

        TextView tvYes = (TextView) upgradeDialog.findViewById(R.id.tv_yes);
        // Yes and no both use the activity as their listener, so their clicks return to
        // onClickEvent as the tv_yes and tv_false cases.
        tvYes.setOnClickListener(this);
        tvYes.setText("升级");

        TextView tvNo = (TextView) upgradeDialog.findViewById(R.id.tv_false);
        tvNo.setOnClickListener(this);
        tvNo.setText("取消");
        upgradeDialog.show();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_common_back:
                finish();
                break;
            case R.id.singlechatsetting_photo:
                // The avatar opens SetDeviceActivity, with request code 504, only when jumppage is
                // "2"; otherwise the click is ignored.
                if ("2".equals(jumpPage)) {
                    //设备设置
                    Intent intent = new Intent(SingleChatSettingActivity.this, SetDeviceActivity.class);
                    intent.putExtra("friendId", friendId);
                    startActivityForResult(intent, 504);
                }

                break;
            case R.id.singlechatsetting_relat4:
                int width = ScreenUtil.getScreenWidth(application);

                // A new dialog is built on every tap of this row, with the same six-sevenths width
                // as the upgrade dialog.
                clearDialog = new NoticeDialog(this, width * 6 / 7, (byte) 0);

                clearDialog.setCanceledOnTouchOutside(false);
                TextView content = (TextView) clearDialog.findViewById(R.id.tv_content);
                content.setText(R.string._n_clear_chat_recode);

                TextView tvYes = (TextView) clearDialog.findViewById(R.id.tv_yes);
                // This dialog gets its own listeners instead of the activity, so its buttons never
                // reach the tv_yes and tv_false cases that handle the upgrade dialog.
                tvYes.setOnClickListener(new ClearRecordClickListener(this));

                TextView tvNo = (TextView) clearDialog.findViewById(R.id.tv_false);
                tvNo.setOnClickListener(new ClearDialogCancelListener(this));
                clearDialog.show();
                break;
            case R.id.singlechatsetting_image:
                // The pin and mute icons only post a message; their handling lives in handler3.
                handler3.obtainMessage(501).sendToTarget();
                break;
            case R.id.singlechatsetting_image2:
                handler3.obtainMessage(502).sendToTarget();
                break;
            case R.id.singlechatsetting_add:
                // Gives the application a one-element device list holding this friend, opens
                // FriendsListActivity, then closes this screen.
                List<String> devicelist = new ArrayList<>();
                devicelist.add(friendId);
                application.setDeviceList(devicelist);
                application.setPhoneNumber("1");

                Intent intent = new Intent(this, FriendsListActivity.class);
                intent.putExtra("fid", friendId);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_yes: //升级确认
                // The dialog is dismissed before the network check, so with no network only a
                // toast remains.
                if (null != upgradeDialog) {
                    upgradeDialog.dismiss();
                    upgradeDialog = null;
                }

                if (!NetUtil.isNetworkAvailable(application)) {
                    showToast(R.string.network_is_not_available);
                    break;
                }

                // Each confirm creates a new cached pool to run RecordQueryRunnable off the main
                // thread.
                Executors.newCachedThreadPool().execute(new RecordQueryRunnable(this));
                break;
            case R.id.tv_false:
                if (null != upgradeDialog) {
                    upgradeDialog.dismiss();
                    upgradeDialog = null;
                }
                break;
            case R.id.tv_check:
                // The firmware check also runs off the main thread on a new pool, but without a
                // network check first.
                Executors.newCachedThreadPool().execute(new FirmwareCheckRunnable(this));
                break;
            case R.id.rl_share:
                Intent intentShare = new Intent(getApplicationContext(), QRcodeShareActivity.class);
                intentShare.putExtra("fid", friendId);
                startActivity(intentShare);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.singlechatsetting);
        // Must come after setContentView, because the binder needs tv_check to exist in this
        // layout.
        ButterKnife.bind(this);  // 内部对findViewById进行了初始化
    }

    @Override
    public void initData() {
        // initEvents calls isAuthenticated on this connection when jumppage is "1", so in that
        // case it must not be null.
        xmppConnection = XmppManager.getConnectionWithRoster(false);

        this.userId = SoftApplication.getUserInfo().user_id;
        this.friendId = getIntent().getStringExtra("fid");
        this.friendName = getIntent().getStringExtra("fname");
        this.jumpPage = getIntent().getStringExtra("jumppage");
        String bigType = getIntent().getStringExtra("bigtype");

        // The bean is used without a null check; any flag value other than "1" leaves the field
        // false.
        SingleChatSettingBean info = ChatDatabaseHelper.loadChatSetting(database, friendId, userId);

        String iszhiding = info.getIszhiding();
        String ismiandarao = info.getIsmiandarao();

        if ("1".equals(iszhiding)) {
            this.pinned = true;
        }
        if ("1".equals(ismiandarao)) {
            this.muted = true;
        }

        if ("1".equals(jumpPage)) {
            avatarResId = R.drawable.default_avatar;
        } else if ("2".equals(jumpPage)) {
            // devType is read only for jumppage "2" and stays null otherwise.
            this.devType = getIntent().getStringExtra("devtype");
            avatarResId = ResourceUtil.getDrawableId(getApplicationContext(), "A003");
        }
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_common_back).setOnClickListener(this);
        setTitle2(getString(R.string._title_chat_info));
        photoView = (NetWorkImageView2) findViewById(R.id.singlechatsetting_photo);
        addButton = (ImageView) findViewById(R.id.singlechatsetting_add);  // 加好友图标
        nicknameView = (TextView) findViewById(R.id.singlechatsetting_nickname);  // 好友名字

        addButton.setOnClickListener(this);
        photoView.setOnClickListener(this);

        pinButton = (ImageView) findViewById(R.id.singlechatsetting_image);
        // The relat1 and relat2 rows also route to onClickEvent, but no case matches them there,
        // so tapping those rows does nothing.
        muteButton = (ImageView) findViewById(R.id.singlechatsetting_image2);
        findViewById(R.id.singlechatsetting_relat1).setOnClickListener(this);
        findViewById(R.id.singlechatsetting_relat2).setOnClickListener(this);
        findViewById(R.id.singlechatsetting_relat4).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        pinButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        tv_check.setOnClickListener(this);

    }

    @Override
    public void initEvents() {
        // For jumppage "1" the firmware check button and the fence row are hidden.
        if ("1".equals(jumpPage)) {
            tv_check.setVisibility(View.GONE);
            findViewById(R.id.rl_fence).setVisibility(View.GONE);
        }

        // Replaces the base handler field with one bound to this activity; handler3 stays
        // separate.
        handler = new ChatSettingBaseHandler(this, this);

        // Icons change only when a flag is set; otherwise the image from the layout stays.
        if (this.pinned) {
            pinButton.setImageResource(R.drawable.liaotianshezhi_lv);
        }

        if (this.muted) {
            muteButton.setImageResource(R.drawable.liaotianshezhi_lv);
        }

        RequestHelper.isLegacyMode();

        // Requires the fname extra, because a null friendName throws here; every occurrence of the
        // prefix is removed, not only a leading one.
        String nickName = friendName.replace("ckrhu_", "");

        nicknameView.setText(nickName);  // 昵称

        photoView.setImageResource(avatarResId);

        // Short-circuit order means the connection is consulted only for jumppage "1".
        if ("1".equals(jumpPage) && xmppConnection.isAuthenticated()) {
            photoView.loadImage(friendId, R.drawable.default_avatar, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs on every pause, so the current pinned value decides each time. When it is set,
        // fence listening starts if the core service is bound; when it is clear, the fence stored
        // for this friend under the current account is deleted.
        if (pinned) {
            CoreServiceBinder binder = CoreServiceConnector.getInstance().getService();
            if (null != binder) {
                binder.startFenceListening();
            }
        }
        // 清除数据库
        else {
            FenceDao.deleteFence(database, friendId, AppPreferences.getCurrentAccount());
        }
    }

}
