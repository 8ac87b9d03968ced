/*
 * Marker type for objects registered through AutofitHelper.addOnResizeListener; it declares no
 * methods.
 */
package com.brameria.smartaircondition.widget.autoTextView;

public interface OnTextResizeListener
{
}
