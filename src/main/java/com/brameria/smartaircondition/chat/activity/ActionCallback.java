/*
 * Declares a one-method callback interface whose onDone takes no arguments and returns nothing.
 */
package com.brameria.smartaircondition.chat.activity;

public interface ActionCallback
{

    void onDone();

}
