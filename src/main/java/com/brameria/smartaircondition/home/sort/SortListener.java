/*
 * Callback through which a chosen sort is passed on as a string key.
 */
package com.brameria.smartaircondition.home.sort;

public interface SortListener {
	void onSortSelected(String key);
}
