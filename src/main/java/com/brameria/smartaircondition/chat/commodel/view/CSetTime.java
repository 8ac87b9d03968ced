/*
 * Row of checkable options built from a list of ItemPanel entries, with one option checked at a
 * time. setState streams the items through ItemPanelToViewFunc, which inflates one view per item
 * and picks the first selection, and then through ChildViewAdder, which tags each view with its
 * index and adds it with this class as click listener. onClick moves the check mark, and getState
 * reads the text and inst of the selected item.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.eldario.common.bean.ControllerPanelBean;
import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.chat.view.BaseSetTime;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;

public class CSetTime extends BaseSetTime implements View.OnClickListener {


    //上次选中的按钮下标
    private int lastIndex = -1;
    //选中的按钮下标
    int selectedIndex = 0;

    private ArrayList<ControllerPanelBean.ItemPanel> items;

    Object selectedValue;

    public Subscription subscription;

    public CSetTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSetTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public final void setState(Object... datas) {
        items = (ArrayList) datas[0];
        selectedValue = datas[1];
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = Observable
                .from(items)
                .flatMap(new ItemPanelToViewFunc(this))
                .subscribe(new ChildViewAdder(this));
    }

    @Override
    public final String[] getState() {
        // setState must have run first, because items is null until then.
        ControllerPanelBean.ItemPanel itemPanel = items.get(selectedIndex);
        return new String[]{itemPanel.getText(), itemPanel.getInst()};
    }


    @Override
    public void onClick(View v) {

        // The tag is the index set by ChildViewAdder. With item 0 selected, a click on item 2
        // checks child 2 and unchecks child 0; a second click on the selected item leaves it
        // checked.
        int tag = (int) v.getTag();
        AppLog.infoWithTag(getClass(), String.format("index : %d", tag));
        //保存上次的选中状态
        lastIndex = selectedIndex;
        // 切换选中状态
        selectedIndex = tag;
        CheckBox cbQuickly = (CheckBox) ((ViewGroup) v).getChildAt(0);
        cbQuickly.setChecked(true);

        if (lastIndex != -1) {
            if (lastIndex != selectedIndex) {
                ViewGroup lsParent = (ViewGroup) getChildAt(lastIndex);
                CheckBox lastCbQuickly = (CheckBox) lsParent.getChildAt(0);
                lastCbQuickly.setChecked(false);
            }
        }
    }
}
