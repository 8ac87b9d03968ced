/*
 * Base for device control panels built on a RelativeLayout. Both constructors cache a
 * LayoutInflater for the view's context before calling the subclass hook initView, so subclasses
 * can inflate inside that hook.
 */
package com.brameria.smartaircondition.chat.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public abstract class BaseControllerPanel extends RelativeLayout {

	protected LayoutInflater inflater;

	protected PanelActionListener listener;

	public BaseControllerPanel(Context context) {
		super(context);

		inflater = LayoutInflater.from(getContext());

        initView();
	}

    public BaseControllerPanel(Context context, AttributeSet attrs){
        super(context, attrs);

        inflater = LayoutInflater.from(getContext());

        initView();
    }

    /**
     * Runs inside the base constructor, before the subclass's own field initializers have run, so
     * it must not depend on those fields.
     */
    protected abstract void initView();
}
