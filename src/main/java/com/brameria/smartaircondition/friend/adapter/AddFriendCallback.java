/*
 * The default onAgree forwards an agree click to onItemAdd with the same position, so one
 * implementation can serve both adapters.
 */
package com.brameria.smartaircondition.friend.adapter;

/**
 * 列表行里的“添加/同意”按钮被点击，position 为该行在适配器中的位置；NewFriendAdapter 的“同意”也交到这里。
 */
public interface AddFriendCallback extends NewFriendAdapter.OnAgreeListener {

	void onItemAdd(int position);

	@Override
	default void onAgree(int position) {
		onItemAdd(position);
	}
}
