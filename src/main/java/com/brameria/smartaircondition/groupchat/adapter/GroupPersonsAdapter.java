/*
 * Backs a grid of group members with two trailing command cells. setGroups appends a "+" and a "-"
 * entry when the list lacks them. getView draws the second-to-last entry as the add button and the
 * last as the minus button that toggles delete mode. Member cells show a name, an avatar and a
 * delete icon that appears only in delete mode. Clicks leave through the three callbacks installed
 * by the setters.
 */
package com.brameria.smartaircondition.groupchat.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eldario.common.DeviceConfig;
import cn.eldario.xmpp.bean.CKRgroups;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;

import java.util.List;

import org.jivesoftware.smack.XMPPConnection;

public final class GroupPersonsAdapter extends BaseAdapter {
	Context context;
	private XMPPConnection connection;
	private List<CKRgroups> groups;
	Boolean deleteMode = false;
	StringCallback memberClickListener;
	ActionCallback addListener;
	IndexCallback deleteListener;
	private Handler handler;
	private Boolean hasMinusRole = false;
	private Boolean showSimpleNames;
	Drawable defaultAvatar;
	SoftApplication app;
	String groupType ;
	
	public void setHandler(Handler handler){
		
		this.handler = handler;
	}

	public GroupPersonsAdapter(Context context) {
		this.context = context;
		app = (SoftApplication) context.getApplicationContext();
	}
	
	private static String stripHost(String jid) {
		if (jid == null || "".equals(jid)) return "";
		return jid.split("@")[0];
	}
	
	public void setAddListener(ActionCallback listener) {
		addListener = listener;
	}
	
	public void setMemberClickListener(StringCallback listener) {
		memberClickListener = listener;
	}
	
	public void setDeleteListener(IndexCallback listener) {
		deleteListener = listener;
	}
	
	public void setShowSimpleNames(Boolean isShowSimpleNames) {
		showSimpleNames = isShowSimpleNames;
	}
	public void setGroupType(String groupType){
		this.groupType = groupType;
	}
	
	public void setGroups(List<CKRgroups> groups) {
		// A null or empty list is stored as it is and yields zero cells, so no add or minus cell
		// appears either.
		if (groups != null && groups.size() != 0) {
			Boolean hasAddRole = false;
			hasMinusRole = false;
			// Command entries are recognised by description alone, and new ones are appended at
			// the end, where getView expects them.
			for(int i = 0; i < groups.size(); i++) {
				if ("+".equals(groups.get(i).getDescription()))
					hasAddRole = true;
				if ("-".equals(groups.get(i).getDescription()))
					hasMinusRole = true;
			}
			if (!hasAddRole) {
				CKRgroups addgroup = new CKRgroups();
				addgroup.setDescription("+");
				addgroup.setAffiliation("add_role");
				groups.add(addgroup);
			}
			if (!hasMinusRole) {
				CKRgroups minusgroup = new CKRgroups();
				minusgroup.setDescription("-");
				minusgroup.setAffiliation("minus_role");
				groups.add(minusgroup);
			}
		}
		this.groups = groups;
	}
	
	public void setConnection(XMPPConnection connection) {
		this.connection = connection;
	}
	
	public void setDeleteMode(Boolean deleteMode) {
		this.deleteMode = deleteMode;
	}
	
	@Override
	public int getCount() {
		return groups == null || groups.size() == 0 ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.grouppersons_item, null);
			holder.image = (NetWorkImageView2) convertView.findViewById(R.id.grouppersons_item_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.grouppersons_item_nickname);
			holder.icon = (ImageView) convertView.findViewById(R.id.grouppersons_item_shanchu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (this.groups == null || this.groups.size() == 0) {
			return convertView;
		}		
		
		CKRgroups g = groups.get(position);
		String roomName =  stripHost(g.getRoomName());
		// Simple names use the description without its host, falling back to the room name when it
		// is empty. "+" and "-" show no label, and every "ckrhu_" is removed, so "ckrhu_bob@host"
		// displays "bob".
		if (showSimpleNames) {
			String des = stripHost(g.getDescription());
			des = (des == null || "".equals(des)) ? roomName : des;
			des = "+".equals(des) || "-".equals(des) ? "" : des;
			holder.nameText.setText(des.replace("ckrhu_", ""));
		} else {
			// Otherwise the bare room name is shown with the DeviceConfig.encodedText prefix and
			// "ckrhu_" removed.
			if (roomName.contains(DeviceConfig.encodedText+"_")) roomName = roomName.replace(DeviceConfig.encodedText+"_", "");
			holder.nameText.setText(roomName.replace("ckrhu_", ""));
		}
		
		// Placement goes by position, not description: the last two positions always get the minus
		// and add cells, whatever entries sit there.
		if (groups.size()-1 == position) {
			holder.image.setImage("", R.drawable.minus);
			holder.image.setOnClickListener(new ToggleDeleteClickListener(this));
		} else if (groups.size()-2 == position) {
			holder.image.setImage("", R.drawable.add);
			holder.image.setOnClickListener(new AddMemberClickListener(this));
		} else {
			int avatarId = R.drawable.default_avatar;
			BitmapFactory.decodeResource(context.getResources(), avatarId);
			
			// Rooms containing DeviceConfig.encodedText get their icon from a DeviceIconLoader
			// posted to the handler, so setHandler must have been called first. Other rooms load
			// the avatar by the room name's part before "@", with default_avatar as the
			// placeholder.
			if (g.getRoomName().contains(DeviceConfig.encodedText)) {
				NetWorkImageView2 holder_image_temp = holder.image;
				handler.post(new DeviceIconLoader(this, g, holder_image_temp));
			} else {
				String token = g.getRoomName();
		        if(token != null && token.contains("@"))
		            token = token.split("@")[0];
		        holder.image.loadImage(token, avatarId, true);
			}
			
			holder.image.setOnClickListener(new PersonClickListener(this, position, g));
		}
		
		// The delete icon follows delete mode for member cells; the button cells always hide
		// it.
		if (!"+".equals(g.getDescription()) && !"-".equals(g.getDescription())) {
			if (deleteMode) {
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
			}
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		// The listener is attached on every cell, visible or not, and reports this position to
		// deleteListener.
		holder.icon.setOnClickListener(new DeleteMemberClickListener(this, position));
		
		return convertView;
	}

}
