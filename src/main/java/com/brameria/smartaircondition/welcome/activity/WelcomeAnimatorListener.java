package com.brameria.smartaircondition.welcome.activity;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.b;

final class WelcomeAnimatorListener implements b {
    final WelcomeActivity activity;

    WelcomeAnimatorListener(WelcomeActivity pActivity) {
        activity = pActivity;
    }

    /**
     * Forwards this animator callback to dismissProgressDialog. The other callback does nothing.
     */
    @Override
    public final void b(a animation) {
        activity.dismissProgressDialog();
    }

    @Override
    public final void a(a animation) {
    }
}
