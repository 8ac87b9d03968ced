/*
 * RxJava action that casts each item to CodeEvent, shows a toast for a nonzero code and dismisses
 * the progress indicator in both cases; an item of any other type fails the cast.
 */
package com.brameria.smartaircondition.newhome.fragment;

import cn.eldario.common.event.model.CodeEvent;
import rx.functions.Action1;

final class UsageCallback implements Action1 {
    final HomeMimeFragment fragment;

    UsageCallback(HomeMimeFragment fragment) {
        this.fragment = fragment;
    }

    public final void call(Object o) {
        CodeEvent event = (CodeEvent)o;
        if(event.code != 0) {
            this.fragment.activity.showToast(event.code);
        }

        this.fragment.activity.dismissProgress();
    }
}
