/*
 * Declares no methods; QaAdapter keeps one in a field and checks it against null.
 */
package com.brameria.smartaircondition.qalist.adapter;

public interface OnItemActionListener {
}
