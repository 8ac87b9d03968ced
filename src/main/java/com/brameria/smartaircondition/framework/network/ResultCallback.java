/*
 * Receives a task's parsed result and the reply text; both are null when the request fails.
 */
package com.brameria.smartaircondition.framework.network;

/**
 * 结果回调
 */
public interface ResultCallback<T> {

	public void onResult(T result, String responseText);

}
