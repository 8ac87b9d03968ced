/*
 * Fills a ListView with system message rows from a list of SystemMsgBean, inflating each row once
 * and reusing its views through a ViewHolder kept in the row's tag. A row whose status is "2" gets
 * black content text and the tab_unread_bg drawable on its right; any other status gets gray text
 * and no drawable. The time is shown converted from the compact date-time format to the full one,
 * and the detail label and icon appear only when the message has a non-blank URL.
 */
package com.brameria.smartaircondition.newhome.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eldario.common.util.DateUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.SystemMsgBean;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public final class SystemMsgAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SystemMsgBean> messages;
    private Drawable unreadDrawable;
    private int colorBlack;
    private int colorGray;

    public SystemMsgAdapter(Context context, List<SystemMsgBean> message) {
        inflater = LayoutInflater.from(context);
        this.messages = message;
        this.colorBlack = context.getResources().getColor(R.color.text_color_black);
        this.colorGray = context.getResources().getColor(R.color.text_color_gray);
        this.unreadDrawable = context.getResources().getDrawable(R.drawable.tab_unread_bg);
        // setCompoundDrawables draws nothing without bounds, so they are set once here at half the
        // drawable's minimum size; for example, a 20x20 drawable is drawn at 10x10.
        this.unreadDrawable.setBounds(0, 0, unreadDrawable.getMinimumWidth() / 2, unreadDrawable.getMinimumHeight() / 2);
    }

    /**
     * Null or empty input is ignored, so the previous list stays. The adapter does not call
     * notifyDataSetChanged itself, so the caller must do it for the list to redraw.
     */
    public void setData(List<SystemMsgBean> data) {
        if (data != null && !data.isEmpty()) {
            this.messages = data;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no items.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SystemMsgBean bean = messages.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_system_msg, parent, false);
            holder = new ViewHolder(this);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.detail = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.detailIcon = (ImageView) convertView.findViewById(R.id.iv_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the color and the drawable because a recycled row may still carry the
        // other state from its last message.
        if ("2".equals(bean.getStatus())) {
            holder.content.setTextColor(colorBlack);
            holder.content.setCompoundDrawables(null, null, unreadDrawable, null);
        } else {
            holder.content.setTextColor(colorGray);
            holder.content.setCompoundDrawables(null, null, null, null);
        }

        holder.content.setText(bean.getContent());
        // The raw time is set first, so the row still shows it if parsing below fails.
        holder.time.setText(bean.getTime());

        // CHECK THE URL IS NOT BLANK
        if (TextUtil.isBlank(bean.getUrl())) {
            // INVISIBLE rather than GONE keeps the space of the detail views, so rows lay out the
            // same whether or not a URL is present.
            holder.detail.setVisibility(View.INVISIBLE);
            holder.detailIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.detail.setVisibility(View.VISIBLE);
            holder.detailIcon.setVisibility(View.VISIBLE);
        }

        // On a ParseException the stack trace is printed and the raw time set above stays shown.
        try {
            Date d = DateUtil.COMPACT_DATETIME_FORMAT.parse(bean.getTime()); // 将短格式转为长格式
            String newTime = DateUtil.DATETIME_FORMAT.format(d);
            holder.time.setText(newTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
