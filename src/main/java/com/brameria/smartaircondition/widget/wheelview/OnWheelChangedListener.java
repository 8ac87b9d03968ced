/*
 * Called only when setCurrentItem lands on a different, already clamped, index.
 */
package com.brameria.smartaircondition.widget.wheelview;

/**
 * Told the new current item of a wheel each time it changes.
 */
public interface OnWheelChangedListener {

	public void onChanged(int newValue);
}
