package com.brameria.smartaircondition.friend.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eldario.common.bean.VerificationMessage;

import java.util.List;

/**
 * 好友请求列表：显示请求人和请求状态，未处理的请求("0")显示“同意”按钮。行视图在代码中创建。
 */
public class VerificationMessageAdapter extends BaseAdapter implements View.OnClickListener {

	private final Context context;
	private final List<VerificationMessage> messages;
	private AddFriendCallback addFriendCallback;

	public VerificationMessageAdapter(Context context, List<VerificationMessage> messages) {
		this.context = context;
		this.messages = messages;
	}

	public void setAddFriendCallback(AddFriendCallback callback) {
		this.addFriendCallback = callback;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int padding = dp(12);
			row.setPadding(padding, padding, padding, padding);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			holder = new ViewHolder();
			holder.nameView = new TextView(context);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			holder.descView = new TextView(context);
			texts.addView(holder.nameView);
			texts.addView(holder.descView);
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.addView = new TextView(context);
			holder.addView.setPadding(padding, dp(6), padding, dp(6));
			holder.addView.setText("同意");
			holder.addView.setOnClickListener(this);
			row.addView(holder.addView);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VerificationMessage vm = messages.get(position);
		String name = vm.friend_id == null ? "" : vm.friend_id.replace("ckrhu_", "");
		holder.nameView.setText(name);
		// 0 未处理, 1 等待对方验证, 2 对方同意, 3 已经是好友
		if ("0".equals(vm.isAgree)) {
			holder.descView.setText(name + "请求添加您为好友");
			holder.addView.setVisibility(View.VISIBLE);
		} else {
			if ("1".equals(vm.isAgree)) {
				holder.descView.setText("等待好友验证");
			} else if ("2".equals(vm.isAgree)) {
				holder.descView.setText(name + "同意了您的添加请求");
			} else if ("3".equals(vm.isAgree)) {
				holder.descView.setText("你们已经是好友了");
			} else {
				holder.descView.setText("");
			}
			holder.addView.setVisibility(View.GONE);
		}
		holder.addView.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (addFriendCallback != null) {
			addFriendCallback.onItemAdd((Integer) v.getTag());
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	private static final class ViewHolder {
		TextView nameView;
		TextView descView;
		TextView addView;
	}
}
