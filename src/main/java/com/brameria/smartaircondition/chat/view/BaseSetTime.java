/*
 * Abstract LinearLayout base for the time-setting panels. Subclasses take a state in through
 * setState and return it as a string array from getState. init is an empty hook that subclasses
 * may override.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 设置时间的选择容器基类,需要实现setState和getState
 * 
 */
public abstract class BaseSetTime extends LinearLayout{
    public BaseSetTime(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 子类可复写的初始化方法
     */
    public void init(Context context) {

    }

    public BaseSetTime(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * 设置该容器内View的选择状态
     * @param args
     */
    public abstract void setState(Object... args);
    
    /**
     * 保存当前的状态
     */
    public abstract String[] getState();
}
