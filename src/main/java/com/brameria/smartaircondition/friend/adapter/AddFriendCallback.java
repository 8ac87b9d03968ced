package com.brameria.smartaircondition.friend.adapter;

/**
 * 列表行里的“添加/同意”按钮被点击，position 为该行在适配器中的位置。
 */
public interface AddFriendCallback {

	void onItemAdd(int position);
}
