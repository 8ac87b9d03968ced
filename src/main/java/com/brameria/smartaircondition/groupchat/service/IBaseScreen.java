package com.brameria.smartaircondition.groupchat.service;

import android.view.Menu;

/**
 * Contract for screens managed by the group chat service, each told apart by getId.
 */
public interface IBaseScreen {
	//是否有菜单
	boolean hasMenu();

	//是否有返回箭头
	boolean hasBack();

	//是否支持返回事件
	boolean back();

	//更新左右菜单
	void updateSlidingMenu();

	//添加Action menu的菜单
	boolean createOptionsMenu(Menu menu);

	//唯一标识
	String getId();
	
}
