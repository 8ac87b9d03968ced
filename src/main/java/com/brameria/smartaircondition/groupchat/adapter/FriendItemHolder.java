/*
 * Caches the views of one friendlist_item row so FriendSelectAdapter.getView can rebind a recycled
 * row through the view tag instead of looking its children up again. The background view carries
 * the gray or white colour that marks disabled rows.
 */
package com.brameria.smartaircondition.groupchat.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;

final class FriendItemHolder {

		final FriendSelectAdapter adapter;
		
		FriendItemHolder(FriendSelectAdapter adapter) {
			this.adapter = adapter;
		}
	
        TextView sortLabel;
        
        TextView nickname;
        
        NetWorkImageView2 photo;
        
        CheckBox checkBox;
        
        RelativeLayout background;//整条信息的背景颜色
        
    }
