/*
 * Control panel whose hooks all do nothing, kept as one shared instance. createControllerPanel
 * builds it on the first call with that call's context and returns the same object on later calls,
 * ignoring their contexts. The method is synchronized, so concurrent first calls create only one
 * panel.
 */
package com.brameria.smartaircondition.chat.control;

import android.content.Context;

/**
 * 控制面板-空
 */

public class BlankControllerPanel extends BaseControllerPannel{
  public static synchronized BaseControllerPannel createControllerPanel(Context context){
    if (mControllerPanel == null){
      mControllerPanel = new BlankControllerPanel(context);
    }
    return mControllerPanel;
  }
  protected static BaseControllerPannel mControllerPanel = null;

  private BlankControllerPanel(Context context) {
    super(context);
  }

  @Override
  protected void initView() {

  }

  @Override
  public void showIcon(String devType) {

  }

  @Override
  public void initDisplay(String inst, String devID, String devType) {
  }

  @Override
  public void recycle() {

  }

  @Override
  public void setHistoryEnable(boolean isActive) {

  }

}
