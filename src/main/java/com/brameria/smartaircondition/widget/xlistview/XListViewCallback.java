/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package com.brameria.smartaircondition.widget.xlistview;

public interface XListViewCallback {
}
