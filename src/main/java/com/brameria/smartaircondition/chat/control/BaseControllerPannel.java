/*
 * Abstract base for control panels built on a RelativeLayout: the constructor takes a
 * LayoutInflater from the view's context and then calls the subclass's initView, so subclasses
 * build their layout during construction. Subclasses fill in the display, icon, history and
 * cleanup hooks, and send instructions through the callback set by registCallback.
 */
package com.brameria.smartaircondition.chat.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * 控制面板基类
 */
public abstract class BaseControllerPannel extends RelativeLayout {
  public static final int TURN_TO_DEVICE = 8961;
  public static final int TURN_TO_TIME = 8962;
  public static final int TURN_TO_HISTORY = 8963;
  protected LayoutInflater mLayoutInflater;  //布局填充者
  protected KGTVControllerPanel.InstCallback mCallback; //指令回调

  /**-------------------- 构造初始化 --------------------*/

  public BaseControllerPannel(Context context) {
    super(context);
    mLayoutInflater = LayoutInflater.from(getContext());
    // Runs inside the base constructor, so subclass field initializers have not run yet when
    // initView executes.
    initView();
  }

  /** 初始化布局 */
  protected abstract void initView();

  public abstract void initDisplay(String Inst, String devID, String devType);

  /** 资源回收 */
  public abstract void recycle();

  /** 显示设备图标 */
  public abstract void  showIcon(String devType);


  /** 注册指令回调接口 */
  public void registCallback(KGTVControllerPanel.InstCallback callback){
    mCallback = callback;
  }

  /** 取消注册指令回调接口 */
  public void unregistCallback(){
    mCallback = null;
  }
  /** 设置历史按钮可用 */
  public abstract void setHistoryEnable(boolean isActive);

}
