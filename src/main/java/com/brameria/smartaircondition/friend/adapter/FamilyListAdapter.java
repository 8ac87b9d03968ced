/*
 * getView builds each row in code once and caches its two TextViews in a ViewHolder. It also tags
 * the add button with the row's current position. A click reads that tag and hands it to the
 * AddFriendCallback, and once the request is sent, removeItem drops the row and refreshes the
 * list. The adapter works on the caller's list object itself, so removals change that list too.
 */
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

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索到的亲友列表：每行显示账号和“添加”按钮，点击后由 AddFriendCallback 发送好友请求。行视图在代码中创建。
 */
public class FamilyListAdapter extends BaseAdapter implements View.OnClickListener {

	private final Context context;
	private final List<VerificationMessage> results;
	private AddFriendCallback familyAddListener;

	/**
	 * A null list shows as empty.
	 */
	public FamilyListAdapter(Context context, List<VerificationMessage> results) {
		this.context = context;
		// The given list is stored as is, with no copy, so removeItem also shortens the caller's
		// list.
		this.results = results == null ? new ArrayList<VerificationMessage>() : results;
	}

	public void setFamilyAddListener(AddFriendCallback listener) {
		this.familyAddListener = listener;
	}

	/**
	 * 移除已发送请求的一行
	 */
	public void removeItem(int position) {
		// Out-of-range positions are ignored, with no removal and no refresh.
		if (position >= 0 && position < results.size()) {
			results.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return results.size();
	}

	/**
	 * Null for a position that is no longer in the list.
	 */
	@Override
	public Object getItem(int position) {
		return position >= 0 && position < results.size() ? results.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift for every row after one that is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// dp converts density-independent units to whole pixels, e.g. 12dp at density 2 gives
			// 24px.
			int padding = dp(12);
			row.setPadding(padding, padding, padding, padding);
			holder = new ViewHolder();
			holder.nameView = new TextView(context);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// Width 0 with weight 1 lets the name take all the width the add button leaves free.
			row.addView(holder.nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.addView = new TextView(context);
			holder.addView.setPadding(padding, dp(6), padding, dp(6));
			holder.addView.setText("添加");
			holder.addView.setOnClickListener(this);
			row.addView(holder.addView);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VerificationMessage vm = results.get(position);
		// The name shown is friend_id with every "ckrhu_" removed, e.g. "ckrhu_1001" shows "1001".
		// A null id shows blank.
		holder.nameView.setText(vm.friend_id == null ? "" : vm.friend_id.replace("ckrhu_", ""));
		// Recycled rows keep their old button, so the tag is rewritten on every bind. Without
		// this, a click would report the position the row first showed.
		holder.addView.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (familyAddListener != null) {
			// The Integer tag set in getView is unboxed here. With no listener set, clicks do
			// nothing.
			familyAddListener.onItemAdd((Integer) v.getTag());
		}
	}

	private int dp(int value) {
		// The cast truncates toward zero, e.g. 6dp at density 1.5 gives 9px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	private static final class ViewHolder {
		TextView nameView;
		TextView addView;
	}
}
