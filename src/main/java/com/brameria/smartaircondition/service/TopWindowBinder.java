/*
 * Binder returned by TopWindowService; it only holds the service reference.
 */
package com.brameria.smartaircondition.service;

import android.os.Binder;

public final class TopWindowBinder extends Binder {
    final TopWindowService service;

    public TopWindowBinder(final TopWindowService service) {
        this.service = service;
    }
}
