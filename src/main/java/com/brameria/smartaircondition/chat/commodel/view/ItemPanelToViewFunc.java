/*
 * flatMap function that turns each ItemPanel into an Observable built by ItemViewSubscribe. Its
 * index field counts items from 0 and is advanced by ItemViewSubscribe, not here.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import cn.eldario.common.bean.ControllerPanelBean;

import rx.Observable;
import rx.functions.Func1;

final class ItemPanelToViewFunc implements Func1 {
     final CSetTime parent;
     int index;

    ItemPanelToViewFunc(CSetTime setTimeModel) {
        this.parent = setTimeModel;
        this.index = 0;
    }

    @Override
    public final Object call(Object o) {
        ControllerPanelBean.ItemPanel itemPanel = (ControllerPanelBean.ItemPanel) o;
        return Observable.create(new ItemViewSubscribe(this, itemPanel));
    }
}
