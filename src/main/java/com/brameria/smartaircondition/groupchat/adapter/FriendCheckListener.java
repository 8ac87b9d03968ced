/*
 * Keeps FriendSelectAdapter's selectedFriends in step with one row's checkbox, matching entries by
 * friendId. Each change copies the checked state into the FriendInfo, adds or removes the entry,
 * then posts message 222 with the selected list to the adapter's handler. In selection mode "2"
 * with a group type, the scene name follows that type. Otherwise the first checked entry with mood
 * "1101" fixes the type, and unchecking the last one clears it.
 */
package com.brameria.smartaircondition.groupchat.adapter;

import android.widget.CompoundButton;

import com.brameria.smartaircondition.bean.FriendInfo;

final class FriendCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final FriendInfo info;
	
	final String friendId;
	
	final FriendSelectAdapter adapter;
	
	FriendCheckListener(FriendSelectAdapter adapter, FriendInfo l, String friendId) {
		this.adapter = adapter;
		this.info = l;
		this.friendId = friendId;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		this.info.setIsChecked(isChecked);
		// In this mode the scene name is set from groupType on every change: "KG", "KGHW" and
		// "KGKJ" each pick a fixed string, and any other type leaves sceneName unchanged.
		if((this.adapter.groupType != null) && ("2".equals(this.adapter.selectionMode))){
			if("KG".equals(this.adapter.groupType)){
				this.adapter.sceneName = "\u53f0\u706f";
			}else if("KGHW".equals(this.adapter.groupType)){
				this.adapter.sceneName = "\u7a7a\u8c03";
			}else if("KGKJ".equals(this.adapter.groupType)){
				this.adapter.sceneName = "\u7a7a\u51c0";
			}
			if(isChecked){
				
				if((this.adapter.selectedFriends == null)||(this.adapter.selectedFriends.size() == 0)){
					
					this.adapter.selectedFriends.add(this.info);
					
				}else if(!this.friendId.equals(this.adapter.currentUserId)){//排除掉当前登录用户的重复操作
					
					boolean flag = false;
					
					for (int i = 0; i < this.adapter.selectedFriends.size(); i++) {
						if((this.adapter.selectedFriends.get(i)).getFriendId().equals(this.friendId)){
							flag = true;
						}
					}
					
					if (!flag){
						this.adapter.selectedFriends.add(this.info);
					}
				}
			}else{
				for (int i = 0; i < this.adapter.selectedFriends.size(); i++) {
					if((this.adapter.selectedFriends.get(i)).getFriendId().equals(this.friendId)){
						this.adapter.selectedFriends.remove(i);
					}
				}
			}
			
		}else if(isChecked){
			if((this.adapter.selectedFriends == null)||(this.adapter.selectedFriends.size() == 0)){
				this.adapter.selectedFriends.add(this.info);
			}else if(!this.friendId.equals(this.adapter.currentUserId)){
				
				boolean flag = false;
				
				for (int i = 0; i < this.adapter.selectedFriends.size(); i++) {
					if((this.adapter.selectedFriends.get(i)).getFriendId().equals(this.friendId)){
						flag = true;
					}
				}
				if(!flag){
					this.adapter.selectedFriends.add(this.info);
				}
			}
			
			// Example: with isfirstDev true, checking an entry with mood "1101" and bigtype "KG"
			// clears the flag and sets groupType to "KG" unless setGroupType fixed it. It also
			// picks the "KG" scene name and redraws, after which getView disables "1101" entries
			// of any other bigtype.
			if((this.adapter.typeBean.getIsfirstDev())&&("1101".equals(this.info.getMood()))&&(this.info.getBigtype()!=null)){
				
				this.adapter.typeBean.setIsfirstDev(false);
				
				String bigType = this.info.getBigtype();
				
				if(!this.adapter.typeBean.getIsGroupTypeidAlter()){
					this.adapter.groupType=bigType;
				}
				
				if("KG".equals(this.adapter.groupType)){
					this.adapter.sceneName="\u53f0\u706f";
				}else if("KGHW".equals(this.adapter.groupType)){
					this.adapter.sceneName="\u7a7a\u8c03";
				}else if("KGKJ".equals(this.adapter.groupType)){
					this.adapter.sceneName="\u7a7a\u51c0";
				}
				
				this.adapter.notifyDataSetChanged();
			}
			
		}else{
			for (int i = 0; i < this.adapter.selectedFriends.size(); i++) {
				if((this.adapter.selectedFriends.get(i)).getFriendId().equals(this.friendId)){
					this.adapter.selectedFriends.remove(i);
				}
			}
			
			// Unchecking the last selected device resets the first-device state and clears the scene and the type.
			if(!(this.adapter.typeBean.getIsfirstDev())&&("1101".equals(this.info.getMood()))&& (this.info.getBigtype()!=null)&&!hasSelectedDevice()){
				this.adapter.typeBean.setIsfirstDev(true);
				this.adapter.sceneName="";
				if(!this.adapter.typeBean.getIsGroupTypeidAlter()){
					this.adapter.groupType="";
				}
				this.adapter.notifyDataSetChanged();
			}
		}
		this.adapter.handler.obtainMessage(222, this.adapter.selectedFriends).sendToTarget();
		
	}
	
	/**
	 * True when any selected entry still has mood "1101" and a bigtype; an empty list gives false.
	 */
	private boolean hasSelectedDevice() {
		for (int i = 0; i < this.adapter.selectedFriends.size(); i++) {
			FriendInfo f = this.adapter.selectedFriends.get(i);
			if("1101".equals(f.getMood()) && f.getBigtype() != null){
				return true;
			}
		}
		return false;
	}
}
