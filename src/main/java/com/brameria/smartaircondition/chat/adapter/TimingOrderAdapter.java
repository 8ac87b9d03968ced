/*
 * Lists timed instructions in a ListView, one row per order. Each row shows today or tomorrow with
 * the hour and minute cut from the execution time, then either the auto mode or the instruction
 * text. When selectable is on, each row has a checkbox whose state is kept in checkedStates by
 * position and written back by CheckClickListener. Only the first row shows the device icon.
 * setOrders and setIconUrl must be called before the list is drawn.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eldario.common.util.ResourceUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.InstBean;
import com.brameria.smartaircondition.bean.TimeOrderBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class TimingOrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<TimeOrderBean> orders;// 定时指令
    private String iconUrl;// 设备图标
    private String deviceType = "A003";
    private String todayDay;
    private boolean selectable = false;
    private boolean enabled = false;
    /**
     * Maps a row position to its checked state. It is package-visible so that CheckClickListener
     * can write to it. Positions missing from the map read as unchecked.
     */
    HashMap<Integer, Boolean> checkedStates;

    public TimingOrderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        checkedStates = new HashMap<Integer, Boolean>();
        // The day of the month is taken once, when the adapter is built, as two digits to match
        // the day field of the execution time.
        todayDay = TextUtil.toTwoDigits(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Returns the first and last orders' instructions: one entry for a single order, none for an
     * empty list. orders must be set.
     */
    public ArrayList<InstBean> getInstBeans() {
        ArrayList<InstBean> insts = new ArrayList<>();
        if (orders.size() == 1) {
            insts.add(orders.get(0).mInstBean);
        } else if (orders.size() > 1) {
            insts.add(orders.get(0).mInstBean);
            insts.add(orders.get(orders.size() - 1).mInstBean);
        }
        return insts;
    }

    public void setIconUrl(String iconName) {
        this.iconUrl = iconName;
    }

    public void setOrders(List<TimeOrderBean> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimingOrderViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_timing_order, parent, false);
            viewHolder = new TimingOrderViewHolder(this);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_left);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TimingOrderViewHolder) convertView.getTag();
        }
        TimeOrderBean order = orders.get(position);
        // The execution time must have at least 12 characters. Characters 6 to 7 are the day, 8 to
        // 9 the hour and 10 to 11 the minute, so a value whose characters 6 to 11 are "211430"
        // gives day 21 at 14:30.
        String timeStr = order.mInstBean.getExeTime() + "";

        String text;
        StringBuilder content = new StringBuilder();
        String hourStr = timeStr.substring(8, 10);
        String minStr = timeStr.substring(10, 12);
        String day = timeStr.substring(6, 8);
        text = "今日";
        // Any day other than the stored one is labelled as tomorrow.
        if (!todayDay.equals(day)) {
            text = "明日";
        }

        if ("auto".equals(order.mInstBean.getInst())) {
            text = String.format("%s%s:%s执行%s模式", text, hourStr, minStr, order.mInstBean.getType());
        } else {
            text = String.format("%s%s:%s  %s", text, hourStr, minStr, order.mInstBean.getInst());
        }
        content.append(text);
        viewHolder.textView.setText(content.toString());

        if (selectable) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            boolean isChecked = false;
            // The map is looked up by position, so a state belongs to a row index, not to an
            // order.
            if (checkedStates.containsKey(position)) {
                isChecked = checkedStates.get(position);
            }
            viewHolder.checkBox.setChecked(isChecked);
            // A new listener is attached on every bind, so a recycled checkbox writes to the
            // position it shows now.
            viewHolder.checkBox.setOnClickListener(new CheckClickListener(this, position, viewHolder));
        } else {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
        }

        // The icon is loaded for every row, but only row 0 shows it.
        if (position == 0) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iconView.setVisibility(View.INVISIBLE);
        }
        // A URL starting with "http:" is loaded with Picasso. Otherwise the icon is a drawable
        // looked up by the deviceType name.
        if (iconUrl.startsWith("http:")) {
            Picasso.with(context).load(iconUrl).into(viewHolder.iconView);
        } else {
            viewHolder.iconView.setImageResource(ResourceUtil.getDrawableId(context, deviceType));
        }

        return convertView;
    }

}
