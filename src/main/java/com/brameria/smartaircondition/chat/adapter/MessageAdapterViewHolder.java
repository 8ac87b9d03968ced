/*
 * ViewHolder for MessageAdapter rows. It looks up all row widgets once, in its constructor, and
 * keeps them in package-visible fields for the adapter to fill. viewType is kept so binding code
 * can tell which row layout this holder wraps.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.smartaircondition.R;

/**
 * 模型聊天的ViewHolder
 */
final class MessageAdapterViewHolder extends RecyclerView.ViewHolder {
    final MessageAdapter adapter;
    final int viewType;

    TextView time, content, timeLong;
    ImageView contentPic, avatarView, voiceSign, failedIcon;
    ProgressBar progressBar;
    LinearLayout contentLayout;

    public MessageAdapterViewHolder(MessageAdapter adapter, View view, int viewType) {
        super(view);
        this.adapter = adapter;
        this.viewType = viewType;

        // Every id is looked up whatever the layout is. findViewById returns null for an id the
        // inflated layout lacks, so binding code must check a field before using it.
        time = (TextView) itemView.findViewById(R.id.tv_sendtime);
        content = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        voiceSign = (ImageView) itemView.findViewById(R.id.iv_voice_sign);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_userhead);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_chatcontent);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        contentPic = (ImageView) itemView.findViewById(R.id.iv_content_pic);
        failedIcon = (ImageView) itemView.findViewById(R.id.iv_msg_state_failed);
        timeLong = (TextView) itemView.findViewById(R.id.tv_time_long);
    }
}
