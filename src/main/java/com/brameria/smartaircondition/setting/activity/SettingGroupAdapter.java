/*
 * Feeds an expandable list of help topics from two fixed parallel arrays: groupTitles gives the
 * heading of group i, and childTexts[i] holds its text entries, one per group here. Every header
 * and entry is a fresh TextView from createTextView, styled by size, colour and padding, so
 * convertView is never reused. The ids are simply the group and child positions.
 */
package com.brameria.smartaircondition.setting.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.eldario.common.util.ScreenUtil;

import com.brameria.smartaircondition.R;

public final class SettingGroupAdapter extends BaseExpandableListAdapter {
    private Context context;
    private int groupPadding;
    private int childPadding;
    /**
     * Must stay the same length as childTexts, because group index i is used directly as the row
     * index into childTexts.
     */
    public String[] groupTitles = {"安装软件", "注册账号","插控儿安装"
            ,"添加设备","控制设备","WIFI设置","指示灯" };
    public String[][] childTexts = { { "用手机微信扫描插座标签上的二维码或去以下网址下载”插控儿”软件安装：www.app-vendor.example/download。" },
            { "登录界面, 点击注册帐号, 输入用户名，输入密码，输入确认密码，点击“提交”按钮。" },
            {"把电器设备连接到”插控儿”，再把”插控儿”连接到本地电源插孔，硬件连接完毕。 "},
            { "点击“+”图标，可以添加插控儿设备。" },
            { "可以通过电器设备的控制窗口，使用对应的控制图标，控制连接电器的开关定时等各种参数。" },
            { "可以通过wifi网络搜索网络中空闲的插控儿设备，通过蓝牙绑定。目前”插控儿”仅支持2.4GHz的WIFI,请不要选择连接其他频段的WIFI。" },
            { "”插控儿”接入电源，等待红灯连闪停止，进入配置状态。”插控儿”配置成功的时候, 会连闪约几秒,然后熄灭。”插控儿”正常工作的时候, 常灭。”插控儿”收到指令的时候, 会有一个红灯闪烁。" } };

    public SettingGroupAdapter(Context context) {
        this.context = context;
        // Vertical padding is computed once, in pixels, from 10 dp for headers and 5 dp for
        // entries through ScreenUtil.dip2px; the horizontal padding in the view methods is given
        // in raw pixels.
        this.groupPadding = ScreenUtil.dip2px(context, 10.0F);
        this.childPadding = ScreenUtil.dip2px(context, 5.0F);
    }

    private TextView createTextView() {
        AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(-1, -2);
        TextView localTextView = new TextView(this.context);
        localTextView.setLayoutParams(localLayoutParams);
        localTextView.setGravity(19);
        localTextView.setTextColor(-16777216);
        return localTextView;
    }

    public final Object getChild(int paramInt1, int paramInt2) {
        // An out-of-range index throws ArrayIndexOutOfBoundsException; the list asks only for
        // positions within the counts below.
        return childTexts[paramInt1][paramInt2];
    }

    public final long getChildId(int paramInt1, int paramInt2) {
        return paramInt2;
    }

    public final View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
        TextView localTextView = createTextView();
        localTextView.setTextSize(16.0F);
        localTextView.setPadding(36, this.childPadding, 20, this.childPadding);
        localTextView.setText(getChild(paramInt1, paramInt2).toString());
        return localTextView;
    }

    public final int getChildrenCount(int paramInt) {
        return childTexts[paramInt].length;
    }

    public final Object getGroup(int paramInt) {
        return groupTitles[paramInt];
    }

    public final int getGroupCount() {
        return groupTitles.length;
    }

    public final long getGroupId(int paramInt) {
        return paramInt;
    }

    public final View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
        TextView localTextView = createTextView();
        localTextView.setTextSize(18.0F);
        // Headers take their text colour from a resource, replacing the fixed colour set in
        // createTextView.
        localTextView.setTextColor(this.context.getResources().getColor(R.color.bt1_bg_blue));
        localTextView.setPadding(10, this.groupPadding, 20, this.groupPadding);
        localTextView.setText(getGroup(paramInt).toString());
        return localTextView;
    }

    /**
     * Positions double as ids, which holds only while the arrays stay unchanged.
     */
    public final boolean hasStableIds() {
        return true;
    }

    public final boolean isChildSelectable(int paramInt1, int paramInt2) {
        return true;
    }
}
