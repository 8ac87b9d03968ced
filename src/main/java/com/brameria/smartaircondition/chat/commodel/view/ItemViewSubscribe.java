/*
 * When subscribed, inflates one option view for an ItemPanel, shows the panel's text, decides
 * whether this option starts checked, and emits the view to ChildViewAdder.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.eldario.common.bean.ControllerPanelBean;

import com.brameria.smartaircondition.R;

import rx.Observable;
import rx.Subscriber;

final class ItemViewSubscribe implements Observable.OnSubscribe {
    final ItemPanelToViewFunc parent;
    final ControllerPanelBean.ItemPanel itemPanel;

    ItemViewSubscribe(ItemPanelToViewFunc itemPanelToViewFunc, ControllerPanelBean.ItemPanel itemPanel) {
        this.parent = itemPanelToViewFunc;
        this.itemPanel = itemPanel;
    }

    @Override
    public final void call(Object o) {
        Subscriber subscriber = (Subscriber) o;
        View view = LayoutInflater.from(parent.parent.getContext()).inflate(R.layout.item_set_time, parent.parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        textView.setText(itemPanel.getText());
        // With a selectedValue, the option whose text equals it is checked and its index becomes
        // selectedIndex; value "30" with texts ["10", "30"] checks index 1. If none match, nothing
        // is checked and selectedIndex keeps its earlier value. Without a selectedValue, the first
        // option is checked.
        if (parent.parent.selectedValue != null) {
            if (parent.parent.selectedValue.equals(itemPanel.getText())) {
                parent.parent.selectedIndex = parent.index;
                CheckBox checkBox = (CheckBox) ((ViewGroup) view).getChildAt(0);
                checkBox.setChecked(true);
            }
        } else if (parent.index == 0) {
            parent.parent.selectedIndex = parent.index;
            CheckBox checkBox = (CheckBox) ((ViewGroup) view).getChildAt(0);
            checkBox.setChecked(true);
        }
        // The shared counter is advanced once per item.
        parent.index++;
        subscriber.onNext(view);
    }
}
