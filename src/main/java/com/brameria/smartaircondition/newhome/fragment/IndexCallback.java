/*
 * Callback through which a chosen index is handed back as an int.
 */
package com.brameria.smartaircondition.newhome.fragment;

public interface IndexCallback {
    void selectIndex(int index);
}
