/*
 * Declares no methods; PanelAdapter only tests its touchListener field for null.
 */
package com.brameria.smartaircondition.chat.adapter;

public interface PanelTouchListener {
}
