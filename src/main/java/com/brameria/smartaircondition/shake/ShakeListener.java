/*
 * Callback that ShakeDetector calls when a sensor reading passes its speed threshold.
 */
package com.brameria.smartaircondition.shake;

/**
 * @title 震动监听
 */
public interface ShakeListener {
	 void onShake();
}
