/*
 * Binds chat messages to a RecyclerView, inflating a left layout for received messages (type 0)
 * and a right layout for sent ones (type 1). The constructor starts an asynchronous avatar load
 * whose result AvatarSubscriber stores in avatar. Received rows instead resolve a device logo on
 * every bind through LogoLoader and LogoSubscriber, which read database and contextRef straight
 * from this adapter. Click listeners created per bind forward taps to the MessageActionListener
 * set with setListener.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.deviceface.EmojiManager;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 模型聊天的消息Adapter
 */
public final class MessageAdapter extends RecyclerView.Adapter {
    /**
     * Live backing list; it stays null until getMessages is first called, and getItemCount counts
     * null as zero rows.
     */
    private List<ChatMsgEntity> messages;
    private String myFid;
    private String logoUrl;
    /**
     * 模型的红外状态
     */
    private String devStatus;
    /**
     * 设备的大类和类型
     */
    private String bigType;
    private String devType;
    /**
     * 模型的会话
     */
    private String sessionKey;
    private HashMap<String, String> logoMap;
    private final AppPreferences config;
    /**
     * Set on the main thread by AvatarSubscriber once the constructor's load emits; until then
     * sent rows fall back to defaultAvatar.
     */
    Drawable avatar;
    Drawable defaultAvatar;
    /**
     * Held weakly so pending loads don't keep the screen's context alive; the asynchronous
     * subscribers check it for null before drawing.
     */
    WeakReference<Context> contextRef;
    /**
     * Read directly by the click listener classes; while it is null, taps do nothing.
     */
    MessageActionListener listener;

    /**
     * Readable chat database shared with LogoLoader, which queries it on a background thread.
     */
    SQLiteDatabase database;

    /**
     * The avatar query runs on a new thread and delivers on the main thread, so the first rows can
     * bind before avatar is set; AvatarSubscriber then refreshes all rows.
     */
    public MessageAdapter(Context context, final String openFireId) {
        this.contextRef = new WeakReference<Context>(context);

        Observable<Drawable> observable = Observable.create(new MessageAdapterAvatarLoader(this, openFireId));
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AvatarSubscriber(this));

        // contextRef.get() is used right after the reference is created, while the context
        // parameter still holds the context strongly.
        database = ChatDatabaseHelper.getInstance(contextRef.get()).getReadableDatabase();
        config = AppPreferences.getInstance();
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(contextRef.get());
        final View view;
        if (viewType == 0) {
            view = inflater.inflate(R.layout.chatting_item_msg_text_left, parent, false);
        } else if (1 == viewType) {
            view = inflater.inflate(R.layout.chatting_item_msg_text_right, parent, false);
        } else {
            AppLog.infoWithTag(getClass(), "unknown type");
            view = null;
        }
        return new MessageAdapterViewHolder(this, view, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
        MessageAdapterViewHolder holder = (MessageAdapterViewHolder) vh;
        final ChatMsgEntity entity = messages.get(position);

        // 设置localAvatar
        if (holder.viewType == 0) {
            String devTypeID = entity.getDevTypeID();
            // A device type id that is itself an http URL is loaded directly; any other value
            // resolves the logo asynchronously from the panel table.
            if (TextUtil.isNotBlank(devTypeID) && devTypeID.startsWith("http://")) {
                Picasso.with(contextRef.get()).load(devTypeID)
                        .placeholder(R.drawable.mydevice_chazuo_n)
                        .into(holder.avatarView);
            } else {
                // Tag the view with this position before the load starts so LogoSubscriber can
                // tell if the holder was rebound meanwhile.
                holder.avatarView.setTag(position);
                // devStatus serves both as the key for building the logo URL and as the fallback
                // drawable name.
                Observable<String[]> observable = Observable.create(new LogoLoader(this, entity.getFid(), devTypeID, devStatus));
                observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LogoSubscriber(this, devStatus, holder.avatarView, position));
            }
            holder.avatarView.setOnClickListener(new MessageFidClickListener(this, entity, position));
        } else if (1 == holder.viewType) {
            // avatar stays null until the asynchronous load delivers; the refresh from
            // AvatarSubscriber then rebinds these rows.
            if (avatar != null) {
                holder.avatarView.setImageDrawable(avatar);
            } else {
                holder.avatarView.setImageDrawable(defaultAvatar);
            }
            holder.avatarView.setOnClickListener(new MessageOpenFireClickListener(this, entity, position));
        }
        // 根据类型设置内容
        final String msgType = entity.getMsgType();

