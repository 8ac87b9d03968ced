/*
 * Implementations hear each page load as a start call and a finish call.
 */
package com.brameria.smartaircondition.newhome.view;

/**
 * Told by an AdvancedWebView when a page starts and finishes loading.
 */
public interface WebLoadListener {
    void onLoadStart();

    void onLoadFinish();
}
