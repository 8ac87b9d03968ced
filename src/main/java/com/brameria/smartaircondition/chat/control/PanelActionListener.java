/*
 * Callback that receives a panel button's action code and display label.
 */
package com.brameria.smartaircondition.chat.control;

public interface PanelActionListener {
    public void onAction(String action, String actionName);
}
