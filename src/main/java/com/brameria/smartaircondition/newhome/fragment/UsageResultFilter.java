/*
 * RxJava predicate that lets through only CodeEvent items, the type UsageCallback casts to; a null
 * item gives false.
 */
package com.brameria.smartaircondition.newhome.fragment;

import cn.eldario.common.event.model.CodeEvent;
import rx.functions.Func1;

final class UsageResultFilter implements Func1 {
    final HomeMimeFragment fragment;

    UsageResultFilter(HomeMimeFragment fragment) {
        this.fragment = fragment;
    }

    public final Object call(Object o) {
        return Boolean.valueOf(o instanceof CodeEvent);
    }
}
