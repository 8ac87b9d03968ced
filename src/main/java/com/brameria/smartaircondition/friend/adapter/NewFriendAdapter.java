/*
 * Renders friend-verification messages as list rows with an avatar, a name, a status line and an
 * action button, and passes taps on that button to a registered OnAgreeListener with the row's
 * position. getView reuses recycled rows through a ViewHolder kept in the view's tag. It also
 * stores each row's position on its button, so one shared onClick can tell the rows apart. The
 * adapter keeps a reference to the list it was given, so getCount and getView reflect whatever
 * that list holds when they run.
 */
package com.brameria.smartaircondition.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import cn.eldario.common.bean.VerificationMessage;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.List;

import org.jivesoftware.smack.XMPPConnection;

public class NewFriendAdapter extends BaseAdapter implements View.OnClickListener {

	private List<VerificationMessage> veriMessage;
	private LayoutInflater mInflater;
	private OnAgreeListener listener;
	private XMPPConnection connection;

	public NewFriendAdapter(Context cotnext, List<VerificationMessage> veriMessage) {
		this.mInflater = LayoutInflater.from(cotnext);
		this.veriMessage = veriMessage;
		connection = XmppManager.getConnection(false);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list view shows nothing instead of failing on
		// size().
		return veriMessage == null ? 0 : veriMessage.size();
	}

	@Override
	public Object getItem(int position) {
		return veriMessage.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when the list view has none to recycle. Otherwise the cached
		// holder avoids repeated findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_new_friend, parent, false);
			holder = new ViewHolder();
			holder.iv_header = (NetWorkImageView2) convertView.findViewById(R.id.iv_header);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VerificationMessage vm = veriMessage.get(position);
		// The shown name is friend_id with every "ckrhu_" removed. For example, "ckrhu_alice" is
		// displayed as "alice".
		holder.tv_name.setText(vm.friend_id.replace("ckrhu_", ""));
		holder.iv_header.loadImage(vm.friend_id, R.drawable.default_avatar, true);
		// isAgree is compared with "0".equals, so a null status matches no branch and leaves the
		// row's views as they were. Only status "0" keeps the button visible.
		if ("0".equals(vm.isAgree)) { // 未操作
			holder.tv_add.setVisibility(View.VISIBLE);
			holder.tv_add.setText("同意");
			holder.tv_desc.setText(vm.friend_id.replace("ckrhu_", "") + "请求添加您为好友");
		} else if ("1".equals(vm.isAgree)) { // 等待好友验证
			holder.tv_desc.setVisibility(View.VISIBLE);
			holder.tv_add.setVisibility(View.GONE);
			holder.tv_desc.setText("等待好友验证");
		} else if ("2".equals(vm.isAgree)) { // 同意了好友请求
			holder.tv_desc.setVisibility(View.VISIBLE);
			holder.tv_add.setVisibility(View.GONE);
			holder.tv_desc.setText(vm.friend_id.replace("ckrhu_", "") + "同意了您的添加请求");
		} else if ("3".equals(vm.isAgree)) {// 已经是好友
			holder.tv_desc.setVisibility(View.VISIBLE);
			holder.tv_add.setVisibility(View.GONE);
			holder.tv_desc.setText("你们已经是好友了");
		}
		// The button's tag is reset on every bind because recycled rows move between positions.
		// onClick reads this value back.
		holder.tv_add.setTag(position);
		holder.tv_add.setOnClickListener(this);
		return convertView;
	}

	private class ViewHolder {
		NetWorkImageView2 iv_header;
		TextView tv_name, tv_desc, tv_add;
	}

	@Override
	public void onClick(View v) {
		// The cast relies on getView having stored an Integer position as the tag.
		int pos = (Integer) v.getTag();
		if(listener!=null){
			listener.onAgree(pos);
		}
	}

	/**
	 * Only one listener is held. A later call replaces it, and null stops taps from being
	 * forwarded.
	 */
	public void setOnAgreeListener(OnAgreeListener listener) {
		this.listener = listener;
	}

	public interface OnAgreeListener {
		void onAgree(int position);
	}

}