        // msgType must be a numeric string; Integer.parseInt throws NumberFormatException for
        // anything else, null included.
        switch (Integer.parseInt(msgType)) {
            // 文本信息
            case 0:
                holder.content.setVisibility(View.VISIBLE);
                holder.timeLong.setVisibility(View.GONE);
                holder.contentPic.setVisibility(View.GONE);
                holder.voiceSign.setVisibility(View.GONE);
                holder.time.setText(entity.getDate());

                String text = entity.getText();
                SpannableString span = EmojiManager.getInstance().toSpannable(contextRef.get(), text);
                holder.content.setText(span);
                // 加详情
                if (TextUtil.isNotBlank(entity.getNativePath())) {
                    Context context = contextRef.get();
                    if(context == null){
                        // break leaves the switch early, skipping the click reset below, while the
                        // progress, failure and listener steps after the switch still run.
                        break;
                    }
                    SpannableString StringDetail = new SpannableString(context.getString(R.string._n_detail));
                    StringDetail.setSpan(new UnderlineSpan(), 0, StringDetail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StringDetail.setSpan(new ForegroundColorSpan(contextRef.get().getResources().getColor(R.color.primary_green)),
                            0, StringDetail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.content.append(StringDetail);
                }
                holder.contentLayout.setOnClickListener(null);
                break;

            // Types 1 and 2 change no view here, so those views keep whatever state this holder
            // had from its previous bind.
            case 1:
            case 2:
                break;

            default:
                holder.contentPic.setVisibility(View.GONE);
                holder.voiceSign.setVisibility(View.GONE);
                holder.contentLayout.setOnClickListener(null);
        }
        // Progress and failure icons are set by two flags in turn. The failed icon shows only for
        // a message neither sent completely nor still showing its progress bar.
        if (entity.isShowProgressbar()) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.failedIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

        if (entity.isSendCompleted() || entity.isShowProgressbar()) {
            holder.failedIcon.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.failedIcon.setVisibility(View.VISIBLE);
        }
        holder.content.setOnLongClickListener(new MessageAdapterLongClickListener(this, entity, position));

        // Content is tagged with its position, and its click listener acts only when the entity
        // has a native path.
        holder.content.setTag(position);
        holder.content.setOnClickListener(new MessageNativePathClickListener(this, entity));
    }

    // ------------------------------
    // listener
    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * A blank value clears the URL, and one starting with http: is kept as it is. Any other value
     * is a path on the app server, formatted as http, the server ip and port from AppPreferences,
     * then the path, so logos/a.png ends up after the port and a slash.
     */
    public void setLogoUrl(String logoUrl) {
        if (TextUtil.isBlank(logoUrl)) {
            this.logoUrl = null;
            return;
        }
        // 是http
        if (logoUrl.startsWith("http:")) {
            this.logoUrl = logoUrl;
        } else {
            AppPreferences.getInstance();
            String serip = AppPreferences.getSerip();
            String serport = AppPreferences.getSerport();
            this.logoUrl = String.format(Locale.CHINA, "http://%s:%s/%s", serip, serport, logoUrl);
        }
    }

    public void setLogoMap(HashMap<String, String> logoMap) {
        this.logoMap = logoMap;
    }

    // 收到的消息为0，发出的消息为1
    @Override
    public int getItemViewType(int position) {
        ChatMsgEntity entity = messages.get(position);
        if (entity.isComMsg()) {
            return 0;
        }
        return 1;
    }

    /**
     * 清空所有聊天记录
     */
    public void clearMessages() {
        if (messages != null) {
            messages.clear();
            notifyDataSetChanged();
        }
    }

    public void setMyFid(String myFid) {
        this.myFid = myFid;
    }

    public String getMyFid() {
        return myFid;
    }


    public void setDevStatus(String devStatus) {
        AppLog.infoWithTag(getClass(), "setDevStatus : " + devStatus);
        this.devStatus = devStatus;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    /**
     * Keeps the first count messages and drops the newer ones, e.g. a message whose send failed.
     */
    public void setCount(int count) {
        // Trims from the end down to max(count, 0) entries. For example, 10 messages with count 8
        // removes indices 9 and then 8, and a negative count empties the list. getMessages ensures
        // the list is not null.
        List<ChatMsgEntity> list = getMessages();
        while (list.size() > Math.max(count, 0)) {
            list.remove(list.size() - 1);
        }
        notifyDataSetChanged();
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Replaces a blank or null status with a fixed default and stores it in the field;
     * onBindViewHolder reads the field directly, so it sees this default only after this getter
     * has run.
     */
    public String getDevStatus() {
        if (TextUtil.isBlank(devStatus)) {
            devStatus = "A002";
        }
        return devStatus;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Creates the list on first use and returns the live list itself, so edits made through it
     * appear in the view after a notify call.
     */
    public List<ChatMsgEntity> getMessages() {
        if (messages == null) {
            messages = new ArrayList<ChatMsgEntity>();
        }
        return messages;
    }
}
