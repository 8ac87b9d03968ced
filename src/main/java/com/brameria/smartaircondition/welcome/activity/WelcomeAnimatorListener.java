/*
 * Animator listener that WelcomeActivity attaches to its splash fade; when the fade ends it hands
 * control to routeAfterSplash, which picks the next screen.
 */
package com.brameria.smartaircondition.welcome.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class WelcomeAnimatorListener extends AnimatorListenerAdapter {
    final WelcomeActivity activity;

    WelcomeAnimatorListener(WelcomeActivity pActivity) {
        activity = pActivity;
    }

    /**
     * Forwards this animator callback to routeAfterSplash. The other callback does nothing.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.routeAfterSplash();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
