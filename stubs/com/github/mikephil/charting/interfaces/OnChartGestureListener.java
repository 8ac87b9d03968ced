/* Stand-in for the MPAndroidChart SDK (not served by any registry): callbacks for taps and flings on a chart. */
package com.github.mikephil.charting.interfaces;

import android.view.MotionEvent;

/**
 * Receives the gestures a chart recognizes.
 */
public interface OnChartGestureListener {

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);
}
