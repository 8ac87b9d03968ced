/*
 * Backs a checkbox list of FriendInfo entries whose selection lives in selectedFriends, the list
 * FriendCheckListener edits and getSelectedFriends returns. Calls must come in order: setTypeBean
 * before a non-empty setGroupType, setCurrentUserId before setFriends, and setHandler before any
 * checkbox changes. getView always disables the current user's row. Once groupType is one of the
 * three known types, it also disables mood "1101" entries of another bigtype.
 */
package com.brameria.smartaircondition.groupchat.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.eldario.common.bean.FriendListadapterZaBean;
import cn.eldario.common.util.ResourceUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.FriendInfo;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;

public final class FriendSelectAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the same FriendInfo objects as friendList, so each entry's isChecked flag and this
	 * list are changed together by FriendCheckListener.
	 */
	List<FriendInfo> selectedFriends;
	private XMPPConnection connection;
	private List<FriendInfo> friendList;
	FriendListadapterZaBean typeBean;
	Handler handler ;
	String sceneName = "";//当前场景
	String groupType;//当前选择的群组设备类型
	/**
	 * "2" makes FriendCheckListener derive the scene name from groupType on each change;
	 * setFriends switches it on.
	 */
	String selectionMode = "1";//单选或者多选模式
	String currentUserId;//当前登录用户
	
	public String getSceneName() {
		return sceneName;
	}
	public FriendSelectAdapter(Context context) {
		this.context = context;
		selectedFriends = new ArrayList<>();
	}
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	public void setTypeBean(FriendListadapterZaBean typeBean){
		this.typeBean = typeBean;
		
	}
	public void setGroupType(String groupType) {
		// A non-empty type marks the type bean as fixed, so FriendCheckListener will not replace
		// groupType with the first chosen entry's bigtype.
		if(groupType!=null&&!"".equals(groupType)){
			typeBean.setIsGroupTypeidAlter(true);
		}
		this.groupType = groupType;
	}

	public void setFriends(List<FriendInfo> list) {
		

		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).friendId.equals(currentUserId)){
				if(selectedFriends==null||selectedFriends.size()==0){
					selectedFriends.add(list.get(i));
				}else{
					// flag becomes true as soon as any selected entry has another friendId. The
					// current user is therefore appended only when the list is empty or holds
					// nothing but the current user's id.
					boolean flag = false;
					for (int j = 0; j < selectedFriends.size(); j++) {
						if(!selectedFriends.get(j).getFriendId().equals(currentUserId)){
							flag = true;
						}
					}
					if(!flag){
						selectedFriends.add(list.get(i));
					}
				}
				// Unlike setGroupType, this takes the type from the current user's own entry
				// without marking the type bean as fixed.
				if("1101".equals(list.get(i).getMood())){
					groupType = list.get(i).getBigtype();
					selectionMode = "2";
				}
				
			}
		}
		this.friendList = list;
		
	}
	
	
	public void setConnection(XMPPConnection connection) {
		this.connection = connection;
	}
	public List<FriendInfo> getSelectedFriends(){
		return selectedFriends;
	}
	public void setCurrentUserId(String loginId){
		currentUserId = loginId;
	}
	@Override
	public int getCount() {
		return friendList == null || friendList.size() == 0 ? 0 : friendList.size();
	}

	@Override
	public Object getItem(int position) {
		return friendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		
		FriendItemHolder holder = null;
		if (convertView == null) {
			holder = new FriendItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.friendlist_item, null);
			holder.sortLabel = (TextView) convertView.findViewById(R.id.friendlist_item_sort);
			holder.nickname = (TextView) convertView.findViewById(R.id.friendlist_item_nickname);
			holder.photo = (NetWorkImageView2) convertView.findViewById(R.id.friendlist_item_photo);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.friendlist_item_checkbox);
			holder.background = (RelativeLayout) convertView.findViewById(R.id.friendlist_item_bg);
			convertView.setTag(holder);
		} else {
			holder = (FriendItemHolder) convertView.getTag();
		}
		
		if (this.friendList == null || this.friendList.size() == 0) {
			return convertView;
		}
		
		holder.sortLabel.setVisibility(View.GONE);
		
		FriendInfo l = friendList.get(position);
		final String nickname = l.nickname;
		final String friendId = l.friendId;
		holder.nickname.setText(nickname);
		// setChecked runs after the new listener is attached, so a state change while rebinding a
		// recycled row goes through FriendCheckListener for this row's entry.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setOnCheckedChangeListener(new FriendCheckListener(this, l, friendId));
		
		holder.checkBox.setChecked(l.getIsChecked());
		
		// The three known types share one rule: the current user's row and any mood "1101" entry
		// with a different bigtype are disabled on gray3, and all others are enabled on white. A
		// type outside the three leaves the row as the recycled view had it. Example: groupType
		// "KGHW" disables a "1101" entry whose bigtype is "KG".
		if(groupType!=null&&!"".equals(groupType)){
			if("KG".equals(groupType)){
				if(friendId.equals(currentUserId)||("1101".equals(l.getMood())&&!groupType.equals(l.getBigtype()))){
					holder.checkBox.setEnabled(false);
					l.setItem_bg(R.color.gray3);
					holder.background.setBackgroundResource(l.getItem_bg());
				}else{
					holder.checkBox.setEnabled(true);
					l.setItem_bg(R.color.white);
					holder.background.setBackgroundResource(l.getItem_bg());
				}
			}else if("KGHW".equals(groupType)){
				if(friendId.equals(currentUserId)||("1101".equals(l.getMood())&&!groupType.equals(l.getBigtype()))){
					holder.checkBox.setEnabled(false);
					l.setItem_bg(R.color.gray3);
					holder.background.setBackgroundResource(l.getItem_bg());
				}else{
					holder.checkBox.setEnabled(true);
					l.setItem_bg(R.color.white);
					holder.background.setBackgroundResource(l.getItem_bg());
				}
			}else if("KGKJ".equals(groupType)){
				if(friendId.equals(currentUserId)||("1101".equals(l.getMood())&&!groupType.equals(l.getBigtype()))){
					holder.checkBox.setEnabled(false);
					l.setItem_bg(R.color.gray3);
					holder.background.setBackgroundResource(l.getItem_bg());
				}else{
					holder.checkBox.setEnabled(true);
					l.setItem_bg(R.color.white);
					holder.background.setBackgroundResource(l.getItem_bg());
				}
			}
			
		}else{
			if(friendId.equals(currentUserId)){
				holder.checkBox.setEnabled(false);
				l.setItem_bg(R.color.gray3);
				holder.background.setBackgroundResource(l.getItem_bg());
			}else{
				holder.checkBox.setEnabled(true);
				l.setItem_bg(R.color.white);
				holder.background.setBackgroundResource(l.getItem_bg());
				
			}
		}
		
		// Mood "1101" entries use the drawable named "A003", looked up by name, as their
		// placeholder, while the others use default_avatar. The image itself is always loaded by
		// friendId.
		int defaultAvatarId = R.drawable.default_avatar;
        if(("1101".equals(l.getMood()))) {
            String type = l.getDevType();
            //获取产品大类
            String bigtype = l.getBigtype();
            defaultAvatarId = ResourceUtil.getDrawableId(context, "A003");
        } else
        	defaultAvatarId = R.drawable.default_avatar;
		
		holder.photo.loadImage(friendId, defaultAvatarId, true);
		return convertView;
	}
	
	
}
